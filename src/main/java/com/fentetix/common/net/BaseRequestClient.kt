/*
 * Holds the server base URL and builds Retrofit service proxies over a logging OkHttp client, with
 * scalar and Gson converters and RxJava2 call adapters. init must run first: it stores the
 * Application for executeWithCellularPriority and sets BASE_URL, saving it under the MMKV key
 * baseUrl. baseServiceApi is built lazily from whatever BASE_URL holds at first access, so later
 * URL changes do not reach it, while create(baseUrl, service) builds a fresh proxy for another
 * host. executeWithCellularPriority asks the system for a cellular network and runs the caller's
 * block against baseServiceApi there, or on the default network when that fails.
 */
package com.fentetix.common.net

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import com.fentetix.common.BuildConfig
import com.fentetix.common.constant.Constant
import com.fentetix.common.utils.MLog
import com.fentetix.common.utils.MmkvUtils

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * 基础的请求类
 */
object BaseRequestClient {
    val TAG = "BaseRequestClient"
    
    // 需要在使用前通过 init 方法初始化
    private var ctx: Application? = null

    /**
     * Empty until init, setBaseUrl or getBaseUrl assigns it; createService reads it as its default
     * base URL.
     */
    var BASE_URL = ""
    fun getBaseUrl(): String {
        // The build-type default comes first, so BASE_URL holds it unless a saved URL replaces it
        // below.
        BASE_URL =  if (BuildConfig.BUILD_TYPE == "debug" ) "http://192.168.10.117:8010/" else "https://api.example/"
        var savedUrl = MmkvUtils.getString("baseUrl", "")
        // Only a non-empty saved value wins, and it then replaces both BASE_URL and the return
        // value.
        if (savedUrl.isNotEmpty()) {
            BASE_URL = savedUrl
            return savedUrl
        }
        return BASE_URL
    }
    /**
     * 初始化 BaseRequestClient
     * @param context Application context
     */
    fun init(context: Application) {
        // executeWithCellularPriority throws IllegalStateException while this is still null, so
        // init must come first.
        ctx = context
        //主要可能会替换baseUrl配置
        setBaseUrl(context)
        MLog.i(TAG, "BaseRequestClient initialized with BASE_URL: $BASE_URL")
    }

    /**
     * 设置baseurl
     */
    fun setBaseUrl(context: Context,baseUrl: String? = null) {
        // An explicit baseUrl wins, otherwise Constant.getBaseUrl decides; either way the value is
        // saved, so getBaseUrl later returns it instead of the build-type default.
        if(baseUrl!=null) {
            BASE_URL = baseUrl
        } else {
            BASE_URL =   Constant.getBaseUrl(context)
        }
        MmkvUtils.putString("baseUrl", BASE_URL)
    }

    /**
     * 默认的服务接口
     */
    val baseServiceApi: BaseServerAPI by lazy {
        // Runs once, on first access, with the BASE_URL of that moment; setBaseUrl calls made
        // afterwards do not change this proxy.
        createService(
            BaseServerAPI::class.java
        )
    }

    /**
     * Each call builds a new OkHttpClient and Retrofit instance. Scalars is registered before
     * Gson, so String and primitive types go through it and all other types fall through to Gson.
     */
    private fun <T> createService(
        service: Class<T>,
        baseUrl: String = BASE_URL
    ): T {
        MLog.i(TAG,"baseUrl:" +baseUrl)
        val okHttpClient = RetrofitLogUtils.createLoggingClient()
        // Retrofit's baseUrl throws IllegalArgumentException for text that is not an http or https
        // URL, such as the empty initial BASE_URL, or for a path that does not end in a slash.
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(
                ScalarsConverterFactory.create()
            )
            .addConverterFactory(
                GsonConverterFactory.create()
            )
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.create()
            )
            .build()
        return retrofit.create(service)
    }

    /**
     * 创建服务接口
     */
    fun <T> create(baseUrl: String, service: Class<T>): T {
        return createService(service, baseUrl)
    }

    /**
     * 创建服务接口
     */
    fun <T> create(service: Class<T>): T {
        return createService(service)
    }

    /**
     * 使用蜂窝网络执行请求的便捷方法
     * @param requestBlock 网络请求代码块
     */
    fun <T> executeWithCellularPriority(
        requestBlock: (BaseServerAPI) -> T
    ) {
        // The local copy lets the compiler smart-cast the mutable property to non-null.
        val context = ctx
        if (context == null) {
            MLog.e(TAG, "Context not initialized! Please call init(context) first.")
            throw IllegalStateException("BaseRequestClient not initialized! Please call init(context) first.")
        }
        
        // With as?, a missing or differently typed service yields null instead of a
        // ClassCastException.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (connectivityManager == null) {
            MLog.e(TAG, "ConnectivityManager not available")
            throw IllegalStateException("ConnectivityManager not available")
        }
        
        // Matches any network that has cellular transport and internet capability.
        val networkRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            // Called later on a system callback thread, not the caller's. bindProcessToNetwork
            // routes every socket of the process, not only this request, through the cellular
            // network until finally resets it to null.
            override fun onAvailable(network: Network) {
                // 绑定到蜂窝网络
                val success = connectivityManager.bindProcessToNetwork(network)
                if (success) {
                    try {
                        requestBlock(baseServiceApi)
                    } catch (e: Exception) {
                        MLog.e(TAG, "Error executing request with cellular network")
                        throw e
                    } finally {
                        // 解绑网络
                        connectivityManager.bindProcessToNetwork(null)
                        MLog.d(TAG, "Unbound from cellular network")
                    }
                } else {
                    // When binding fails, the block still runs, on whatever network the process
                    // uses by default.
                    MLog.w(TAG, "Failed to bind to cellular network, falling back to default")
                    // 回退到默认网络执行
                    requestBlock(baseServiceApi)
                }
                
                // 注销回调
                connectivityManager.unregisterNetworkCallback(this)
            }
            
            // With the timeout given to requestNetwork, this fires when no matching network
            // appears within 2000 ms.
            override fun onUnavailable() {
                super.onUnavailable()
                MLog.w(TAG, "Cellular network unavailable, falling back to WiFi")
                // 回退到默认网络执行
                requestBlock(baseServiceApi)
                
                // 注销回调
                connectivityManager.unregisterNetworkCallback(this)
            }
            
            // This callback only unregisters; the block is not run from here.
            override fun onLost(network: Network) {
                super.onLost(network)
                MLog.w(TAG, "Cellular network lost")
                
                // 注销回调
                connectivityManager.unregisterNetworkCallback(this)
            }
        }
        
        try {
            MLog.d(TAG, "Requesting cellular network with 2s timeout")
            // The call returns at once and the block runs later from one of the callbacks.
            // requestNetwork can throw, for example SecurityException without the
            // CHANGE_NETWORK_STATE permission, and the catch then handles it.
            connectivityManager.requestNetwork(networkRequest, networkCallback, 2000)
        } catch (e: Exception) {
            MLog.e(TAG, "Error requesting cellular network")
            // In this path requestBlock runs synchronously on the calling thread. The callback may
            // never have been registered, and unregistering it then throws.
            runCatching { connectivityManager.unregisterNetworkCallback(networkCallback) }
            // 回退到默认网络执行
            requestBlock(baseServiceApi)
        }
    }
}

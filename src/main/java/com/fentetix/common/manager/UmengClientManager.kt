/*
 * Sets up Umeng analytics from a process-wide singleton. init(Application) stores the application
 * context and pre-initializes the SDK with the channel and key resource. It runs full
 * initialization at once only if the stored privacy flag equals "1"; otherwise
 * onPrivacyPolicyAccepted runs it later. getOAID and onPrivacyPolicyAccepted depend on that stored
 * context, while getUMOaid blocks on a latch until the SDK returns the OAID.
 */
package com.fentetix.common.manager

import android.app.Application
import android.content.Context
import com.fentetix.common.R
import com.fentetix.common.constant.Constant
import com.fentetix.common.utils.MLog
import com.fentetix.common.utils.MmkvUtils
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.listener.OnGetOaidListener
import java.util.concurrent.CountDownLatch

object UmengClientManager {
    private const val TAG = "UmengClientManager"
    /**
     * Set only by init(Application); onPrivacyPolicyAccepted and getOAID check isInitialized
     * first, and initializeSDK is reached only after it is set.
     */
    private lateinit var appContext: Context

    /**
     * 预初始化友盟SDK
     * @param application Application实例
     */
    fun init(application: Application) {
        appContext = application.applicationContext
        UMConfigure.setLogEnabled(false)
        
        val channel = Constant.getChannel(appContext)
        val key = appContext.getString(R.string.um_secert_id)
        UMConfigure.preInit(appContext, key, channel)

        // 如果已经同意隐私协议，直接完成初始化
        if (isPrivacyPolicyAccepted()) {
            initializeSDK(channel)
        }
    }

    /**
     * 完成友盟SDK的正式初始化
     * @param context 上下文
     * @param channelName 渠道名称
     */
    fun init(context: Context, channelName: String?) {
        // Unlike initializeSDK, this overload takes the caller's context and channel and never
        // touches appContext, so it works without init(Application); it repeats the same steps but
        // does not log.
        val key = context.resources.getString(R.string.um_secert_id)
        UMConfigure.init(
            context,
            key,
            channelName,
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)
        UMConfigure.submitPolicyGrantResult(context, true)
    }

    /**
     * 当用户同意隐私协议时调用此方法
     */
    fun onPrivacyPolicyAccepted() {
        // Without a prior init(Application) this call does nothing.
        if (::appContext.isInitialized) {
            val channel = Constant.getChannel(appContext)
            initializeSDK(channel)
        }
    }

    /**
     * 初始化友盟SDK
     * @param channelName 渠道名称
     */
    private fun initializeSDK(channelName: String) {
        val key = appContext.getString(R.string.um_secert_id)
        UMConfigure.init(
            appContext,
            key,
            channelName,
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)
        UMConfigure.submitPolicyGrantResult(appContext, true)
        MLog.d(TAG, "友盟SDK初始化完成")
    }

    /**
     * 获取OAID
     * @param callback 回调函数
     */
    fun getOAID(callback: (String) -> Unit) {
        // Before init(Application) the callback runs at once with an empty string and the SDK is
        // not queried.
        if (!::appContext.isInitialized) {
            callback("")
            return
        }

        // The listener holds the callback until the OAID arrives.
        UMConfigure.getOaid(appContext, object : OnGetOaidListener {
            override fun onGetOaid(oaid: String?) {
                MLog.d(TAG, "OAID: $oaid")
                callback(oaid ?: "")
            }
        })
    }

    fun getUMOaid(context: Context): String? {
        // The count of 1 lets this thread wait until the listener stores the value and counts
        // down; the one-slot array carries the value out of the listener.
        val latch = CountDownLatch(1)
        val oaidHolder = arrayOfNulls<String>(1)

        UMConfigure.getOaid(context.applicationContext, object : OnGetOaidListener {
            override fun onGetOaid(oaid: String?) {
                oaidHolder[0] = oaid ?: ""
                latch.countDown()
            }
        })

        try {
            // Waits with no timeout; on interrupt the flag is restored and the slot is returned as
            // it stands, null if the listener has not run.
            latch.await()
        } catch (e: InterruptedException) {
            e.printStackTrace()
            Thread.currentThread().interrupt()
        }

        return oaidHolder[0]
    }

    @Deprecated("使用无参数的 getOAID 方法", ReplaceWith("getOAID(callback)"))
    fun getOAID(context: Context, callback: (String) -> Unit) = getOAID(callback)

    private fun isPrivacyPolicyAccepted(): Boolean {
        // Consent counts only when the stored value is exactly "1".
        return MmkvUtils.getString("isPrivacyPolicyAccepted", "") == "1"
    }
}

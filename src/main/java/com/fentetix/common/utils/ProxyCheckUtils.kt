/*
 * Checks whether traffic may pass through a proxy or VPN. isProxyEnvironment adds a reason for a
 * JVM http.proxyHost setting and another for a VPN transport on the active network, and sets
 * isProxy when any reason was found. One lazily created instance is shared.
 */
package com.fentetix.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * 代理/VPN 环境检测：系统 HTTP 代理与 VPN 网络
 */
class ProxyCheckUtils private constructor() {

    class Result(val isProxy: Boolean, val reasons: List<String>)

    fun isProxyEnvironment(context: Context): Result {
        val reasons = mutableListOf<String>()
        val host = System.getProperty("http.proxyHost")
        if (!host.isNullOrEmpty()) {
            reasons.add("http proxy $host:${System.getProperty("http.proxyPort")}")
        }
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val caps = cm?.activeNetwork?.let { cm.getNetworkCapabilities(it) }
        if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            reasons.add("vpn")
        }
        return Result(reasons.isNotEmpty(), reasons)
    }

    companion object {
        private val instance by lazy { ProxyCheckUtils() }
        /**
         * The context argument is not used; every call returns the same instance.
         */
        fun get(context: Context): ProxyCheckUtils = instance
    }
}

/*
 * Sealed event types for the bus: a login flag, and network connectivity with a type string.
 */
package com.fentetix.common.event

/**
 * 事件类型密封类，确保事件类型的一致性
 */
sealed class AppEvent {
    // 登录事件
    data class LoginEvent(val isLogin: Boolean) : AppEvent()

    // 网络状态变化事件
    data class NetworkEvent(val isConnected: Boolean, val type: String) : AppEvent()

    companion object
}

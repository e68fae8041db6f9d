/*
 * Callback for AdEventFactory.startEvent: onSuccess gets the deviceId, onError a message.
 */
package com.fentetix.common.factory

interface EventCallBack {
    fun onSuccess(data: String)
    fun onError(e:String)
}

/*
 * Receives the device id from AdLogEvent.startSubmit, or an error message.
 */
package com.fentetix.common.factory

interface DevicesCallBack {
    fun onSuccess(deviceId:String)
    fun onError(e:String)
}

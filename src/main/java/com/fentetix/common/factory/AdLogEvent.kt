/*
 * Context-bound wrapper that forwards ad events to a fresh AdEventFactory, adapting its
 * EventCallBack to DevicesCallBack so the device id reaches the caller.
 */
package com.fentetix.common.factory

import android.content.Context

/**
 * 收集广告事件并上报
 * **/
class AdLogEvent(private val ctx: Context) {
    /**
     * 获取Device Id
     * */
    fun startSubmit(adType:String, adnName:String, ecpm:String, slotId:String, mediaId:String, isBlack:Int, callback: DevicesCallBack) {
        // Success text is the deviceId saved by startEvent; errors pass through unchanged.
        AdEventFactory.getInstance().startEvent(ctx,adType,adnName, ecpm,slotId, mediaId,isBlack,object : EventCallBack{
            override fun onError(e: String) {
                callback.onError(e)
            }

            override fun onSuccess(data: String) {
                callback.onSuccess(data)
            }
        } )
    }

    fun submit(adType:String, adnName:String, ecpm:String, slotId:String, mediaId:String){
        AdEventFactory.getInstance().submitEvent(ctx,adType,adnName, ecpm,slotId, mediaId)
    }
}

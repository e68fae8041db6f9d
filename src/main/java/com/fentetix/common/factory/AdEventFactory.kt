/*
 * Reports ad events to the backend through BaseRequestClient: each call gathers package, channel,
 * version, OAID and a stored log_event string, builds a request body and sends it on the IO
 * scheduler, with results handled on the main thread. startEvent also sends the Android ID and
 * isBlack, stores the returned deviceId in MMKV and reports it through EventCallBack; submitEvent
 * only sends and logs errors.
 */
package com.fentetix.common.factory

import android.content.Context

import com.fentetix.common.constant.Constant
import com.fentetix.common.manager.UmengClientManager
import com.fentetix.common.model.AppDevices
import com.fentetix.common.model.ResultBean
import com.fentetix.common.net.BaseRequestClient
import com.fentetix.common.net.bean.EventLog
import com.fentetix.common.net.bean.StartEventLog
import com.fentetix.common.utils.MLog
import com.fentetix.common.utils.MmkvUtils

import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * 收集广告事件并上报
 * **/
class AdEventFactory {
    var TAG="AdEvent"
    /**
     * 获取Device Id
     * */
    fun startEvent(context: Context, adType:String, adnName:String, ecpm:String, slotId:String, mediaId:String,isBlack:Int,callback: EventCallBack) {
        val packageName = Constant.getPackageName(context)
        val channel = Constant.getChannel(context)
        // String templates turn a null OAID or Android ID into the text null rather than failing.
        val oaid = "${UmengClientManager.getUMOaid(context)}"
        val androidId = "${Constant.getAndroidId(context)}"
        val version = Constant.getVersionName(context)
        val logEvent = MmkvUtils.getString("log_event")

        val eventLog = StartEventLog(packageName, channel,version,oaid, androidId,adType, ecpm,adnName, slotId, mediaId,isBlack,logEvent,2)
        BaseRequestClient.baseServiceApi.startEvent(eventLog)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object :SingleObserver<ResultBean<AppDevices>>{
                // The Disposable is not kept, so nothing here can cancel the request.
                override fun onSubscribe(d: Disposable) {}
                override fun onSuccess(result: ResultBean<AppDevices>) {
                    // Only code 200 with non-null data saves the deviceId and calls onSuccess; any
                    // other code passes result.msg to onError.
                    if (result.code==200){
                        val data = result.data
                        if (data != null) {
                            MmkvUtils.putString("deviceId", data.deviceId)
                            callback.onSuccess(data.deviceId)
                        }
                    }else{
                        MLog.i(TAG, "请求失败: ${result.msg}")
                        callback.onError(result.msg)
                    }
                }

                // Network or parsing failures arrive here and reach the callback as the
                // throwable's text.
                override fun onError(error: Throwable) {
                    MLog.d(TAG, "data: $error")
                    callback.onError(error.toString())
                }

            })
    }

    /**
     * 广告事件上报
     * */
    fun submitEvent(context: Context, adType:String, adnName:String, ecpm:String, slotId:String, mediaId:String) {
        val packageName = Constant.getPackageName(context)
        val channel = Constant.getChannel(context)
        val oaid = "${UmengClientManager.getUMOaid(context)}"
        val version = Constant.getVersionName(context)
        val logEvent = MmkvUtils.getString("log_event")
        val eventLog = EventLog(packageName, channel,version,oaid,adType, ecpm,adnName, slotId, mediaId,0,logEvent)
        // The response body is ignored and errors are only logged, so callers learn nothing of the
        // outcome.
        BaseRequestClient.baseServiceApi.submitEvent(eventLog)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { error -> MLog.d(TAG, "data: $error") })
    }

    companion object {
        /**
         * Returns a new instance on every call rather than a shared one.
         */
        fun getInstance(): AdEventFactory {
            return AdEventFactory()
        }
    }
}

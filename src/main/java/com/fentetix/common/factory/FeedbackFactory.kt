/*
 * Sends user feedback, the mobile and content plus package, channel and OAID, to the backend on
 * the IO scheduler and reports the outcome through FactoryCallBack on the main thread.
 */
package com.fentetix.common.factory

import android.content.Context

import com.fentetix.common.constant.Constant
import com.fentetix.common.manager.UmengClientManager
import com.fentetix.common.net.BaseRequestClient
import com.fentetix.common.net.bean.Feedback
import com.fentetix.common.utils.MLog

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 反馈建议类
 *
 */
class FeedbackFactory {
    var TAG="FeedbackFactory"
    fun submit(context: Context, mobile: String,content: String,fc: FactoryCallBack) {
        val packageName = Constant.getPackageName(context)
        val channel = Constant.getChannel(context)
        // A null OAID becomes the text null through the string template.
        val oaid = "${UmengClientManager.getUMOaid(context)}"
        val feedback = Feedback(packageName,channel,oaid,mobile,content)
        // The returned Disposable is dropped, so the request cannot be cancelled from here.
        BaseRequestClient.baseServiceApi.submitFeedback(feedback)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({result->
                if (result!=null&&result.code==200){
                    fc.onSuccess()
                }else{
                    // Any non-200 code lands here; when result or its msg is null the callback
                    // gets the text null.
                    fc.onError("${result?.msg}")
                }
            },{error->
                MLog.d(TAG, "data: $error")
                // Transport or parse failures reach onError as the throwable's text, on the main
                // thread.
                fc.onError(error.toString())
            })
    }
}

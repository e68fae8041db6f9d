/*
 * Runs an Alipay payment with the SDK's PayTask on an IO coroutine and reports the outcome to a
 * PayResultListener on the main thread. handlePayResult turns the resultStatus string of the
 * result map into one of the three listener callbacks.
 */
package com.zenbenex.qqyybfq.ui.utils

import android.app.Activity
import com.alipay.sdk.app.PayTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AlipayUtil {

    fun pay(activity: Activity, orderInfo: String, listener: PayResultListener) {
        GlobalScope.launch(Dispatchers.IO) { // 使用协程在后台线程执行支付
            val alipay = PayTask(activity)
            // payV2 blocks until the payment flow ends, which is why it runs off the main thread.
            val result = alipay.payV2(orderInfo, true)

            // 切换回主线程处理回调
            withContext(Dispatchers.Main) {
                handlePayResult(result, listener)
            }
        }
    }

    private fun handlePayResult(result: Map<String, String>, listener: PayResultListener) {
        // A missing resultStatus becomes an empty string and falls to the else branch, so the
        // message ends with an empty code; only 6001 leads to onPayCanceled.
        when (val status = result["resultStatus"] ?: "") {
            "9000" -> listener.onPaySuccess(result["result"] ?: "")
            "8000" -> listener.onPayFailed("支付结果未知，请查询订单状态")
            "4000" -> listener.onPayFailed("支付失败")
            "6001" -> listener.onPayCanceled()
            "6002" -> listener.onPayFailed("网络连接出错")
            else -> listener.onPayFailed("支付出错，错误码: $status")
        }
    }

    interface PayResultListener {
        fun onPaySuccess(resultInfo: String)
        fun onPayFailed(resultInfo: String)
        fun onPayCanceled()
    }
}

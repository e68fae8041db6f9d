/*
 * Turns a Single of ResultBean into simple callbacks. A successful envelope delivers its data and
 * then the whole bean. A failed envelope or a transport error goes to onError(msg, code), and
 * unless that returns true, to a toast.
 */
package com.fentetix.common.net

import com.fentetix.common.model.ResultBean
import com.hjq.toast.Toaster

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

abstract class CallBack<T> : SingleObserver<ResultBean<T>> {
    abstract fun onResult(result: T)
    open fun onResult(result: ResultBean<T>) {}
    open fun onError(e: String, code: Int): Boolean = false

    override fun onSubscribe(d: Disposable) {

    }

    /**
     * Exceptions thrown from onResult, onError or the toast are caught and printed here, so they
     * never reach RxJava.
     */
    override fun onSuccess(t: ResultBean<T>) {
        try {
            if(t.isSuccess()){
                onResult(t.data)
                onResult(t)
            }else {
                //如果onError 返回false，就显示toast
                if (onError(t.msg, t.code)==false) {
                    showToast(t.msg)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Transport errors reach onError(msg, code) as the throwable's text with code -1.
     */
    override fun onError(e: Throwable) {
        if (onError(e.toString(), -1) == false) {
            showToast(e.toString())
        }
    }

    //显示toast
    fun showToast(msg: String) {
        Toaster.show(msg)
    }
}

/*
 * Result callback without payload; FeedbackFactory.submit calls it on the main thread.
 */
package com.fentetix.common.factory

interface FactoryCallBack {
    fun onSuccess()
    fun onError(e:String)
}

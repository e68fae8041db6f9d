/*
 * Provides one RxJava transformer that moves a stream's subscription work off the Android main
 * thread.
 */
package com.fentetix.common.net

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxUtils {
    /**
     * 子线程观察后到主线程操作
     */
    @JvmStatic
    fun <T> mainSync(): ObservableTransformer<T, T> {
        // Upstream work runs on the IO pool, and only emissions after observeOn are delivered on
        // the main thread.
        return ObservableTransformer { observable ->
            observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }
}

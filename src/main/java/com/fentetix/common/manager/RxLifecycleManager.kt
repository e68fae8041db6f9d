/*
 * Ties a request to a LifecycleOwner: when the Single is subscribed, an observer is added that
 * disposes that subscription on ON_DESTROY and then removes itself.
 */
package com.fentetix.common.manager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.fentetix.common.model.ResultBean

import io.reactivex.Single

/**
 * 请求随页面销毁而取消
 */
object RxLifecycleManager {

    /**
     * The result is typed for a CallBack<T?>, which is how the callers subscribe to it.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> autoDispose(single: Single<ResultBean<T>>, owner: LifecycleOwner): Single<ResultBean<T?>> {
        // The cast changes only the generic type, so callers must treat data as nullable. The
        // observer is added at subscription time and stays until the owner is destroyed.
        return (single as Single<ResultBean<T?>>).doOnSubscribe { d ->
            owner.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.lifecycle.removeObserver(this)
                        d.dispose()
                    }
                }
            })
        }
    }
}

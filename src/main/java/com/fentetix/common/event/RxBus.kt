/*
 * Process-wide event bus on two RxJava subjects: plain events reach only current subscribers,
 * sticky events replay the latest one to late subscribers, and each observer receives only
 * instances of its requested class.
 */
package com.fentetix.common.event

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * RxJava 实现的事件总线
 */
object RxBus {
    // 普通事件主题
    private val subject = PublishSubject.create<Any>()

    // 粘性事件主题，保存最新的事件
    private val stickySubject = BehaviorSubject.create<Any>()

    /**
     * 发送普通事件
     */
    fun post(event: Any){
        subject.onNext(event)
    }

    /**
     * 发送粘性事件
     */
    fun postSticky(event: Any){
        // Replaces the single retained value, so posting A then B leaves only B for later
        // observeSticky calls, whatever type they ask for.
        stickySubject.onNext(event)
    }


    /**
     * 监听普通事件，并指定事件类型
     */
    fun <T> observe(eventType: Class<T>):Flowable<T>{
        return subject.toFlowable(BackpressureStrategy.BUFFER)
            .ofType(eventType)
    }

    /**
     * 监听粘性事件，并指定事件类型
     */
    fun <T> observeSticky(eventType:Class<T>): Flowable<T>{
        return stickySubject.toFlowable(BackpressureStrategy.BUFFER)
            .ofType(eventType)
    }

    /**
     * 监听普通事件，并带过滤条件
     */
    fun <T> observeWithFilter(eventType: Class<T>, filter: (T) -> Boolean): Flowable<T> {
        return observe(eventType).filter { filter(it) }
    }

}

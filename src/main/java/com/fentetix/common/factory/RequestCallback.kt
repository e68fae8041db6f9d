/*
 * Contravariant in T, so a RequestCallback<Any> can accept any result type.
 */
package com.fentetix.common.factory

interface RequestCallback<in T> {
    fun onFinish(result: T)
    fun onError(e:String)
}

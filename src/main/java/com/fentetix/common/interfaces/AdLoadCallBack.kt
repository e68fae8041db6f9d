/*
 * Callback contract reporting the start, completion or error of an ad load.
 */
package com.fentetix.common.interfaces

interface AdLoadCallBack {

    fun onStart()

    fun onFinish()

    fun onError(err: String?)

}

/*
 * Ad display callback that adds onAdFinish with an integer result code.
 */
package com.fentetix.common.interfaces

interface AdShowFullCallBack {

    fun onStart()

    fun onFinish()

    fun onAdFinish(code:Int)

    fun onError(err: String)


}

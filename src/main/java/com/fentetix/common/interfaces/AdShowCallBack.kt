/*
 * Callback contract reporting the start, completion or failure of showing an ad.
 */
package com.fentetix.common.interfaces

interface AdShowCallBack {

    fun onStart()

    fun onFinish()

    fun onError(err: String)


}

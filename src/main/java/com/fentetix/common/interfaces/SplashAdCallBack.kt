/*
 * Splash ad callback whose completion reports the ad type and display time.
 */
package com.fentetix.common.interfaces

interface SplashAdCallBack {

    fun onStart()

    fun onFinish(adType: String, showTime: Int)

    fun onError(err: String?)

}

/*
 * Receives the outcome of starting the ad SDK: success, or failure with an optional message.
 */
package com.fentetix.common.ad

interface TTinitCallBack {
    fun onSuccess()
    fun onError(message: String?)
}

/*
 * Declares a one-method callback that receives an integer result code.
 */
package com.fentetix.common.ad.interface_

interface CloseFeedAdCallback {

    fun onResult(code: Int)
}

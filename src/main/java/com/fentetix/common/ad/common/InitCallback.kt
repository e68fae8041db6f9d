/*
 * Reports a startup outcome as an integer status, or as an error flag.
 */
package com.fentetix.common.ad.common

    interface InitCallback {
        fun onFinish(status : Int)
        fun onError(error: Boolean)
    }

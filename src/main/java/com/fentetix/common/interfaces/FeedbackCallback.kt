/*
 * Reports feedback completion or error, each carrying a login-state flag.
 */
package com.fentetix.common.interfaces

interface FeedbackCallback {
    fun onFinish(isLogin: Boolean)
    fun onError(isLogin: Boolean)
}

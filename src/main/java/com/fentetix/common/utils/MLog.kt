/*
 * Sends log text to Android logcat through one shared path: each level helper (v, d, i, w, e)
 * passes its priority, tag, message and optional Throwable to log, which returns at once while
 * enabled is false. log joins the message with the stack trace, prints under the tag "AhfwLog-"
 * plus the caller's tag, and splits long text into chunks. appInformationLog uses d, so it is
 * silent too when logging is off.
 */
package com.fentetix.common.utils

import android.content.Context
import android.util.Log

import com.fentetix.common.constant.Constant

/**
 * Shared logging helper.
 */
object MLog {

    /**
     * Volatile so a change made on one thread is seen by log calls on every other thread; the
     * start value comes from Constant.isDebug.
     */
    @Volatile
    var enabled: Boolean = Constant.isDebug
    /**
     * Largest number of characters passed to one Log.println call; longer messages are split into
     * pieces of this size.
     */
    private const val MAX_LENGTH = 3500

    private const val DEFAULT_TAG = "AhfwLog"

    fun v(msg: String?, tag: String = DEFAULT_TAG) = log(Log.VERBOSE, tag, msg, null)

    fun v(msg: String?, tr: Throwable?, tag: String = DEFAULT_TAG) = log(Log.VERBOSE, tag, msg, tr)

    fun d(msg: String?) = log(Log.DEBUG, DEFAULT_TAG, msg, null)

    fun d(tag: String, msg: String?) = log(Log.DEBUG, tag, msg, null)

    fun d(msg: String?, tr: Throwable?, tag: String = DEFAULT_TAG) = log(Log.DEBUG, tag, msg, tr)
    fun i(msg: String?) = log(Log.INFO, DEFAULT_TAG, msg, null)

    fun i(tag: String, msg: String?) = log(Log.INFO, tag, msg, null)

    fun i(msg: String?, tr: Throwable?, tag: String = DEFAULT_TAG) = log(Log.INFO, tag, msg, tr)
    fun w(msg: String?, tag: String = DEFAULT_TAG) = log(Log.WARN, tag, msg, null)

    fun w(msg: String?, tr: Throwable?, tag: String = DEFAULT_TAG) = log(Log.WARN, tag, msg, tr)

    fun e(msg: String?, tag: String = DEFAULT_TAG) = log(Log.ERROR, tag, msg, null)

    fun e(msg: String?, tr: Throwable?, tag: String = DEFAULT_TAG) = log(Log.ERROR, tag, msg, tr)

    private fun log(priority: Int, tag: String?, msg: String?, tr: Throwable?) {
        if (!enabled) {
            return
        }

        // A null or empty tag falls back to DEFAULT_TAG, so the printed tag is never just the
        // prefix and a dash.
        val finalTag = tag?.takeIf { it.isNotEmpty() } ?: DEFAULT_TAG
        val message = buildString {
            if (!msg.isNullOrEmpty()) {
                append(msg)
            }
            if (tr != null) {
                // The newline goes in only when message text came first, so a call with only a
                // throwable starts directly with the stack trace.
                if (isNotEmpty()) {
                    append("\n")
                }
                append(Log.getStackTraceString(tr))
            }
        }

        if (message.length <= MAX_LENGTH) {
            Log.println(priority, "${DEFAULT_TAG}-${finalTag}", message)
            return
        }

        // Logcat truncates long entries, so print the message in chunks
        var offset = 0
        val total = message.length
        while (offset < total) {
            // For an 8000-character message this prints characters 0–3500, 3500–7000 and 7000–8000
            // as three entries with the same tag and priority.
            val end = (offset + MAX_LENGTH).coerceAtMost(total)
            val slice = message.substring(offset, end)
            Log.println(priority, "${DEFAULT_TAG}-${finalTag}", slice)
            offset = end
        }
    }

    /**
     * 打印应用的相关信息
     */
    fun appInformationLog(context: Context) {
        val TAG = "appInformation"
        // An exception from any lookup skips the remaining lines and is printed instead of
        // reaching the caller.
        try {
            d(TAG, "appName: ${Constant.getAppName(context)}")
            d(TAG, "packageName: ${Constant.getPackageName(context)}")
            d(TAG, "appVersionName: ${Constant.getVersionName(context)}")
            d(TAG, "appVersionCode: ${Constant.getVersionCode(context)}")
            d(TAG, "appChannel: ${Constant.getChannel(context)}")
            d(TAG, "appAndroidId: ${Constant.getAndroidId(context)}")
            d(TAG, "appPrivacyPolicyUrl: ${Constant.getPrivacyPolicyUrl(context)}")
            d(TAG, "appPersonPolicyUrl: ${Constant.getPersonPolicyUrl(context)}")
            d(TAG, "appSigningInfo  MD5: ${AppSigningUtil.getSignInfo(context,"MD5")}")
            d(TAG, "appSigningInfo  SHA1 : ${AppSigningUtil.getSignInfo(context,"SHA1")}")
            d(TAG, "appSigningInfo  SHA256 : ${AppSigningUtil.getSignInfo(context,"SHA256")}")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}

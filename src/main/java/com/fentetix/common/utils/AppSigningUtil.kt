/*
 * Reads the signing certificates of the running app's own package and turns each into an MD5, SHA1
 * or SHA256 fingerprint string. getSignInfo looks up the package signatures, digests each one with
 * getSignatureByteString and caches the list per digest type in mSignMap. getSha1 is a shortcut
 * that returns the first SHA1 entry. Failures are logged and give the text "error!" or an empty
 * list rather than an exception.
 */
package com.fentetix.common.utils

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.util.Log
import java.security.MessageDigest
import java.util.Locale

object AppSigningUtil {

    const val MD5 = "MD5"
    const val SHA1 = "SHA1"
    const val SHA256 = "SHA256"
    /**
     * Keyed by digest type. Once a list is stored, even an empty one, later calls with that type
     * return the same list without reading the package again.
     */
    private val mSignMap = HashMap<String, ArrayList<String>?>()
    /**
     * 获取应用签名
     * @param context 上下文
     * @param type 加密类型
     * @return 签名列表，按类型缓存
     */
    fun getSignInfo(context: Context?, type: String?): ArrayList<String>? {
        if (context == null || type == null) {
            return null
        }
        val packageName = context.packageName ?: return null
        if (mSignMap[type] != null) {
            return mSignMap[type]
        } else {
            val signaturesList = ArrayList<String>()
            try {
                val signatures = getSignatures(context, packageName)
                // If getSignatures returned null, the !! throws here; the catch below logs it and
                // an empty list is still cached.
                for (signature in signatures!!) {
                    // A type other than the three constants keeps this placeholder, giving one
                    // "error!" entry per signature.
                    var sigStr = "error!"
                    if (MD5 == type) {
                        sigStr = getSignatureByteString(signature, MD5)
                    } else if (SHA1 == type) {
                        sigStr = getSignatureByteString(signature, SHA1)
                    } else if (SHA256 == type) {
                        sigStr = getSignatureByteString(signature, SHA256)
                    }
                    signaturesList.add(sigStr)
                }
            } catch (e: java.lang.Exception) {
                Log.e("AppSign", e.toString())
            }
            mSignMap[type] = signaturesList
            return signaturesList
        }
    }

    /**
     * 获取sha1值
     * @return sha1
     */
    fun getSha1(context: Context?): String {
        val strings = getSignInfo(context, SHA1)
        // Falls back to an empty string when getSignInfo returns null or an empty list, for
        // example for a null context.
        return if (strings!=null&&strings.size != 0) {
             strings[0]
        } else {
            ""
        }
    }

    private fun getSignatures(context: Context, packageName: String): Array<Signature>? {
        var signatureArr: Array<Signature>? = null
        try {
            signatureArr = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
        } catch (e: java.lang.Exception) {
            Log.e("AppSign", e.toString())
        }
        return signatureArr
    }

    /**
     * 获取签名byte组成的字符串
     * @param signature 签名
     * @param type 加密类型
     * @return 小写十六进制摘要
     */
    private fun getSignatureString(signature: Signature, type: String): String {
        var sb: StringBuilder? = null
        try {
            val instance = MessageDigest.getInstance(type)
            if (instance != null) {
                val digest = instance.digest(signature.toByteArray())
                sb = StringBuilder()
                for (b in digest) {
                    var i = b.toInt()
                    if (i < 0) {
                        i += 256
                    }
                    val s=Integer.toHexString(i + 256)
                    sb.append(s.substring(1, 3)
                    )
                }
                return sb.toString()
            }
        } catch (e: java.lang.Exception) {
            Log.e("AppSign", e.toString())
        }
        return "error!"
    }
    /**
     * 获取签名byte组成的字符串
     * @param signature 签名
     * @param type 加密类型
     * @return 以冒号分隔的大写十六进制摘要
     */
    private fun getSignatureByteString(signature: Signature, type: String): String {
        var sb: StringBuilder? = null
        try {
            val instance = MessageDigest.getInstance(type)
            if (instance != null) {
                val digest = instance.digest(signature.toByteArray())
                sb = StringBuilder()
                for (b in digest) {
                    var i = b.toInt()
                    if (i < 0) {
                        i += 256
                    }
                    // Adding 256 forces three hex digits, so substring(1, 3) keeps two with a
                    // leading zero. Byte 0x0A gives 266, then "10a", then "0A"; byte -1 becomes
                    // 255, then "1ff", then "FF".
                    val s=Integer.toHexString(i + 256)
                    sb.append(s.substring(1, 3).uppercase(Locale.getDefault()))
                    sb.append(":")
                }

                // Drops the trailing colon, so the result reads as colon-separated pairs such as
                // "AB:0C:FF".
                return sb.substring(0,sb.length-1)
            }
        } catch (e: java.lang.Exception) {
            Log.e("AppSign", e.toString())
        }
        return "error!"
    }
}

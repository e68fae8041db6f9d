/*
 * Builds the privacy policy and privacy agreement page URLs and reads the installed app's version
 * name. The channel is read once, when the object is created, and reused by both URL builders. The
 * base URL and package name are looked up again on every call.
 */
package com.fentetix.common.manager

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Log
import com.fentetix.common.constant.Constant

class ConfigManager(
    var ctx: Context,
) {


    private var channel = ""

    init {
        channel = Constant.getChannel(ctx)
    }


    /**
     * Builds the relative path with its query first, then puts the base URL in front; with isCheck
     * the OAID goes last, e.g. "...&channel=X&oaid=Y".
     */
    fun getPrivacyPolicyUrl(isCheck: Boolean = false): String {
        var url = "privacy-policy/app-client?pkg_name=${
            Constant.getPackageName(ctx)
        }&channel=${channel}"
        if (isCheck) {
            url += "&oaid=${UmengClientManager.getUMOaid(ctx)}"
        }
        url = Constant.getBaseUrl(ctx) + url
        return url
    }


    fun getPersonPolicyUrl(isCheck: Boolean = false): String {
        var url =
            "privacy-agreement/app-client?pkg_name=${Constant.getPackageName(ctx)}&channel=${channel}"
        if (isCheck) {
            url += "&oaid=${UmengClientManager.getUMOaid(ctx)}"
        }
        url = Constant.getBaseUrl(ctx) + url
        return url
    }

    fun getAppVersionName(): String {
        return try {
            val packageManager: PackageManager = ctx.applicationContext.packageManager
            val packageInfo: PackageInfo =
                packageManager.getPackageInfo(ctx.packageName, 0)
            packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("AppVersion", "Failed to get app version name: " + e.message)
            ""
        }
    }

}

package com.fentetix.common.manager

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.util.Log
import com.fentetix.common.constant.Constant

class ConfigManager(
    var ctext: Context,
) {


    private var channel = ""

    /**
     * Channel is read once at construction, so later changes to it are not seen by this instance.
     */
    init {
        channel = Constant.getChannel(ctext)
    }


    /**
     * The relative path is appended straight after the base URL, so the base URL needs its
     * trailing '/'. oaid is added only when isCheck is true.
     */
    fun getPrivacyPolicyUrl(isCheck: Boolean = false): String {
        var url = "privacy-policy/app-client?pkg_name=${
            Constant.getPackageName(ctext)
        }&channel=${channel}"
        if (isCheck) {
            url += "&oaid=${UmengClientManager.getUMOaid(ctext)}"
        }
        url = Constant.getBaseUrl(ctext) + url
        return url
    }


    /**
     * Same layout as getPrivacyPolicyUrl, but for the privacy-agreement path.
     */
    fun getPersonPolicyUrl(isCheck: Boolean = false): String {
        var url =
            "privacy-agreement/app-client?pkg_name=${Constant.getPackageName(ctext)}&channel=${channel}"
        if (isCheck) {
            url += "&oaid=${UmengClientManager.getUMOaid(ctext)}"
        }
        url = Constant.getBaseUrl(ctext) + url
        return url
    }

    /**
     * Returns "" when the package is not found instead of throwing.
     */
    fun getAppVersionName(): String {
        return try {
            val packageManager: PackageManager = ctext.applicationContext.packageManager
            val packageInfo: PackageInfo =
                packageManager.getPackageInfo(ctext.packageName, 0)
            packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("AppVersion", "Failed to get app version name: " + e.message)
            ""
        }
    }

}

/*
 * Collects app-wide flags and helpers that derive identity and endpoint values from the running
 * app's Context. Version, build type and channel come from the PackageManager and the application
 * flags, each with a fixed fallback when the lookup fails. getBaseUrl picks a host from the build
 * type and package name, then lets a non-empty MMKV "baseUrl" value override it. The two policy
 * URL builders append a path carrying package and channel query parameters to that base, and can
 * also add the Umeng OAID.
 */
package com.fentetix.common.constant

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.provider.Settings
import android.text.TextUtils
import com.fentetix.common.manager.UmengClientManager
import com.fentetix.common.utils.MLog
import com.fentetix.common.utils.MmkvUtils

object Constant {
    var isDebug = false//是否 debug模式

    /**
     * Read from MMKV once, when the object is first initialized, so later storage changes only
     * show here if the field is reassigned.
     */
    var isOpenAd = MmkvUtils.isOpenAd()//是否展示广告


    fun getPackageName(context: Context): String {
        return context.packageName
    }

    fun getAppName(context: Context): String {
        return context.getString(
            context.resources.getIdentifier(
                "app_name",
                "string",
                context.packageName
            )
        )
    }

    /**
     * Falls back to "1.0.0" if the package lookup throws NameNotFoundException.
     */
    fun getVersionName(context: Context): String {
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            return packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return "1.0.0"
        }

    }

    //版本号
    fun getVersionCode(context: Context): String {
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            // Uses the integer versionCode as a string, with "1" as the fallback when the lookup
            // fails.
            return packageInfo.versionCode.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return "1"
        }

    }

    //打包模式
    fun getBuildType(context: Context): String {
        // Based on the installed app's FLAG_DEBUGGABLE rather than on isDebug; getBaseUrl compares
        // against the exact string "Debug".
        val isDebuggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        return if (isDebuggable) "Debug" else "Release"
    }

    //渠道
    fun getChannel(context: Context): String {
        var channelName = ""
        try {
            val packageManager = context.packageManager
            if (packageManager != null) {
                val applicationInfo =
                    packageManager.getApplicationInfo(
                        context.packageName,
                        PackageManager.GET_META_DATA
                    )
                val metaData = applicationInfo.metaData
                MLog.d("ToolUtils", "metaData：$metaData")
                if (metaData != null) {
                    // A missing or empty UMENG_CHANNEL entry ends up as "Unknown" at the return.
                    channelName = metaData.getString("UMENG_CHANNEL")?.toString() ?: ""
                    MLog.d("ToolUtils", "channelName：$channelName")
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return if (!TextUtils.isEmpty(channelName)) channelName else "Unknown"
    }

    /**
     * The returned URL needs a trailing slash because the policy builders append their paths
     * directly to it.
     */
    fun getBaseUrl(context: Context): String {
        var baseUrl:String

        baseUrl = if (getBuildType(context) == "Debug") {
            "http://192.168.10.117:8010/"
        } else {
            val packageName = context.packageName
            val packageArray = packageName.split(".")
            // Chooses the host by the second package segment: "com.dqwl.app" splits into three
            // parts, so packageArray[1] is "dqwl", while a two-part name such as "com.app" falls
            // to the default host.
            if (packageArray.size > 2) {
                when (packageArray[1]) {
                    "tjyjk" -> "https://host-one.example/"
                    "dqwl" -> "https://host-two.example/"
                    "ydwl" -> "https://host-three.example/"
                    "fdwl" -> "https://host-four.example/"
                    "fxwa" -> "https://default-host.example/"
                    // 默认地址
                    else -> "https://default-host.example/"
                }
            } else {
                "https://default-host.example/"
            }
        }

        // 读取 MMKV 中保存的 baseUrl，如果存在则直接返回
        val savedBaseUrl = MmkvUtils.getString("baseUrl", "")
        // A non-empty saved value wins over both the debug and the release choice.
        if (savedBaseUrl.isNotEmpty()) {
            baseUrl = savedBaseUrl
        }

        return baseUrl
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String? {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

    fun getPrivacyPolicyUrl(context: Context, isCheck: Boolean = false):String{
        var path = "privacy-policy/app-client?pkg_name=${getPackageName(context)}&channel=${getChannel(context)}"//隐私政策
        // With isCheck set, the OAID from UmengClientManager is appended as an extra query
        // parameter.
        if(isCheck){
            path += "&oaid=${UmengClientManager.getUMOaid(context)}"
        }
        return getBaseUrl(context) + path
    }
    /**
     * Built the same way as getPrivacyPolicyUrl, but with the privacy-agreement path.
     */
    fun getPersonPolicyUrl(context: Context, isCheck: Boolean = false):String{
        var path = "privacy-agreement/app-client?pkg_name=${getPackageName(context)}&channel=${getChannel(context)}"//个人信息属性清单
        if(isCheck){
            path += "&oaid=${UmengClientManager.getUMOaid(context)}"
        }
        return getBaseUrl(context) + path
    }
}

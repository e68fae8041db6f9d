/*
 * Pairs an app's display name with its package name under snake_case JSON keys.
 */
package com.fentetix.common.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AppList(
    @SerializedName("app_name")
    val appName: String,
    @SerializedName("package_name")
    val packageName: String
) : Serializable

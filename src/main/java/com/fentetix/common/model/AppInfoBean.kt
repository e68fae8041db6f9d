/*
 * Holds app settings that Gson maps from JSON; each string defaults to empty in constructor calls,
 * while app_status has no default and must be given.
 */
package com.fentetix.common.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AppInfoBean(
    @SerializedName("app_icp_num")
    val app_icp_num: String = "",

    @SerializedName("app_name")
    val app_name: String = "",

    @SerializedName("csj_app_id")
    val csj_app_id: String = "",

    @SerializedName("product_id")
    val product_id: String = "",

    @SerializedName("app_status")
    val app_status: Int
) : Serializable

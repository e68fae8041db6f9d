package com.fentetix.common.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Reply of api/config/getAdConfig/v2: the ad switch, the ad app, and one AdItem per scene.
 */
data class AdData(
    @SerializedName("is_show_all_ad")
    val is_show_all_ad: Boolean = false,
    @SerializedName("ad_app_id")
    val ad_app_id: String = "",
    @SerializedName("ad_app_name")
    val ad_app_name: String = "",
    @SerializedName("flow_media_id")
    val flow_media_id: String = "",
    @SerializedName("is_show_splash_second_ad")
    val is_show_splash_second_ad: Boolean = false,
    @SerializedName("log_event")
    val log_event: String = "",
    @SerializedName("ad_list")
    val ad_list: List<AdItem> = emptyList()
) : Serializable

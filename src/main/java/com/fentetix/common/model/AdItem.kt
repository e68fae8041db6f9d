package com.fentetix.common.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * One ad scene of the ad config, stored in MMKV under its scene_alias.
 */
data class AdItem(
    @SerializedName("scene_alias")
    val scene_alias: String = "",
    @SerializedName("status")
    val status: Boolean = false,
    @SerializedName("ad_code_id")
    val ad_code_id: String = ""
) : Serializable

package com.fentetix.common.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Serializable Gson model holding an ad app's id and name, one media id for each ad format, and an
 * integer is_black flag; each JSON key is the same as its field name.
 */
data class AdCodeConfig(
    @SerializedName("ad_app_id")
    val ad_app_id: String,
    @SerializedName("ad_app_name")
    val ad_app_name: String,
    @SerializedName("med_splash_media_id")
    val med_splash_media_id: String,
    @SerializedName("med_in_media_id")
    val med_in_media_id: String,
    @SerializedName("banner_media_id")
    val banner_media_id: String,
    @SerializedName("reward_media_id")
    val reward_media_id: String,
    @SerializedName("flow_media_id")
    val flow_media_id: String,

    @SerializedName("is_black")
    val is_black: Int,

    ) : Serializable

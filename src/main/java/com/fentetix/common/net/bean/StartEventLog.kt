/*
 * Defines a start-event record for Gson, with the same keys as EventLog plus android_id and an Int
 * api_version.
 */
package com.fentetix.common.net.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Here pkgName and anId differ from their JSON keys, so only SerializedName sets the wire names;
 * anId is the only nullable field, and Gson by default omits null fields.
 */
data class StartEventLog(
    @SerializedName("pkg_name") var pkgName: String,
    @SerializedName("channel") var channel: String,
    @SerializedName("version") var version: String,
    @SerializedName("oaid") val oaid: String,
    @SerializedName("android_id") val anId: String?,
    @SerializedName("ad_type") val ad_type: String,
    @SerializedName("ecpm") val ecpm: String,
    @SerializedName("adn_name") val adn_name: String,
    @SerializedName("slot_id") val slot_id: String,
    @SerializedName("media_id") val media_id: String,
    @SerializedName("is_black") val is_black: Int,
    @SerializedName("event_uuid") val event_uuid: String,
    @SerializedName("api_version") val api_version: Int
): Serializable

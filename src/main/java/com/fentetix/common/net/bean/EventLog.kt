/*
 * Defines an event record for Gson, whose SerializedName annotations fix the JSON keys, so
 * renaming a Kotlin property leaves the wire format unchanged.
 */
package com.fentetix.common.net.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * is_black is an Int rather than a Boolean, so Gson writes it as a number; Serializable allows
 * Java serialization.
 */
data class EventLog(
    @SerializedName("pkg_name") var pkg_name: String,
    @SerializedName("channel") var channel: String,
    @SerializedName("version") var version: String,
    @SerializedName("oaid") val oaid: String,
    @SerializedName("ad_type") val ad_type: String,
    @SerializedName("ecpm") val ecpm: String,
    @SerializedName("adn_name") val adn_name: String,
    @SerializedName("slot_id") val slot_id: String,
    @SerializedName("media_id") val media_id: String,
    @SerializedName("is_black") val is_black: Int,
    @SerializedName("event_uuid") val event_uuid: String
): Serializable

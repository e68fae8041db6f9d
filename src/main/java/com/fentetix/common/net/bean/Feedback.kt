/*
 * Holds a feedback submission that Gson writes with each property under its SerializedName key.
 */
package com.fentetix.common.net.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is a non-null String.
 */
data class Feedback(
    @SerializedName("pkg_name") var pkg_name: String,
    @SerializedName("channel") var channel: String,
    @SerializedName("oaid") val oaid: String,
    @SerializedName("mobile") val mobile: String,
    @SerializedName("content") val content: String
): Serializable

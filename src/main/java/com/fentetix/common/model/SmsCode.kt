/*
 * Body of the api/login/sendCode request; Gson writes each nullable field under the JSON key named
 * in its annotation.
 */
package com.fentetix.common.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SmsCode(
    @SerializedName("channel") val channel: String?,
    @SerializedName("pkg_name") val pkg_name: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("oaid") val oaid: String?
):Serializable

/*
 * Serializable model holding a single deviceId string mapped from "deviceId".
 */
package com.fentetix.common.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AppDevices(
    @SerializedName("deviceId")
    val deviceId: String = ""
) : Serializable

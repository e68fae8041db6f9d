/*
 * Holds a service phone number from JSON, defaulting to empty in constructor calls.
 */
package com.fentetix.common.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class FeedbackConfigBean(
    @SerializedName("service_phone")
    val servicePhone: String = ""
) : Serializable

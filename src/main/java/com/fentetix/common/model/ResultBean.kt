/*
 * Generic response envelope of status code, typed payload and message; isSuccess holds only when
 * code equals 200.
 */
package com.fentetix.common.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class ResultBean<T>(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val data: T,
    @SerializedName("msg")
    val msg: String
) : Serializable {
    fun isSuccess(): Boolean {
        return code == 200
    }
}

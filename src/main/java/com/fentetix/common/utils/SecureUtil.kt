/*
 * Asks the server whether this device is blacklisted and stores the answer as the MMKV int
 * "isBlack", which PreConfigFactory's blackCheck reads. The request runs on Dispatchers.IO and
 * must be called from a coroutine.
 */
package com.fentetix.common.utils

import android.content.Context

import com.fentetix.common.constant.Constant
import com.fentetix.common.net.BaseRequestClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext

/**
 * 黑名单检测：服务端按设备返回 is_black，存为 "isBlack"（启动事件上报）
 */
class SecureUtil(private val ctx: Context) {

    suspend fun checkBlack() {
        try {
            val result = withContext(Dispatchers.IO) {
                BaseRequestClient.baseServiceApi.getCodeConfig(
                    Constant.getPackageName(ctx), Constant.getChannel(ctx), MmkvUtils.getDeviceId(),
                    "${Constant.getAndroidId(ctx)}", if (MmkvUtils.getBoolean("isOpenVpn")) "1" else "0",
                    if (MmkvUtils.getBoolean("isOpenPolicy", false)) "1" else "0"
                ).await()
            }
            // Only a successful reply overwrites the flag; a non-success result is dropped without
            // logging.
            if (result.isSuccess()) MmkvUtils.putInt("isBlack", result.data.is_black)
        } catch (e: Exception) {
            // 网络失败时保留上次的结果
            MLog.d("SecureUtil", "checkBlack: $e")
        }
    }
}

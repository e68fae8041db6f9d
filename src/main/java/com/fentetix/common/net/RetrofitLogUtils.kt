/*
 * Builds the OkHttpClient that BaseRequestClient uses: a logging interceptor first, then any extra
 * interceptors in the given order, with 30-second connect, read and write timeouts. The logging
 * interceptor passes each line OkHttp prints to a lambda. The lambda sorts the line by its prefix,
 * tags it with an emoji and logs it through MLog at a level that suits that kind of line. JSON
 * bodies are pretty-printed with org.json and logged one line per call.
 */
package com.fentetix.common.net

import com.fentetix.common.constant.Constant
import com.fentetix.common.utils.MLog

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONArray
import org.json.JSONObject

object RetrofitLogUtils {

    private val TAG = "NetworkLog"

    /**
     * 创建带日志拦截器的OkHttpClient
     */
    fun createLoggingClient(
        logLevel: HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BODY,
        vararg interceptors: Interceptor
    ): OkHttpClient {
        // Application interceptors run in the order they are added. Logging is outermost, so it
        // sees the request before the custom interceptors change it and the response after they
        // do.
        val builder = OkHttpClient.Builder()
            .addInterceptor(getLoggingInterceptor(logLevel))

        // 添加自定义拦截器
        interceptors.forEach {
            builder.addInterceptor(it)
        }

        return builder
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    /**
     * 获取日志拦截器
     */
    fun getLoggingInterceptor(
        level: HttpLoggingInterceptor.Level
    ): HttpLoggingInterceptor {
        // Branches are tried top to bottom and the first matching prefix wins. A body line with
        // leading whitespace misses the JSON request branch and is trimmed in the else branch
        // instead.
        val loggingInterceptor = HttpLoggingInterceptor { message ->
            when {
                // 请求方法
                message.startsWith("--> POST") -> {
                    MLog.i(TAG, "🟡 POST 请求: ${message.substring(8)}")
                }
                message.startsWith("--> GET") -> {
                    MLog.i(TAG, "🔵 GET 请求: ${message.substring(8)}")
                }
                message.startsWith("--> PUT") -> {
                    MLog.i(TAG, "🟠 PUT 请求: ${message.substring(8)}")
                }
                message.startsWith("--> DELETE") -> {
                    MLog.i(TAG, "🔴 DELETE 请求: ${message.substring(10)}")
                }

                // 请求头
                message.startsWith("Content-Type:") -> {
                    MLog.v(TAG, "📄 $message")
                }
                message.startsWith("Content-Length:") -> {
                    MLog.v(TAG, "📏 $message")
                }
                // take(20) keeps "Authorization: " (15 chars) plus at most the first 5 characters
                // of the value.
                message.startsWith("Authorization:") -> {
                    // 隐藏Token信息
                    MLog.v(TAG, "🔐 ${message.take(20)}...")
                }

                // 请求体
                message.startsWith("{") || message.startsWith("[") -> {
                    // 尝试格式化JSON
                    logFormattedJson("请求参数", message)
                }
                message.startsWith("Form") -> {
                    MLog.d(TAG, "📋 $message")
                }

                // 响应
                message.startsWith("<--") -> {
                    // The status code is the first word after "<-- ", e.g. "404" in
                    // "<-- 404 x (12ms)", which goes to the warning branch.
                    val status = message.removePrefix("<-- ").substringBefore(" ")
                    when {
                        // Only exactly 200 counts as success; 201, 204 and any 3xx status fall
                        // through to the generic response branch.
                        status == "200" -> MLog.i(TAG, "✅ 请求成功: $message")
                        status.startsWith("4") -> MLog.w(TAG, "❌ 客户端错误: $message")
                        status.startsWith("5") -> MLog.e(TAG, "🚨 服务器错误: $message")
                        else -> MLog.i(TAG, "📡 响应: $message")
                    }
                }

                // 响应体
                message.startsWith("Response Body:") -> {
                    // 响应体会在单独的行中
                }

                // 默认日志
                else -> {
                    // 如果是响应体内容
                    if (message.trim().startsWith("{") || message.trim().startsWith("[")) {
                        // The trimmed text is parsed, so indented JSON is still formatted.
                        logFormattedJson("响应数据", message.trim())
                    } else {
                        MLog.d(TAG, message)
                    }
                }
            }
        }

        // Unless Constant.isDebug is true, the level is NONE and the lambda above never runs,
        // whatever logLevel the caller passes.
        loggingInterceptor.level = (
            if (!Constant.isDebug) HttpLoggingInterceptor.Level.NONE
            else level
        )
        return loggingInterceptor
    }

    /**
     * 格式化JSON日志
     */
    private fun logFormattedJson(tag: String, json: String) {
        try {
            // toString(4) indents each nesting level by four spaces. Text that fails to parse
            // lands in the catch and is logged raw on one line.
            val formattedJson = if (json.startsWith("{")) {
                JSONObject(json).toString(4)
            } else if (json.startsWith("[")) {
                JSONArray(json).toString(4)
            } else {
                json
            }
            MLog.d(TAG, "📦 $tag:")
            // Each line is a separate log call, so one large body can fill many log entries.
            formattedJson.split("\n").forEach { line ->
                MLog.d(TAG, "   $line")
            }
        } catch (e: Exception) {
            MLog.d(TAG, "📦 $tag (原始数据): $json")
        }
    }
}

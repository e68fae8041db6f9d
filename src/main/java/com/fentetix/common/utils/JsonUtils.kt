package com.fentetix.common.utils

import com.google.gson.Gson

object JsonUtils {

    /**
     * 根据 key 获取指定 JSON 字符串中的 value
     */
    fun getValue(json: String, key: String): Any? {
        return try {
            val gson = Gson()
            // Gson reads untyped numbers as Double, e.g. {"a":1} gives 1.0. Malformed or
            // non-object JSON returns null.
            val map = gson.fromJson(json, Map::class.java) as Map<String, Any>
            map[key]
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 将 JSON 字符串转换为 Map
     */
    fun jsonToMap(json: String): Map<String, Any> {
        val gson = Gson()
        // Unlike getValue, malformed JSON throws here. Numbers come back as Double.
        return gson.fromJson(json, Map::class.java) as Map<String, Any>
    }

    /**
     * 将 Map 转换为 JSON 字符串
     */
    fun mapToJson(map: Map<String, Any>): String {
        return Gson().toJson(map)
    }

    /**
     * 将 JSON 字符串转换为 List
     */
    fun jsonToList(json: String): List<Any> {
        val gson = Gson()
        return gson.fromJson(json, List::class.java) as List<Any>
    }
}

/*
 * Wraps MMKV's default instance as a typed key-value store. Getters decode straight from MMKV.
 * Most setters pass through putValue, which picks an encoding by runtime type, removes the key
 * when the value is null, and turns lists, maps and other objects into JSON with one shared Gson.
 * The object and list readers reverse that JSON using the class or TypeToken they are given. init
 * has to run before the first use of mmkv, because the lazy defaultMMKV call needs MMKV to be
 * initialized.
 */
package com.fentetix.common.utils

import android.content.Context
import android.os.Parcelable
import com.fentetix.common.net.BaseRequestClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

/**
 * 包含常用类型存取的Mmkv封装
 */
object MmkvUtils {

    /**
     * PublishedApi lets the public inline functions getParcelable and getValue reach this internal
     * instance; the lazy value is created on first access.
     */
    @PublishedApi
    internal val mmkv: MMKV by lazy { MMKV.defaultMMKV() }

    fun init(context: Context) {
        MMKV.initialize(context)
    }

    // 别名方法，用于处理字符串类型
    fun putString(key: String, value: String) = putValue(key, value)

    /**
     * decodeString can return null, so the elvis keeps the result non-null.
     */
    fun getString(key: String, defaultValue: String = ""): String =
        mmkv.decodeString(key, defaultValue) ?: defaultValue

    // 别名方法，用于处理整数类型
    fun putInt(key: String, value: Int) = putValue(key, value)

    fun getInt(key: String, defaultValue: Int = 0): Int =
        mmkv.decodeInt(key, defaultValue)

    // 别名方法，用于处理布尔类型
    fun putBoolean(key: String, value: Boolean) = putValue(key, value)

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean =
        mmkv.decodeBool(key, defaultValue)

    // 别名方法，用于处理长整型
    fun putLong(key: String, value: Long) = putValue(key, value)

    fun getLong(key: String, defaultValue: Long = 0): Long =
        mmkv.decodeLong(key, defaultValue)

    // 别名方法，用于处理浮点型
    fun putFloat(key: String, value: Float) = putValue(key, value)

    fun getFloat(key: String, defaultValue: Float = 0f): Float =
        mmkv.decodeFloat(key, defaultValue)

    // 别名方法，用于处理对象类型
    fun <T> putObject(key: String, obj: T?) {
        // A null object removes the key instead of storing the text "null", so getObject then
        // returns null for it.
        if (obj == null) {
            putValue(key, null)
            return
        }
        // The JSON is a String, so putValue stores it through its String branch; getObject reads
        // that same text back.
        putValue(key, gson.toJson(obj))
    }

    fun <T> getObject(key: String, clazz: Class<T>): T? {
        val json = mmkv.decodeString(key, null) ?: return null
        return gson.fromJson(json, clazz)
    }

    // 别名方法，用于处理列表类型
    fun <T> putList(key: String, list: List<T>?) {
        if (list == null) {
            putValue(key, null)
            return
        }
        putValue(key, gson.toJson(list))
    }

    fun <T> getList(key: String, clazz: Class<T>): List<T> {
        val json = mmkv.decodeString(key, null) ?: return emptyList()
        // getParameterized builds List<clazz>, so elements come back as clazz. For example, clazz
        // = User gives List<User> rather than a list of generic maps.
        val type = TypeToken.getParameterized(List::class.java, clazz).type
        return gson.fromJson(json, type)
    }

    // 别名方法，用于处理Parcelable类型
    fun <T : Parcelable> putParcelable(key: String, value: T?) {
        if (value == null) {
            putValue(key, null)
            return
        }
        // A non-null value reaches putValue's Parcelable branch, which comes before its Set, List
        // and JSON branches.
        putValue(key, value)
    }

    inline fun <reified T : Parcelable> getParcelable(key: String): T? {
        return try {
            // Any throwable raised while decoding, such as bad bytes or a different stored type,
            // is turned into null.
            mmkv.decodeParcelable(key, T::class.java)
        } catch (e: Throwable) {
            null
        }
    }

    fun <T : Parcelable> getParcelable(key: String, clazz: Class<T>): T? {
        return try {
            mmkv.decodeParcelable(key, clazz)
        } catch (e: Throwable) {
            null
        }
    }

    // 删除指定key的数据
    fun remove(key: String) {
        mmkv.removeValueForKey(key)
    }

    // 清空所有数据
    fun clearAll() {
        mmkv.clearAll()
    }

    // 判断key是否存在
    fun containsKey(key: String): Boolean =
        mmkv.containsKey(key)

    // 获取所有key
    fun getAllKeys(): Array<String> =
        mmkv.allKeys() ?: emptyArray()

    fun putValue(key: String, value: Any?) {
        when (value) {
            // Branches are tested in order, so an object that is both Parcelable and a List is
            // stored as a Parcelable. The null branch here is the removal path that putObject,
            // putList and putParcelable rely on.
            null -> remove(key)
            is String -> mmkv.encode(key, value)
            is Int -> mmkv.encode(key, value)
            is Long -> mmkv.encode(key, value)
            is Boolean -> mmkv.encode(key, value)
            is Float -> mmkv.encode(key, value)
            is Double -> mmkv.encode(key, value)
            is ByteArray -> mmkv.encode(key, value)
            is Parcelable -> mmkv.encode(key, value)
            is Set<*> -> {
                // 确保所有元素都是String类型
                if (value.all { it is String }) {
                    // An empty set passes the all check and is stored as an empty string set.
                    @Suppress("UNCHECKED_CAST")
                    mmkv.encode(key, value as Set<String>)
                } else {
                    // A set with any non-String element writes nothing and throws.
                    throw IllegalArgumentException("Set must contain only String elements")
                }
            }

            is List<*> -> mmkv.encode(key, gson.toJson(value))  //列表序列化为json字符串
            is Map<*, *> -> mmkv.encode(key, gson.toJson(value))
            is Enum<*> -> mmkv.encode(key, value.name)
            else -> try {
                // Enums stored by the branch above keep only their name. Any exception Gson raises
                // here is rethrown as IllegalArgumentException naming the value's class.
                mmkv.encode(key, gson.toJson(value))
            } catch (e: Exception) {
                throw IllegalArgumentException("Unsupported type: ${value.javaClass.name}")
            }
        }
    }


    fun isLogin(): Boolean = getBoolean("isLogin", false)
    fun setLogin(isLogin: Boolean) {
        putBoolean("isLogin", isLogin)
    }

    /**
     * userId, deviceId and OAID survive logout. Only these three keys are cleared.
     */
    fun clearLogin() {
        // After this call, isLogin reads false and getLoginPhone reads an empty string.
        remove("isLogin")
        remove("loginPhone")
        remove("isReview")
    }

    fun getLoginPhone(): String = getString("loginPhone", "")
    fun setLoginPhone(phone: String) {
        putString("loginPhone", phone)
    }

    fun getUserId(): String = getString("userId", "")
    fun setUserId(userId: String) {
        putString("userId", userId)
    }

    fun getDeviceId(): String = getString("deviceId", "")
    fun setDeviceId(deviceId: String) = putString("deviceId", deviceId)

    fun setRequestUrl(context: Context, url: String) {
        // getRequestUrl reads the "baseUrl" key directly, so it returns only what is stored under
        // that key.
        BaseRequestClient.setBaseUrl(context, url)
    }

    fun getRequestUrl(): String = getString("baseUrl", "")

    /**
     * The default is true, so ads count as open until setOpenAd(false) is stored.
     */
    fun isOpenAd(): Boolean = getBoolean("isOpenAd", true)
    fun setOpenAd(isOpen: Boolean) {
        putBoolean("isOpenAd", isOpen)
    }

    fun getOAID(): String = getString("OAID", "")
    fun setOAID(oaid: String) {
        putString("OAID", oaid)
    }

    fun decodeLong(key: String, defaultValue: Long = 0): Long {
        return mmkv.decodeLong(key, defaultValue)
    }

    /**
     * Dispatch uses the reified class. A null default becomes 0, false, 0f or 0.0 for primitives,
     * so getValue<Int>("k") on a missing key returns 0, not null.
     */
    inline fun <reified T> getValue(key: String, defaultValue: T? = null): T? =
        when (T::class) {
            String::class -> mmkv.decodeString(key, defaultValue as? String) as? T
            Int::class -> mmkv.decodeInt(key, defaultValue as? Int ?: 0) as? T
            Long::class -> mmkv.decodeLong(key, defaultValue as? Long ?: 0) as? T
            Boolean::class -> mmkv.decodeBool(key, defaultValue as? Boolean ?: false) as? T
            Float::class -> mmkv.decodeFloat(key, defaultValue as? Float ?: 0f) as? T
            Double::class -> mmkv.decodeDouble(key, defaultValue as? Double ?: 0.0) as? T
            ByteArray::class -> mmkv.decodeBytes(key, defaultValue as? ByteArray) as? T
            // A stored string set is returned as-is, and a missing key gives the default.
            Set::class -> mmkv.decodeStringSet(key, defaultValue as? Set<String?>) as? T
            List::class -> {
                // 列表按JSON反序列化
                val json = mmkv.decodeString(key, null) ?: return defaultValue
                try {
                    // With List<*>, Gson loses the element type: objects come back as maps and
                    // numbers as Double, so stored [1,2] reads back as [1.0, 2.0].
                    val type = object : TypeToken<List<*>>() {}.type
                    gson.fromJson<Any?>(json, type) as? T
                } catch (e: Exception) {
                    defaultValue
                }
            }

            Map::class -> {
                // Map按JSON反序列化
                val json = mmkv.decodeString(key, null) ?: return defaultValue
                try {
                    // Values are untyped here too, so nested objects come back as maps and numbers
                    // as Double.
                    val type = object : TypeToken<Map<String, *>>() {}.type
                    gson.fromJson<Any?>(json, type) as? T
                } catch (e: Exception) {
                    defaultValue
                }
            }

            else -> {
                // 尝试JSON反序列化
                val json = mmkv.decodeString(key, null) ?: return defaultValue
                try {
                    // A parse failure returns defaultValue instead of throwing.
                    gson.fromJson(json, T::class.java)
                } catch (e: Exception) {
                    defaultValue
                }
            }
        }


    /**
     * One lazily created Gson is shared by every reader and writer. PublishedApi exposes it to the
     * inline getValue.
     */
    @PublishedApi
    internal val gson: Gson by lazy { Gson() }
}

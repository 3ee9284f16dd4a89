/*
 * Typed wrapper over one private SharedPreferences file. Every getter goes through getValue, which
 * picks the matching typed read from the runtime type of the default, and saveValue does the same
 * for writes. Only Int, Long, String, Float and Boolean are supported, and any other type throws
 * IllegalArgumentException.
 */
package com.jaldalio.cleanuser.utils

import android.content.Context
import android.content.SharedPreferences
import com.jaldalio.cleanuser.AppContextHelper

object PreferencesUtils {
    private const val name = "huaRenSuJie_Config"
    /**
     * The file is opened on first use, so AppContextHelper.mContext must be set before any read or
     * write.
     */
    private val prefs: SharedPreferences by lazy {
        AppContextHelper.mContext!!.getSharedPreferences(
            name,
            Context.MODE_PRIVATE
        )
    }

    fun getValue(key: String, default: Any): Any = when (default) {
        is Int -> prefs.getInt(key, default)
        is String -> prefs.getString(key, default)!!
        is Long -> prefs.getLong(key, default)
        is Float -> prefs.getFloat(key, default)
        is Boolean -> prefs.getBoolean(key, default)
        else -> throw IllegalArgumentException("SharedPreferences 类型错误")
    }

    /**
     * The default's type decides the read, so a key saved with another type makes the platform
     * getter throw ClassCastException.
     */
    fun getString(key: String, default: String = ""): String = getValue(key, default) as String

    fun getInt(key: String, default: Int = 0): Int = getValue(key, default) as Int

    fun getLong(key: String, default: Long = 0): Long = getValue(key, default) as Long

    fun getBoolean(key: String, default: Boolean = false): Boolean = getValue(key, default) as Boolean

    fun getFloat(key: String, default: Float = 0F): Float = getValue(key, default) as Float

    /**
     * 保存数据
     * @param value 只能是这几种类型 <Int, Long, String, Float, Boolean>
     */
    fun saveValue(key: String, value: Any) {
        val editor = prefs.edit()
        when (value) {
            is Long -> editor.putLong(key, value)
            is Int -> editor.putInt(key, value)
            is String -> editor.putString(key, value)
            is Float -> editor.putFloat(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> {
                throw IllegalArgumentException("SharedPreferences 类型错误")
            }
        }
        // apply writes to disk asynchronously, but the in-memory values change at once, so a
        // following read sees them.
        editor.apply()
    }

    /**
     * 清除全部缓存
     */
    fun clear() {
        prefs.edit().clear().apply()
    }

    /**
     * 移除缓存
     */
    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

}

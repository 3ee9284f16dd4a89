/*
 * Converts between objects and JSON with one shared Gson: getString serialises any value, and
 * getArray reads a JSON array into a list of the given class.
 */
package com.jaldalio.cleanuser.utils

import com.google.gson.Gson
import com.google.gson.JsonParser

object GsonUtils {
    private val gson = Gson()

    fun getString(any: Any?): String = gson.toJson(any)

    /**
     * An empty, null or unreadable JSON text gives an empty list.
     */
    fun <T> getArray(json: String?, clazz: Class<T>): ArrayList<T> {
        val list = arrayListOf<T>()
        try {
            val element = JsonParser.parseString(json ?: "")
            if (element.isJsonArray) {
                element.asJsonArray.forEach { list.add(gson.fromJson(it, clazz)) }
            }
        } catch (e: Exception) {
            JLog.e("GsonUtils.getArray: ${e.message}")
        }
        return list
    }
}

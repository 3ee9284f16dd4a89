/*
 * Small string helpers: one check treats the literal text "null" the same as an empty string, and
 * one joiner puts a separator between list items.
 */
package com.jaldalio.cleanuser.utils

object StringUtils {
    fun isEmpty(str: String): Boolean {
        // Returns true only for "" and the four-letter text "null"; text made only of whitespace
        // counts as non-empty.
        return if ("null" == str || str == "") {
            true
        } else {
            false
        }
    }

    fun listToString(list: List<String>, symbol: String): String {
        val stringBuilder = StringBuilder()
        if (list.isNotEmpty()) {
            for (i in list.indices) {
                // The separator follows every item except the last, so ["a","b","c"] with ","
                // gives "a,b,c"; an empty list gives "".
                if (i < list.size - 1) {
                    stringBuilder.append(list[i] + symbol)
                } else {
                    stringBuilder.append(list[i])
                }
            }
        }
        return stringBuilder.toString()
    }
}

/*
 * Writes error-level messages to Logcat under one fixed tag.
 */
package com.jaldalio.cleanuser.utils

import android.util.Log

/**
 * 日志
 */
object JLog {
    private const val TAG = "cleanuser"

    @JvmStatic
    fun e(msg: String) {
        Log.e(TAG, msg)
    }
}

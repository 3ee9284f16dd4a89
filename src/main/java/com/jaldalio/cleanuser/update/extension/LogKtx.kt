package com.jaldalio.cleanuser.update.extension

import android.util.Log

/**
 * 更新模块日志
 * @param content String?
 */
internal fun log(content: String?) {
    Log.e("UpdateAppUtils", content ?: "")
}

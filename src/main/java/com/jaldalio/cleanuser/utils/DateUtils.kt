/*
 * Gives today's date as a yyyy-MM-dd string, formatted anew on every read of currentDate in the
 * device's default time zone.
 */
package com.jaldalio.cleanuser.utils

import java.text.SimpleDateFormat
import java.util.Date

/**
 * 功能：格式化工具类
 */
object DateUtils {
    /**
     * 获取日期（国标日期格式）,例如 2013-03-12
     * 使用：DateUtils.currentDate
     */
    val currentDate: String
        get() {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            val date = Date(System.currentTimeMillis())
            return sdf.format(date)
        }
}

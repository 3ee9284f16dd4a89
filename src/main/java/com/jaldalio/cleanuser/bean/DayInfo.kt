package com.jaldalio.cleanuser.bean

/**
 * Description:
 *日期
 */
data class DayInfo (var Date: String,
                    var DateStr: String,
                    var Title: String,
                    var isCheck: Boolean)

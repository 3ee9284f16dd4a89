package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

/**
 * Description:
 *日期
 */
data class DayInfo (@SerializedName("Date") var date: String,
                    @SerializedName("DateStr") var dateStr: String,
                    @SerializedName("Title") var title: String,
                    var isCheck: Boolean)

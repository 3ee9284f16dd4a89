/*
 * Gson fills Status, Time and TimeString, and isCheck has no SerializedName, so it maps by its own
 * name.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

data class TimeInfo(
    @SerializedName("Status") var status: Int,
    @SerializedName("Time") var time:String,
    @SerializedName("TimeString") var timeString:String,
    var isCheck: Boolean
)

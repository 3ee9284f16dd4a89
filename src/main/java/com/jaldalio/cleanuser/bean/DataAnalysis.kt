package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

/**
 * Description:
 *消息数据分析
 */
data class DataAnalysis(
    @SerializedName("AverageReceiveTime") val averageReceiveTime: String,
    @SerializedName("InformCount") val informCount: Int
)

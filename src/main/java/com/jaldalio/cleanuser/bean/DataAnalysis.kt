package com.jaldalio.cleanuser.bean

/**
 * Description:
 *消息数据分析
 */
data class DataAnalysis(
    val AverageReceiveTime: String,
    val InformCount: Int
)

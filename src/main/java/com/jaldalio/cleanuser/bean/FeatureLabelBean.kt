package com.jaldalio.cleanuser.bean

/**
 * Description:
 *特色标签
 */
data class FeatureLabelBean(
    val Id: Int,
    val CleanerId: String,
    val FeatureLabelId: Int,
    val FeatureLabelIdStr: String
)

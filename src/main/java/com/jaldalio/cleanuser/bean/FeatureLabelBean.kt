package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

/**
 * Description:
 *特色标签
 */
data class FeatureLabelBean(
    @SerializedName("Id") val id: Int,
    @SerializedName("CleanerId") val cleanerId: String,
    @SerializedName("FeatureLabelId") val featureLabelId: Int,
    @SerializedName("FeatureLabelIdStr") val featureLabelIdStr: String
)

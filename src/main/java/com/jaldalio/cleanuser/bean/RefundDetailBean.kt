/*
 * Holds one refund request's details as read from JSON, with each property filled by Gson from the
 * capitalized key named in its annotation.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

/**
 * The refund amount arrives as a String, not a number, and all fields are read-only.
 */
data class RefundDetailBean(
    @SerializedName("DateCreated") val dateCreated: String,//申请时间
     @SerializedName("Images") val images: List<String>,//售后图片
     @SerializedName("IsBlack") val isBlack: Int,
     @SerializedName("OrderNo") val orderNo: String, //订单编号
     @SerializedName("Reason") val reason: String, //申请原因
     @SerializedName("ReasonType") val reasonType: Int,//退款原因
     @SerializedName("RefundAmount") val refundAmount: String,//退款金额
     @SerializedName("Remark") val remark: String,//退款详细原因
     @SerializedName("Status") val status: Int //状态
)

package com.jaldalio.cleanuser.bean

/**
 * Every field is non-null, so all nine values, including Images, must be supplied.
 */
data class RefundDetailBean(
    val DateCreated: String,//申请时间
     val Images: List<String>,//售后图片
     val IsBlack: Int,
     val OrderNo: String, //订单编号
     val Reason: String, //申请原因
     val ReasonType: Int,//退款原因
     val RefundAmount: String,//退款金额
     val Remark: String,//退款详细原因
     val Status: Int //状态
)

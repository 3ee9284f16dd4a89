/*
 * Request body for applying for a refund; Gson maps each camelCase property to the PascalCase key
 * named in its SerializedName.
 */
package com.jaldalio.cleanuser.body

import com.google.gson.annotations.SerializedName

class ApplyRefundBody {
    @SerializedName("OrderNo") var orderNo: String? = null
    /**
     * IsBlack and ReasonType are primitive Ints that start at 0, so they are never null and always
     * carry a value.
     */
    @SerializedName("IsBlack") var isBlack = 0
    @SerializedName("RefundAmount") var refundAmount: String? = null
    @SerializedName("ReasonType") var reasonType = 0
    @SerializedName("DateCreated") var dateCreated: String? = null
    @SerializedName("Reason") var reason: String? = null
    @SerializedName("Status") var status: String? = null
    @SerializedName("Remark") var remark: String? = null
    @SerializedName("Images") var images: List<String>? = null

}

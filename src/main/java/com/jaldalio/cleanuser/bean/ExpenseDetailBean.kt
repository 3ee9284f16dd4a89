/*
 * Holds one expense record that Gson reads from keys such as Amount and BillId.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

/**
 * Description:
 * 消费明细
 */
data class ExpenseDetailBean(
    @SerializedName("Amount") val amount: String,
    @SerializedName("AmountStr") val amountStr: String,
    @SerializedName("BillId") val billId: Int,
    @SerializedName("BillType") val billType: Int,
    @SerializedName("DateCreated") val dateCreated: String,
    @SerializedName("Name") val name: String
) {
    /**
     * Prints the JSON key names, such as Amount, in place of the data-class property names.
     */
    override fun toString(): String {
        return "ExpenseDetailBean(Amount='$amount', AmountStr='$amountStr', BillId=$billId, BillType=$billType, DateCreated='$dateCreated', Name='$name')"
    }
}

package com.jaldalio.cleanuser.bean

/**
 * Description:
 * 消费明细
 */
data class ExpenseDetailBean(
    val Amount: String,
    val AmountStr: String,
    val BillId: Int,
    val BillType: Int,
    val DateCreated: String,
    val Name: String
) {
    /**
     * Same fields as the generated data class toString, but String values are quoted.
     */
    override fun toString(): String {
        return "ExpenseDetailBean(Amount='$Amount', AmountStr='$AmountStr', BillId=$BillId, BillType=$BillType, DateCreated='$DateCreated', Name='$Name')"
    }
}

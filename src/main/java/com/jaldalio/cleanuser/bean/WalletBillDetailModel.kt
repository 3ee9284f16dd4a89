/*
 * A bill detail response whose payload type, passed to BaseModel as its type argument, is the
 * nested DataBean holding an order number and house name.
 */
package com.jaldalio.cleanuser.bean

import com.google.gson.annotations.SerializedName

import com.jaldalio.cleanuser.base.BaseModel

class WalletBillDetailModel : BaseModel<WalletBillDetailModel.DataBean>() {

    class DataBean(orderNo: String, houseName: String) {
        @SerializedName("OrderNo") var orderNo: String? = orderNo
        @SerializedName("HouseName") var houseName: String? = houseName
    }
}

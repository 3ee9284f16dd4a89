package com.jaldalio.cleanuser.bean

import com.jaldalio.cleanuser.base.BaseModel

class WalletBillDetailModel : BaseModel<WalletBillDetailModel.DataBean>() {

    /**
     * No no-arg constructor; the nullable fields start from the non-null arguments.
     */
    class DataBean(orderNo: String, houseName: String) {
        var OrderNo: String? = orderNo
        var HouseName: String? = houseName
    }
}

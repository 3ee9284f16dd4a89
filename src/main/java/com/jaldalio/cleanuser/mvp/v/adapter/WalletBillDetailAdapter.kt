/*
 * Shows wallet bill entries in item_list_wallet_bill_detail rows, putting each entry's houseName
 * into the expenditureDetail text, and skips binding when an entry is null.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.WalletBillDetailModel

class WalletBillDetailAdapter : BaseQuickAdapter<WalletBillDetailModel.DataBean, BaseViewHolder>(R.layout.item_list_wallet_bill_detail) {

    override fun convert(helper: BaseViewHolder, item: WalletBillDetailModel.DataBean?) {
        item?.let {
           helper.setText(R.id.expenditureDetail, item.houseName)
        }
    }
}

/*
 * Shows the same WalletBillDetailModel entries as WalletBillDetailAdapter but with the
 * item_list_wallet_detail layout, binding only houseName into expenditureDetail; a null item
 * leaves the row unbound.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.WalletBillDetailModel

class WalletTransactionDetailAdapter : BaseQuickAdapter<WalletBillDetailModel.DataBean, BaseViewHolder>(R.layout.item_list_wallet_detail) {

    override fun convert(helper: BaseViewHolder, item: WalletBillDetailModel.DataBean?) {
        item?.let {
            helper.setText(R.id.expenditureDetail, item.houseName)
        }
    }
}

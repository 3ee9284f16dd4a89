/*
 * Pairs wallet bill detail entries with the order item layout; its convert step binds no data into
 * the row views.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.WalletBillDetailModel

class MySubscribeOrderAdapter : BaseQuickAdapter<WalletBillDetailModel.DataBean, BaseViewHolder>(R.layout.item_list_order) {

    override fun convert(helper: BaseViewHolder, item: WalletBillDetailModel.DataBean?) {
    }
}

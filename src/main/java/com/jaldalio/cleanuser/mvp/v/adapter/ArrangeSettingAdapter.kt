/*
 * Uses WalletBillDetailModel.DataBean rows, putting houseName in title and orderNo in
 * order_number. It registers child clicks on image and arrange_image so the host screen can tell
 * the two targets apart.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.WalletBillDetailModel

class ArrangeSettingAdapter : BaseQuickAdapter<WalletBillDetailModel.DataBean, BaseViewHolder>(R.layout.item_list_arrange_setting) {

    override fun convert(helper: BaseViewHolder, item: WalletBillDetailModel.DataBean?) {
        item?.let {
            helper.setText(R.id.title, it.houseName)
            helper.setText(R.id.order_number, it.orderNo)

            helper.addOnClickListener(R.id.image)
            helper.addOnClickListener(R.id.arrange_image)
        }
    }
}

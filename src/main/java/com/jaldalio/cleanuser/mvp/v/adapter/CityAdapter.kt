/*
 * Shows only the houseName of each WalletBillDetailModel.DataBean in the city view. It binds no
 * other field and registers no click listeners.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.WalletBillDetailModel

class CityAdapter : BaseQuickAdapter<WalletBillDetailModel.DataBean, BaseViewHolder>(R.layout.item_list_city) {

    override fun convert(helper: BaseViewHolder, item: WalletBillDetailModel.DataBean?) {
        item?.let {
            helper.setText(R.id.city, it.houseName)
        }
    }
}

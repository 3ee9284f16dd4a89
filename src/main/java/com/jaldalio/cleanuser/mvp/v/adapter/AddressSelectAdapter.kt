/*
 * Shows each SearchAddressBean's name in user_address and its district in des. Rows register no
 * child clicks, and a null item leaves the row as it was.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.SearchAddressBean

class AddressSelectAdapter : BaseQuickAdapter<SearchAddressBean, BaseViewHolder>(R.layout.item_list_address_select) {

    override fun convert(helper: BaseViewHolder, item: SearchAddressBean?) {
        item?.let {
            helper.setText(R.id.user_address, it.name)
            helper.setText(R.id.des, it.district)
        }
    }
}

/*
 * Binds each AddressBean's name, phone and address into an item_list_address row. It registers
 * child clicks on compile_image, del_image and field_address, which reach the owning screen
 * through the adapter's child-click callback. A null item leaves the recycled row's views
 * unchanged.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.AddressBean

class AddressAdapter : BaseQuickAdapter<AddressBean, BaseViewHolder>(R.layout.item_list_address) {

    override fun convert(helper: BaseViewHolder, item: AddressBean?) {
        item?.let {
            helper.setText(R.id.user_name, it.name)
            helper.setText(R.id.user_phone, it.phone)
            helper.setText(R.id.user_address, it.address)

            helper.addOnClickListener(R.id.compile_image)
            helper.addOnClickListener(R.id.del_image)
            helper.addOnClickListener(R.id.field_address)
        }
    }
}

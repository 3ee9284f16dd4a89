/*
 * Shows each house as a row with its name and a Glide-loaded picture. It also registers three
 * child views so that taps on them reach the adapter's item-child click listener, where the owning
 * screen tells them apart by view id.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.HouseBean

class MyHouseAdapter : BaseQuickAdapter<HouseBean, BaseViewHolder>(R.layout.item_list_house) {

    override fun convert(helper: BaseViewHolder, item: HouseBean?) {
        item?.let {
            helper.setText(R.id.houseName, it.name)
            Glide.with(mContext).load(it.image).into(helper.getView<AppCompatImageView>(R.id.houseImage))
            // Registration runs on every bind, and clicks go to whatever OnItemChildClickListener
            // the screen sets on this adapter.
            helper.addOnClickListener(R.id.compileImage)
            helper.addOnClickListener(R.id.setDefault)
            helper.addOnClickListener(R.id.fieldHouse)
        }
    }
}

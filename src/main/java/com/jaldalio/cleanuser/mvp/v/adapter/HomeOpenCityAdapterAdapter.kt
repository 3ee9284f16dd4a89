/*
 * Binds each OpenRegion's name into one grid cell; its clicks are wired by the HomeOpenCityAdapter
 * that hosts it.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.OpenRegion

class HomeOpenCityAdapterAdapter :
    BaseQuickAdapter<OpenRegion, BaseViewHolder>(R.layout.item_list_city) {
    override fun convert(helper: BaseViewHolder, item: OpenRegion?) {
        item?.apply {
            helper.setText(R.id.city, item.regionName)
        }
    }

}

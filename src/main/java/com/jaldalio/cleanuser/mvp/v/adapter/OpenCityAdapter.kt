/*
 * Lists open cities by writing each OpenCityBean's city name into the row's text view, and skips
 * null items.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.OpenCityBean

class OpenCityAdapter : BaseQuickAdapter<OpenCityBean, BaseViewHolder>(R.layout.item_list_city) {

    override fun convert(helper: BaseViewHolder, item: OpenCityBean?) {
        item?.let {
            helper.setText(R.id.city, it.cityName)
        }
    }
}

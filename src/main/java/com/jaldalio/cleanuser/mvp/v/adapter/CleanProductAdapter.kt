/*
 * Fills the title, des and price views from a CleanProductBean's name, summary and priceString.
 * The price text is shown exactly as supplied, with no formatting here.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.CleanProductBean

class CleanProductAdapter : BaseQuickAdapter<CleanProductBean, BaseViewHolder>(R.layout.item_list_clean_products) {

    override fun convert(helper: BaseViewHolder, item: CleanProductBean?) {

        item?.let {
            helper.setText(R.id.title, it.name)
            helper.setText(R.id.des, it.summary)
            helper.setText(R.id.price, it.priceString)
        }
    }
}

/*
 * Inflates item_booking_advice for each String, but convert binds nothing, so every row shows only
 * the layout's static content.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R

class BookingAdviceAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_booking_advice) {

    override fun convert(helper: BaseViewHolder, item: String?) {
    }
}

/*
 * Shows wallet bill detail entries in the time-item layout. houseName goes into the time view and
 * orderNo into the price view. An entry is highlighted only when its orderNo equals the string
 * "5". No click handling is registered here.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.WalletBillDetailModel

class SelectTimeAdapter : BaseQuickAdapter<WalletBillDetailModel.DataBean, BaseViewHolder>(R.layout.item_list_time) {

    override fun convert(helper: BaseViewHolder, item: WalletBillDetailModel.DataBean?) {
        if (item != null) {
            // These helper calls set the same two texts that 259 and 260 set again through the
            // fetched views, so the final text is the same either way.
            helper.setText(R.id.time, item.houseName)
            helper.setText(R.id.price, item.orderNo)
            val fieldTime: LinearLayoutCompat = helper.getView(R.id.field_time)
            val timeView: AppCompatTextView = helper.getView(R.id.time)
            val priceView: AppCompatTextView = helper.getView(R.id.price)

            timeView.text = item.houseName
            priceView.text = item.orderNo

            // The match is exact string equality. "5" gives white text on the select background,
            // while "05" or " 5" fall to the gray branch.
            if (item.orderNo.equals("5")) {
                fieldTime.setBackgroundResource(R.drawable.date_background_select)
                timeView.setTextColor(ContextCompat.getColor(mContext, R.color.white))
                priceView.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            } else {
                // Using the transparent colour resource as the background clears a highlight left
                // on a recycled row by an earlier matching entry.
                fieldTime.setBackgroundResource(R.color.transparent)
                timeView.setTextColor(ContextCompat.getColor(mContext, R.color.gray))
                priceView.setTextColor(ContextCompat.getColor(mContext, R.color.gray))
            }
        }
    }
}

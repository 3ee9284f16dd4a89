/*
 * Shows time-slot items for reserved bookings, styled by two flags on each TimeInfo. status says
 * whether a slot can be chosen, and isCheck marks the chosen one among selectable slots. The
 * selection lives in the items, and convert only runs on bind, so whoever changes isCheck must
 * also ask the adapter to refresh before the style changes.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.TimeInfo

class ReservedSelectServiceTimeAdapter : BaseQuickAdapter<TimeInfo, BaseViewHolder>(R.layout.item_list_time) {

    override fun convert(helper: BaseViewHolder, item: TimeInfo?) {
        if (item != null) {
            val timeView: AppCompatTextView = helper.getView(R.id.time)
            val fieldTime: LinearLayoutCompat = helper.getView(R.id.field_time)

            timeView.text = item.timeString

            // Status 1 marks a slot as selectable. Any other value gets the gray background and
            // gray text.
            if (item.status == 1) {

                fieldTime.setBackgroundResource(R.drawable.service_date_unselect_background)
                // A selectable slot with isCheck true gets the select background and highlight
                // text colour. One with isCheck false gets the unselect background and gray text.
                if (item.isCheck) {
                    fieldTime.setBackgroundResource(R.drawable.service_date_select_background)
                    timeView.setTextColor(ContextCompat.getColor(mContext, R.color.select_date_text_color))
                } else {
                    fieldTime.setBackgroundResource(R.drawable.service_date_unselect_background)
                    timeView.setTextColor(ContextCompat.getColor(mContext, R.color.gray))
                }
            } else {
                // An unavailable slot looks the same whatever isCheck is, so a checked but
                // unavailable slot still shows as gray.
                fieldTime.setBackgroundResource(R.drawable.service_date_gray_background)
                timeView.setTextColor(ContextCompat.getColor(mContext, R.color.gray))
            }
        }
    }
}

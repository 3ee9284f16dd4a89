/*
 * Shows selectable service time slots. status decides whether a slot is available, and isCheck
 * marks the selected one. Unlike the reserved variant, each row also has a time_status label whose
 * visibility follows availability. The selection state belongs to the TimeInfo items, so the
 * caller changes isCheck and then rebinds to update the styling.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.TimeInfo

class SelectServiceTimeAdapter : BaseQuickAdapter<TimeInfo, BaseViewHolder>(R.layout.item_list_select_service_time) {

    override fun convert(helper: BaseViewHolder, item: TimeInfo?) {
        if (item != null) {
            val timeView: AppCompatTextView = helper.getView(R.id.time)
            val timeStatus: AppCompatTextView = helper.getView(R.id.time_status)
            val fieldTime: LinearLayoutCompat = helper.getView(R.id.field_time)

            timeView.text = item.timeString

            // Status 1 means the slot is available, so the status label is hidden and isCheck
            // picks the style. Other values show the label on a gray background with gray text.
            if (item.status == 1) {
                fieldTime.setBackgroundResource(R.drawable.service_date_unselect_background)
                // The status label is hidden for available slots and shown at 198 for the rest.
                // Because both branches set it, a recycled row never keeps the previous item's
                // visibility.
                timeStatus.visibility = View.GONE
                // For an available slot, isCheck true gives the select background and highlight
                // colour, and false gives the unselect background with gray text.
                if (item.isCheck) {
                    fieldTime.setBackgroundResource(R.drawable.service_date_select_background)
                    timeView.setTextColor(ContextCompat.getColor(mContext, R.color.select_date_text_color))
                } else {
                    fieldTime.setBackgroundResource(R.drawable.service_date_unselect_background)
                    timeView.setTextColor(ContextCompat.getColor(mContext, R.color.gray))
                }
            } else {
                fieldTime.setBackgroundResource(R.drawable.service_date_gray_background)
                // An unavailable slot shows its status label and gray styling, whatever isCheck
                // says.
                timeStatus.visibility = View.VISIBLE
                timeView.setTextColor(ContextCompat.getColor(mContext, R.color.gray))
            }
        }
    }
}

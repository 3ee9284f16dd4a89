/*
 * Shows the day items that can be picked when choosing a service date. Each row displays the
 * item's title and date string. isCheck alone chooses highlighted or gray styling; there is no
 * unavailable state like the time adapters have. The caller owns the selection: it changes isCheck
 * and then refreshes the adapter.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.DayInfo

class SelectServiceWeekAdapter : BaseQuickAdapter<DayInfo, BaseViewHolder>(R.layout.item_list_week) {

    override fun convert(helper: BaseViewHolder, item: DayInfo?) {
        if (item != null) {
            val weekView: AppCompatTextView = helper.getView(R.id.week)
            val dateView: AppCompatTextView = helper.getView(R.id.date)
            val fieldWeek: LinearLayoutCompat = helper.getView(R.id.field_week)

            weekView.text = item.title
            dateView.text = item.dateStr

            // Both branches set the background and both text colours, so a recycled row never
            // keeps the previous day's highlight.
            if (item.isCheck) {
                fieldWeek.setBackgroundResource(R.drawable.service_date_select_background)
                weekView.setTextColor(ContextCompat.getColor(mContext, R.color.select_date_text_color))
                dateView.setTextColor(ContextCompat.getColor(mContext, R.color.select_date_text_color))
            } else {
                fieldWeek.setBackgroundResource(R.drawable.service_date_unselect_background)
                weekView.setTextColor(ContextCompat.getColor(mContext, R.color.gray))
                dateView.setTextColor(ContextCompat.getColor(mContext, R.color.gray))
            }
        }
    }
}

/*
 * Binds order-tracking entries as title, message and creation-time rows, hiding the connecting
 * line view on the entry flagged isLast and showing it on every other.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.TailAfterOrderBean

class TailAfterOrderAdapter : BaseQuickAdapter<TailAfterOrderBean, BaseViewHolder>(R.layout.item_list_tail_after_order) {

    override fun convert(helper: BaseViewHolder, item: TailAfterOrderBean?) {
        if (item != null) {
            val view = helper.getView<View>(R.id.line)
            helper.setText(R.id.title, item.title)
            helper.setText(R.id.content, item.message)
            helper.setText(R.id.time, item.dateCreatedStr)
            // Both branches are needed because rows are recycled; without the VISIBLE case a row
            // that was last before would keep its line hidden.
            if (item.isLast) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
            }
        }
    }
}

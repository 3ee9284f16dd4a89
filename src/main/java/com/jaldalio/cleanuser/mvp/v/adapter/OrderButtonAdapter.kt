/*
 * Styles each order action button: the bean's text is shown as given, and its color code picks a
 * background and text color pair. OrderAdapter creates one per order row and handles the clicks
 * itself.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.OrderButtonBean

class OrderButtonAdapter : BaseQuickAdapter<OrderButtonBean, BaseViewHolder>(R.layout.item_list_order_button) {

    override fun convert(helper: BaseViewHolder, item: OrderButtonBean?) {
        item?.let {
            val button = helper.getView<AppCompatTextView>(R.id.button)
            button.text = it.text
            // Code 1 gives gray styling and 2 gives red; any other code leaves the background and
            // text color that the reused view already has.
            when (it.color) {
                1 -> {
                    button.setBackgroundResource(R.drawable.order_gray_button_unselected)
                    button.setTextColor(ContextCompat.getColor(mContext,R.color.gray))
                }
                2 -> {
                    button.setBackgroundResource(R.drawable.order_red_button_unselected)
                    button.setTextColor(ContextCompat.getColor(mContext,R.color.money_text_color))
                }
            }
        }
    }
}

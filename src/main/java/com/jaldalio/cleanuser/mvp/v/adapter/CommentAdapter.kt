/*
 * Renders each CommonButtonModel as a label showing houseType, styled by isCheck: green gradient
 * with white text when true, gray background and gray text otherwise. Nothing here changes
 * isCheck, so a new selection only appears after the caller updates the model and refreshes the
 * row.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.CommonButtonModel

class CommentAdapter : BaseQuickAdapter<CommonButtonModel, BaseViewHolder>(R.layout.item_list_comment) {
    override fun convert(helper: BaseViewHolder, item: CommonButtonModel?) {
        if(item!=null){
            val orderButton: AppCompatTextView = helper.getView(R.id.comment)
            orderButton.text = item.houseType
            // Both branches set background and text color, so a recycled view never keeps the
            // other state's look.
            if (item.isCheck) {
                orderButton.setBackgroundResource(R.drawable.comment_green_gradient_button_selected)
                orderButton.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            } else {
                orderButton.setBackgroundResource(R.drawable.order_gray_button_unselected)
                orderButton.setTextColor(ContextCompat.getColor(mContext, R.color.gray))
            }
        }
    }
}

/*
 * Lists selectable causes, each row showing the cause text and a select or unselect icon from its
 * isCheck flag. The choice itself is kept on the CommonCauseBean items, and the icon reflects it
 * only when the row is bound.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.CommonCauseBean

class RefundCauseAdapter : BaseQuickAdapter<CommonCauseBean, BaseViewHolder>(R.layout.item_list_cancel_subscribe_cause) {

    override fun convert(helper: BaseViewHolder, item: CommonCauseBean?) {
        item?.let {
            helper.setText(R.id.cause, item.cause)
            val image = helper.getView<AppCompatImageView>(R.id.image)
            // Every bind sets one of the two icons, so a recycled row never keeps an old mark.
            if (it.isCheck) {
                image.setImageResource(R.mipmap.icon_select)
            } else {
                image.setImageResource(R.mipmap.icon_unselect)
            }
        }
    }
}

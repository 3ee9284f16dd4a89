/*
 * Renders each CommonCauseBean's cause text with a select or unselect icon taken from its isCheck
 * flag. The icon reflects the flag only at bind time, so code that toggles isCheck must notify the
 * adapter before the row redraws.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.CommonCauseBean

class CancelSubscribeCauseAdapter : BaseQuickAdapter<CommonCauseBean, BaseViewHolder>(R.layout.item_list_cancel_subscribe_cause) {

    override fun convert(helper: BaseViewHolder, item: CommonCauseBean?) {
        item?.let {
            helper.setText(R.id.cause, it.cause)
            (helper.getView<AppCompatImageView>(R.id.image)).let {v: AppCompatImageView ->
                if (it.isCheck)
                    v.setImageResource(R.mipmap.icon_select)
                else
                    v.setImageResource(R.mipmap.icon_unselect)
            }
        }
    }
}

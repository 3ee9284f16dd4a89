/*
 * Renders one house-type button per CommonButtonModel, styled as selected or unselected from its
 * isCheck flag.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.CommonButtonModel

class HouseTypeAdapter :
    BaseQuickAdapter<CommonButtonModel, BaseViewHolder>(R.layout.item_list_house_type) {
    override fun convert(helper: BaseViewHolder, item: CommonButtonModel?) {
        item?.apply {
            val houseType = helper.getView<AppCompatTextView>(R.id.houseType)
            houseType.text = item.houseType
            // Both branches set the background and the text colour, so a recycled cell never keeps
            // the previous row's selection style. Changing isCheck only shows after the row is
            // bound again, for example after a notify call.
            if (item.isCheck) {
                houseType.setBackgroundResource(R.drawable.house_type_green_gradient_button_selected)
                houseType.setTextColor(ContextCompat.getColor(mContext, R.color.white))
            } else {
                houseType.setBackgroundResource(R.drawable.house_type_button_unselected)
                houseType.setTextColor(ContextCompat.getColor(mContext, R.color.gray))
            }
        }

    }

}

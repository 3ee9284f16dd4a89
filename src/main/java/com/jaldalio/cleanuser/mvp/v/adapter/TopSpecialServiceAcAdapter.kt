/*
 * Renders each SpecialLists entry as a checkbox labelled with its name, with the checked state
 * copied from isCheck on every bind; toggling the box does not write back to the item in this
 * adapter.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import android.widget.CheckBox

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.mvp.v.activity.specialService.SpecialLists

class TopSpecialServiceAcAdapter : BaseQuickAdapter<SpecialLists, BaseViewHolder>(R.layout.item_top_special_service) {
    override fun convert(helper: BaseViewHolder, item: SpecialLists?) {
        if (item != null) {
            val checkBox = helper.getView<CheckBox>(R.id.checkbox)
            checkBox.text = item.name
            checkBox.isChecked = item.isCheck
        }
    }
}

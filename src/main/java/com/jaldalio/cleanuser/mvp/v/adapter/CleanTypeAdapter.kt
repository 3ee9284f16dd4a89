/*
 * Puts each String item directly into the content view. A null item leaves the recycled row's
 * previous text in place.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R

class CleanTypeAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_list_clean_type) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        item?.let {
            helper.setText(R.id.content, it)
        }
    }
}

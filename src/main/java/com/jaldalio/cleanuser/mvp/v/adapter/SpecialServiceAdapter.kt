/*
 * Shows special cleaning items with an image, a name in the summary view and a price string. No
 * click handling is registered.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.CleaningSpecials
import com.jaldalio.cleanuser.utils.pictureHelper.GlideHelper

class SpecialServiceAdapter : BaseQuickAdapter<CleaningSpecials, BaseViewHolder>(R.layout.item_special_service) {

    override fun convert(helper: BaseViewHolder, item: CleaningSpecials?) {
        if (item != null) {
            GlideHelper.loadImage(item.imageUrl, helper.getView<ImageView>(R.id.image))
            helper.setText(R.id.summary, item.name)
            // priceString is shown unchanged, while SpecialServiceAcAdapter drops its first
            // character.
            helper.setText(R.id.priceString, item.priceString)
        }
    }
}

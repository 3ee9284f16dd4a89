/*
 * Shows special service products: name, price text and image. The make_appointment view is
 * registered as a clickable child, so the adapter's child-click listener, set by the host, handles
 * appointment taps.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.CleanProductBean
import com.jaldalio.cleanuser.utils.StringUtils
import com.jaldalio.cleanuser.utils.pictureHelper.GlideHelper

class SpecialServiceAcAdapter : BaseQuickAdapter<CleanProductBean, BaseViewHolder>(R.layout.item_special_service_ac) {

    override fun convert(helper: BaseViewHolder, item: CleanProductBean?) {
        if (item != null) {
            helper.setText(R.id.server_name, item.name)
            // The first character of priceString is dropped, so "A12" displays as "12". When the
            // string is empty, the price view keeps its existing text.
            if (!StringUtils.isEmpty(item.priceString)) {
                helper.setText(R.id.price, item.priceString!!.substring(1, item.priceString!!.length))
            }

            GlideHelper.loadImage(item.imageUrl, helper.getView<ImageView>(R.id.image))
            helper.addOnClickListener(R.id.make_appointment)
        }
    }
}

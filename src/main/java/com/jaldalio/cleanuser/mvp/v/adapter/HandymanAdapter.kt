/*
 * Renders one tile per ProductOther with a bundled drawable chosen by productType and the item's
 * name.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.ProductOther
import com.jaldalio.cleanuser.utils.pictureHelper.GlideHelper

class HandymanAdapter : BaseQuickAdapter<ProductOther, BaseViewHolder>(R.layout.item_handyman) {


    override fun convert(helper: BaseViewHolder, item: ProductOther?) {
        item?.apply {
            // Any other type clears the image a recycled tile showed before.
            when (productType) {
                // Only productType 9, 11 and 12 have an image. For example, type 11 loads
                // waterway_dredging, while type 10 goes to the else branch.
                9 -> {
                    GlideHelper.loadLocalResource(
                        R.drawable.home_cleaning,
                        helper.getView(R.id.image)
                    )
                }
                11 -> {
                    GlideHelper.loadLocalResource(
                        R.drawable.waterway_dredging,
                        helper.getView(R.id.image)
                    )
                }
                12 -> {
                    GlideHelper.loadLocalResource(
                        R.drawable.handyman_zone,
                        helper.getView(R.id.image)
                    )
                }
                else -> Glide.with(mContext).clear(helper.getView<ImageView>(R.id.image))
            }
            // The name is set for every type, including tiles whose image was cleared.
            helper.setText(R.id.name, item.name)
        }

    }

}

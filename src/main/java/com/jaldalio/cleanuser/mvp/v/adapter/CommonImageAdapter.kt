/*
 * Shows an ImageBean's imagePath as a Glide-loaded thumbnail in item_list_image, with no error
 * fallback.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.ImageBean

class CommonImageAdapter : BaseQuickAdapter<ImageBean, BaseViewHolder>(R.layout.item_list_image) {
    override fun convert(helper: BaseViewHolder, item: ImageBean?) {
        if(item != null){
            val image: AppCompatImageView = helper.getView(R.id.image)
            Glide.with(mContext)
                .load(item.imagePath)
                .into(image)
            // Taps on the delete view go to the item child click listener set on this adapter,
            // together with the row position to act on.
            helper.addOnClickListener(R.id.delete)
        }
    }
}

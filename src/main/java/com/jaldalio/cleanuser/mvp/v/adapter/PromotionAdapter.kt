/*
 * Lists promotions with a title, a description and an image. It reads promoType as bit flags that
 * pick the image and the description color.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.Promotion

class PromotionAdapter : BaseQuickAdapter<Promotion,BaseViewHolder>(R.layout.item_list_promotion) {

    override fun convert(helper: BaseViewHolder, item: Promotion?) {
        item?.let {
            helper.setText(R.id.title,it.title)
            val content = helper.getView<AppCompatTextView>(R.id.des)
            val image = helper.getView<AppCompatImageView>(R.id.vip_image)
            content.text = it.description
            // Bit value 1 chooses the VIP image over the red-packets image: promoType 3 or 1 gives
            // the VIP image, and 2 or 0 gives the red packets.
            val type = it.promoType and 1
            if (type == 1) {
                Glide.with(mContext).load(R.mipmap.home_vip).into(image)
            } else {
                Glide.with(mContext).load(R.mipmap.couple_red_packets).into(image)
            }
            // Bit value 2 turns the description red, otherwise it is gray; promoType 3 therefore
            // gives the VIP image with red text.
            val con = it.promoType and 2
            if (con == 2) {
                content.setTextColor(ContextCompat.getColor(mContext,R.color.red))
            } else {
                content.setTextColor(ContextCompat.getColor(mContext,R.color.gray))
            }
        }
    }
}

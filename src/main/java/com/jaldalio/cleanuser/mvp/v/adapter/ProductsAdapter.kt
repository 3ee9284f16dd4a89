/*
 * Shows each hot-goods product as a row with its title, price and Glide-loaded image.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.HotGoods

class ProductsAdapter : BaseQuickAdapter<HotGoods, BaseViewHolder>(R.layout.item_list_products) {
    override fun convert(helper: BaseViewHolder, item: HotGoods?) {
        // Inside run, title, price and imageUrl resolve to the non-null item's properties; a null
        // item binds nothing.
        item?.run {
            helper.setText(R.id.des, title)
            helper.setText(R.id.price, price)
            val image = helper.getView<AppCompatImageView>(R.id.image)
            Glide.with(mContext).load(imageUrl).into(image)
        }
    }


}

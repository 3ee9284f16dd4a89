/*
 * Binds each CollectBean to a row of item_list_collect: a Glide-loaded avatar with a default image
 * on error, the name, a rating summary line, a read-only star bar and a nested three-column grid
 * of clean types. The grid gets a new CleanTypeAdapter on every bind, so a recycled row never
 * keeps an earlier item's types.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.CollectBean
import com.jaldalio.cleanuser.view.ImageRatingView

class CollectAdapter : BaseQuickAdapter<CollectBean, BaseViewHolder>(R.layout.item_list_collect) {
    override fun convert(helper: BaseViewHolder, item: CollectBean?) {
        // A null item leaves the row views exactly as the previous binding left them.
        if(item!=null){
            val photo: AppCompatImageView = helper.getView(R.id.cleanPhoto)
            Glide.with(mContext)
                .load(item.avatar)
                .error(R.mipmap.icon_default_photo)
                .into(photo)
            helper.setText(R.id.cleanName, item.realName)
            helper.setText(R.id.commentTotal,"评价${item.ratingNumber}  好评${item.rate}")
            val ratingBar = helper.getView<ImageRatingView>(R.id.ratingBar)
            ratingBar.isClickable = false
            ratingBar.stepSize = ImageRatingView.StepSize.Full
            ratingBar.setStar(item.starCount)
            val recyclerView: RecyclerView = helper.getView(R.id.recyclerView)
            recyclerView.layoutManager = GridLayoutManager(mContext, 3)
            val adapter = CleanTypeAdapter()
            recyclerView.adapter = adapter
            // addData appends to the new adapter's empty list, so the grid shows just this item's
            // cleanTypes.
            adapter.addData(item.cleanTypes)
        }
    }
}

/*
 * Shows a quality-service card with its name, its description and a remote image that Glide loads
 * from imageUrl.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.QualityServcies

class HomeQualityServiceAdapter :
    BaseQuickAdapter<QualityServcies, BaseViewHolder>(R.layout.item_list_quality_service) {
    override fun convert(helper: BaseViewHolder, item: QualityServcies?) {
        item?.apply {
            helper.setText(R.id.service_title, item.name)
            helper.setText(R.id.service_des, item.description)
            // Glide.with(mContext) ties the request to the adapter's context, and into() replaces
            // any earlier request on this recycled view.
            val image = helper.getView<AppCompatImageView>(R.id.image)
            Glide.with(mContext).load(item.imageUrl).into(image!!)
        }
    }

}

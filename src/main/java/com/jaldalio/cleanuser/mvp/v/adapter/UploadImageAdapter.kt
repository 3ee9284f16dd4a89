/*
 * Shows each picked LocalMedia as a thumbnail loaded from its compressPath and registers the
 * delete view as a child click target, so removal happens in whatever item-child click listener is
 * set on this adapter.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import androidx.appcompat.widget.AppCompatImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.luck.picture.lib.entity.LocalMedia

class UploadImageAdapter : BaseQuickAdapter<LocalMedia,BaseViewHolder>(R.layout.item_list_image_60) {
    override fun convert(helper: BaseViewHolder, item: LocalMedia?) {
        if (item != null) {
            val image = helper.getView<AppCompatImageView>(R.id.image)
            Glide.with(mContext).load(item.compressPath).into(image)
            helper.addOnClickListener(R.id.delete)
        }
    }
}

/*
 * Shows a list of image URLs as rounded thumbnails. Tapping one opens a photo preview of every
 * image in the adapter's data, starting at the tapped row's position. The preview list is rebuilt
 * from the current data on each tap, so it always reflects the data at that moment.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.utils.pictureHelper.GlideHelper
import com.jaldalio.cleanuser.utils.pictureHelper.PhotoHelper
import com.jaldalio.cleanuser.utils.pictureHelper.Picture
import com.jaldalio.cleanuser.view.RoundAngleImageView

class ServiceIntroductionAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_service_introduction) {

    override fun convert(helper: BaseViewHolder, item: String?) {
        // The same R.id.image view is fetched twice: once as RoundAngleImageView for the click
        // listener, and once as ImageView for GlideHelper.
        val roundImage: RoundAngleImageView = helper.getView(R.id.image)
        GlideHelper.loadImage(item, helper.getView<ImageView>(R.id.image))
        roundImage.setOnClickListener {
            // helper.position is read when the tap happens. The cast requires the adapter's
            // context to be an AppCompatActivity.
            PhotoHelper.previewPhoto(mContext as AppCompatActivity, getPreviewData(), helper.position)
        }
    }

    /**
     * Builds one Picture per URL, in data order, so preview index i matches data index i.
     */
    private fun getPreviewData(): MutableList<Picture> {
        val list = ArrayList<Picture>()
        for (item in data) {
            val picture = Picture()
            picture.url = item
            list.add(picture)
        }
        return list
    }
}

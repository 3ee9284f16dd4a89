/*
 * Draws each CleanerTypeBean as an icon plus a label and switches both on isCheck: the selected
 * image with black text, otherwise the unselected image with gray text. imageSelectedUrl and
 * imageUnSelectedUrl go to setImageResource, so they hold drawable resource ids. Colours resolve
 * through the adapter's mContext.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.CleanerTypeBean

class CleanerTypeAdapter : BaseQuickAdapter<CleanerTypeBean, BaseViewHolder>(R.layout.item_list_cleaner_type){
    override fun convert(helper: BaseViewHolder, item: CleanerTypeBean?) {
        item?.let {
            helper.let {v ->
                v.getView<AppCompatImageView>(R.id.cleaner_type_image).let {view->
                    v.getView<AppCompatTextView>(R.id.cleaner_type).let {t->
                        t.text = item.cleanerType

                        // Both branches set the image and the colour, so a recycled row never
                        // keeps the previous item's selection look.
                        if (item.isCheck){
                            view.setImageResource(item.imageSelectedUrl)
                            t.setTextColor(ContextCompat.getColor(mContext,R.color.black))
                        }
                        else{
                            view.setImageResource(item.imageUnSelectedUrl)
                            t.setTextColor(ContextCompat.getColor(mContext,R.color.gray))
                        }
                    }
                }
            }
        }
    }

}

/*
 * Binds one gold-medal cleaner card per row. It shows the avatar through GlideHelper, the real
 * name in brackets followed by the cleaning types, a label line built from age, codeName and
 * workingYears, and a horizontal nested list of featureLabel entries drawn by
 * GoldMedaleCleanLabeAdapter. The view_all control is shown only on the last row and registered as
 * a child click, so the host's item-child click listener receives its taps.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.GoldMedalClean
import com.jaldalio.cleanuser.utils.pictureHelper.GlideHelper

class GoldMedaleCelanAdapter :
    BaseQuickAdapter<GoldMedalClean, BaseViewHolder>(R.layout.item_gold_medale_clean) {
    override fun convert(helper: BaseViewHolder, item: GoldMedalClean?) {

        item?.apply {
            GlideHelper.loadImage(avatar, helper.getView(R.id.image))
            val builder = StringBuilder()
            cleanTypes.forEach {
                // Every type gets ", " after it, so the text keeps a trailing separator: types
                // ["A", "B"] give "[name] A, B, ", and an empty list gives "[name] ".
                builder.append(it).append(", ")
            }
            helper.setText(R.id.clean_type, "[${realName}] $builder")
            helper.setText(R.id.labeled, "${item.age}岁｜${item.codeName}人｜${item.workingYears}年工作经验")

            val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
            // A new layout manager and label adapter are built on every bind, replacing whatever a
            // recycled holder had attached.
            val layoutManager = LinearLayoutManager(mContext)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            recyclerView.layoutManager = layoutManager
            val adapter = GoldMedaleCleanLabeAdapter()
            recyclerView.adapter = adapter
            adapter.setNewData(item.featureLabel)
            // BaseQuickAdapter's setGone shows the view when passed true. With 3 items, only
            // position 2 shows view_all.
            if (data.size - 1 == helper.position) {
                helper.setGone(R.id.view_all, true)
            } else {
                helper.setGone(R.id.view_all, false)
            }

            helper.addOnClickListener(R.id.view_all)
        }
    }

}

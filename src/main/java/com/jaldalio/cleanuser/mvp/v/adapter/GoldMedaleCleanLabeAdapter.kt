/*
 * Shows each feature label's featureLabelIdStr text in its own item_gold_medale_clean_label row.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.FeatureLabelBean

/**
 * A gold-medal cleaner's feature labels.
 */
class GoldMedaleCleanLabeAdapter :
    BaseQuickAdapter<FeatureLabelBean, BaseViewHolder>(R.layout.item_gold_medale_clean_label) {
    override fun convert(helper: BaseViewHolder, item: FeatureLabelBean?) {
        // A null item passes null to setText.
        helper.setText(R.id.label, item?.featureLabelIdStr)
    }
}

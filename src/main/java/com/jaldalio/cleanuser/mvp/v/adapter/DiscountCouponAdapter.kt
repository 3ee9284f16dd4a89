/*
 * Binds a CouponBean to a coupon card with title, amount, newline-joined rules and expiry, plus an
 * expandable rules section. isCheck drives the section: true shows the panel with the shrink icon,
 * false hides it with the unfold icon. Only employRule taps are registered here, so the listener
 * must flip isCheck and refresh the row for the panel to toggle.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.CouponBean
import com.jaldalio.cleanuser.utils.StringUtils

class DiscountCouponAdapter : BaseQuickAdapter<CouponBean, BaseViewHolder>(R.layout.item_list_discount_coupon){
    override fun convert(helper: BaseViewHolder, item: CouponBean?) {
        if(item != null){
            helper.setText(R.id.title,item.title)
            helper.setText(R.id.price,""+item.amount)
            // rules must be non-null or the !! throws; each rule ends up on its own line.
            helper.setText(R.id.rule, StringUtils.listToString(item.rules!!,"\n"))
            helper.setText(R.id.validity,"有效期至："+item.expirationTime)
            val statusImage : AppCompatImageView = helper.getView(R.id.statusImage)
            val moreRuleLayout: LinearLayoutCompat = helper.getView(R.id.field_more_rule)
            if (item.isCheck) {
                moreRuleLayout.visibility = View.VISIBLE
                statusImage.setImageResource(R.mipmap.icon_shrink)
            } else {
                moreRuleLayout.visibility = View.GONE
                statusImage.setImageResource(R.mipmap.icon_unfold)
            }
            helper.addOnClickListener(R.id.employRule)
        }
    }

}

/*
 * Binds usable coupons with title, amount, rules joined one per line and expiry date, and expands
 * or collapses the rule area from the item's isCheck flag. The employRule view is registered as a
 * child click target, so flipping isCheck and rebinding the row has to happen in an item-child
 * click listener on this adapter.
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

class UsableDiscountCouponAdapter : BaseQuickAdapter<CouponBean, BaseViewHolder>(R.layout.item_list_discount_coupon) {

    override fun convert(helper: BaseViewHolder, item: CouponBean?) {
        if (item != null) {
            helper.setText(R.id.title,item.title)
            helper.setText(R.id.price,""+item.amount)
            // rules is force-unwrapped, so a coupon with null rules throws NullPointerException
            // while binding.
            helper.setText(R.id.rule, StringUtils.listToString(item.rules!!,"\n"))
            helper.setText(R.id.validity,"有效期至："+item.expirationTime)

            val statusImage = helper.getView<AppCompatImageView>(R.id.statusImage)
            val field_more_rule = helper.getView<LinearLayoutCompat>(R.id.field_more_rule)
            // True shows the rule area with the shrink icon; false hides it with the unfold icon,
            // so recycled rows always match their item.
            if (item.isCheck){
                field_more_rule.visibility= View.VISIBLE
                statusImage.setImageResource(R.mipmap.icon_shrink)
            }else{
                field_more_rule.visibility= View.GONE
                statusImage.setImageResource(R.mipmap.icon_unfold)
            }
            helper.addOnClickListener(R.id.employRule)
        }
    }
}

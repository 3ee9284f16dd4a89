/*
 * Binds a member card. The background and title are chosen by vipLevel, and the discount and
 * minimum-recharge lines are built from the item's discount and amount.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.VipListBean

class MemberCardAdapter : BaseQuickAdapter<VipListBean, BaseViewHolder>(R.layout.item_member_card) {

    override fun convert(helper: BaseViewHolder, item: VipListBean?) {

        // Only levels 1, 2 and 3 set a background and title. Any other level leaves whatever a
        // recycled card showed before.
        if (item != null && item.vipLevel == 1) {
            helper.setBackgroundRes(R.id.field_gold_member, R.mipmap.icon_gold_member_card_bg)
            helper.setText(R.id.gold_member, "黄金会员卡")
        }

        if (item != null && item.vipLevel == 2) {
            helper.setBackgroundRes(R.id.field_gold_member, R.mipmap.icon_platinum_member_card_bg)
            helper.setText(R.id.gold_member, "白金会员卡")
        }

        if (item != null && item.vipLevel == 3) {
            helper.setBackgroundRes(R.id.field_gold_member, R.mipmap.icon_diamond_member_card_bg)
            helper.setText(R.id.gold_member, "钻石会员卡")
        }
        // Discount and amount are inserted as they stand. A discount of 9.5 reads 可享9.5折, and a
        // null item inserts the text "null".
        helper.setText(R.id.discount_95, "所有保洁服务可享${item?.discount}折")
        helper.setText(R.id.recharge_amount, "单笔充值不低于${item?.amount}元")

    }
}

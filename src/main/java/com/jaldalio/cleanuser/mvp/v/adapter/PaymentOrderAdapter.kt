/*
 * Draws each payment option row with an icon and name chosen by payMethod, a hint line, and a
 * checked or unchecked mark taken from isCheck. Selection lives in the PaymentInfo items, so the
 * mark changes only when a row is bound again after its item's flag changes.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.PaymentInfo

class PaymentOrderAdapter : BaseQuickAdapter<PaymentInfo, BaseViewHolder>(R.layout.item_list_payment_order) {

    override fun convert(helper: BaseViewHolder, item: PaymentInfo?) {
        item?.let {
            val paymentImage = helper.getView<AppCompatImageView>(R.id.pay_image)
            val checkImage = helper.getView<AppCompatImageView>(R.id.payment_status)
            val paymentName = helper.getView<AppCompatTextView>(R.id.payment_name)
            val payHintText = helper.getView<AppCompatTextView>(R.id.pay_hint_text)
            // Hint text is set for every method, but only the membership card keeps it visible.
            payHintText.text = it.msg
            // 1 is WeChat Pay, 2 is Alipay and 3 is the membership card; other values leave the
            // icon, name and hint visibility as the reused view had them.
            when (it.payMethod) {
                1 -> {
                    paymentImage.setImageResource(R.mipmap.icon_wechat_pay)
                    paymentName.text = mContext.getString(R.string.weChat)
                    payHintText.visibility = View.GONE
                }
                2 -> {
                    paymentImage.setImageResource(R.mipmap.icon_alipay)
                    paymentName.text = mContext.getString(R.string.alipay)
                    payHintText.visibility = View.GONE
                }
                3 -> {
                    paymentImage.setImageResource(R.mipmap.icon_vip)
                    paymentName.text = mContext.getString(R.string.membership_card)
                    payHintText.visibility = View.VISIBLE
                }
            }
            // Both branches set an icon, so a recycled row never keeps the mark of the item it
            // showed before.
            if (it.isCheck) {
                checkImage.setImageResource(R.mipmap.icon_select)
            } else {
                checkImage.setImageResource(R.mipmap.icon_unselect)
            }
        }
    }
}

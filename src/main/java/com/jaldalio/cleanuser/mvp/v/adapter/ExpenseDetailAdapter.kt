/*
 * Fills an expense row in item_list_wallet_bill_detail with name, creation date and a preformatted
 * amount string, and forwards taps on the evaluate view to the item child click listener.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.ExpenseDetailBean

class ExpenseDetailAdapter : BaseQuickAdapter<ExpenseDetailBean, BaseViewHolder>(R.layout.item_list_wallet_bill_detail) {
    override fun convert(helper: BaseViewHolder, item: ExpenseDetailBean?) {
        if(item!=null){
            helper.setText(R.id.cleanName,item.name)
            helper.setText(R.id.createDate,item.dateCreated)
            helper.setText(R.id.price,item.amountStr)
            helper.addOnClickListener(R.id.evaluate)
        }
    }
}

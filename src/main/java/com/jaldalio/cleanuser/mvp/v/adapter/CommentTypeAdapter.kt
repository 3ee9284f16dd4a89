/*
 * Turns integer comment tag codes into fixed label text in item_list_clean_type rows, with each
 * code from 0 to 7 giving its own label.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import androidx.appcompat.widget.AppCompatTextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R

class CommentTypeAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_list_clean_type) {
    override fun convert(helper: BaseViewHolder, item: Int) {
        val textView: AppCompatTextView = helper.getView(R.id.content)
        // A code outside 0 to 7 matches no branch, so the text view keeps what it last showed,
        // which on a recycled row is an earlier item's label.
        when (item) {
            0 -> textView.text = "准时到达"
            1 -> textView.text = "服务专业"
            2 -> textView.text = "态度热情"
            3 -> textView.text = "工具齐全"
            4 -> textView.text = "着装规范"
            5 -> textView.text = "价格合理"
            6 -> textView.text = "私下收费"
            7 -> textView.text = "专业不足"
        }
    }
}

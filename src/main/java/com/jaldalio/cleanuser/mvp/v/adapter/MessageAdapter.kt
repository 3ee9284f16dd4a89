/*
 * Fills each message row with its title, creation-date text and content from a MessageBean, as a
 * BaseQuickAdapter bound to the message item layout.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.MessageBean

class MessageAdapter : BaseQuickAdapter<MessageBean, BaseViewHolder>(R.layout.item_list_message) {

    override fun convert(helper: BaseViewHolder, item: MessageBean?) {
        // A null item leaves the row views as they were.
        item?.let {
            helper.setText(R.id.title, it.title)
            helper.setText(R.id.time, it.dateCreatedStr)
            helper.setText(R.id.content, it.msgContent)
        }
    }
}

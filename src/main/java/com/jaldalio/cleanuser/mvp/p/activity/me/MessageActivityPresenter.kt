/*
 * Declares a message-list request by user id and an integer index, and callbacks that deliver the
 * wrapped MessageBean list or a failure message.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.MessageBean

interface MessageActivityPresenter {
    fun getMessageList(userId: String, index: Int)

    interface OnMessageListListener {
        fun getMessageListSuccess(result: BaseModel<List<MessageBean>>)
        fun getMessageListFailed(message: String?)
        fun showLoading()
        fun hideLoading()
    }
}

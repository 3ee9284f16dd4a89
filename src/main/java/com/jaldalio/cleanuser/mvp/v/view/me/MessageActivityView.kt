/*
 * Message list contract: supplies getUserId_2 and an integer index, then receives a wrapped
 * MessageBean list or a nullable error.
 */
package com.jaldalio.cleanuser.mvp.v.view.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.MessageBean

interface MessageActivityView {
    fun showLoading()
    fun hideLoading()
    fun getMessageListSuccess(result: BaseModel<List<MessageBean>>)
    fun getMessageListFailed(message: String?)
    fun getUserId_2(): String
    fun getIndex(): Int
}

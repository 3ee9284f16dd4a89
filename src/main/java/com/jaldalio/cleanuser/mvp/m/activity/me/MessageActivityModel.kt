/*
 * Declares the model call that loads a user's message list for a given index.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.mvp.p.activity.me.MessageActivityPresenter

interface MessageActivityModel {

    fun getMessageList(onMessageListListener: MessageActivityPresenter.OnMessageListListener, userId: String, index :Int)
}

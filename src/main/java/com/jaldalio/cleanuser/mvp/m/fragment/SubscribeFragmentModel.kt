/*
 * Declares a request for a user's unread message count by index, answered through a presenter
 * listener.
 */
package com.jaldalio.cleanuser.mvp.m.fragment

import com.jaldalio.cleanuser.mvp.p.fragment.SubscribeFragmentPresenter

interface SubscribeFragmentModel {
    fun getUnreadMessageCount(
        onUnreadMessageCountListener: SubscribeFragmentPresenter.OnUnreadMessageCountListener,
        userId: String,
        index: Int
    )
}

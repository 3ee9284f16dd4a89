/*
 * Unread count contract: success gets a plain Int, and there are no loading callbacks.
 */
package com.jaldalio.cleanuser.mvp.v.view.fragment

interface SubscribeFragmentView {
    fun getUnreadMessageCountSuccess(count: Int)
    fun getUnreadMessageCountFailed(message: String?)
    fun getUserId(): String
    fun getUserBaseIndex(): Int
}

package com.jaldalio.cleanuser.mvp.p.fragment

/**
 * Contract for an unread-message count per user and index. Unlike the other listeners, its failure
 * message is non-null.
 */
interface SubscribeFragmentPresenter {
    fun getUnreadMessageCount(userId :String, index :Int)

    interface OnUnreadMessageCountListener {
        fun getUnreadMessageCountSuccess(count :Int)
        fun getUnreadMessageCountFailed(message :String)
    }
}

/*
 * Asks the Retrofit service for a user's unread message count, runs the call on the IO scheduler
 * and reports on the main thread. A code of 0 passes info, the count, to the listener's success
 * call. A non-zero code or a thrown error goes to the failure call with the message, or an empty
 * string when there is none.
 */
package com.jaldalio.cleanuser.mvp.m.fragment

import com.jaldalio.cleanuser.mvp.p.fragment.SubscribeFragmentPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The unread count comes unwrapped (UnreadMessageBean); Info is the count. No loading is shown.
 */
class SubscribeFragmentModelImpl : SubscribeFragmentModel {

    /**
     * Set only while still null, so the listener passed on the first call keeps getting every
     * later answer, even when a later call passes another one.
     */
    private var mOnUnreadMessageCountListener: SubscribeFragmentPresenter.OnUnreadMessageCountListener? = null

    override fun getUnreadMessageCount(
        onUnreadMessageCountListener: SubscribeFragmentPresenter.OnUnreadMessageCountListener,
        userId: String,
        index: Int
    ) {
        if (mOnUnreadMessageCountListener == null) {
            mOnUnreadMessageCountListener = onUnreadMessageCountListener
        }
        RetrofitUtils.getRetrofitService()
            .getUnreadMessageCount(userId, index)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.code != 0) {
                    // The server answered but refused; its message, which may be null, is turned
                    // into an empty string for the listener.
                    mOnUnreadMessageCountListener?.getUnreadMessageCountFailed(result.message ?: "")
                } else {
                    mOnUnreadMessageCountListener?.getUnreadMessageCountSuccess(result.info)
                }
            }, {
                mOnUnreadMessageCountListener?.getUnreadMessageCountFailed(it.message ?: "")
            })
    }
}

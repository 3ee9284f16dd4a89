/*
 * Sits between SubscribeFragmentView and SubscribeFragmentModelImpl. A count request goes to the
 * model with this presenter as its listener, and the count or failure message comes back to the
 * view. There are no loading calls here.
 */
package com.jaldalio.cleanuser.mvp.p.fragment

import com.jaldalio.cleanuser.mvp.m.fragment.SubscribeFragmentModel
import com.jaldalio.cleanuser.mvp.m.fragment.SubscribeFragmentModelImpl
import com.jaldalio.cleanuser.mvp.v.view.fragment.SubscribeFragmentView

/**
 * Unread message count for the red dot; forwards the model's results to the view.
 */
class SubscribeFragmentPresenterImpl(private val subscribeFragmentView: SubscribeFragmentView) : SubscribeFragmentPresenter,
    SubscribeFragmentPresenter.OnUnreadMessageCountListener {

    private val mSubscribeFragmentModel: SubscribeFragmentModel = SubscribeFragmentModelImpl()

    override fun getUnreadMessageCount(userId: String, index: Int) {
        // The model keeps the first listener it is given; since this presenter always passes
        // itself, that does not matter here.
        mSubscribeFragmentModel.getUnreadMessageCount(this, userId, index)
    }

    override fun getUnreadMessageCountSuccess(count: Int) {
        subscribeFragmentView.getUnreadMessageCountSuccess(count)
    }

    override fun getUnreadMessageCountFailed(message: String) {
        subscribeFragmentView.getUnreadMessageCountFailed(message)
    }
}

/*
 * Carries feedback submissions from the screen to a model and the model's replies back to the
 * screen. The presenter registers itself as the listener on each submitFeedback call. Every
 * callback it receives is forwarded unchanged to the view passed to the constructor.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.mvp.m.activity.me.FeedbackActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.me.FeedbackActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.me.FeedbackActivityView

import okhttp3.RequestBody

class FeedbackActivityPresenterImpl(private val feedbackActivityView: FeedbackActivityView) : FeedbackActivityPresenter, FeedbackActivityPresenter.OnFeedbackListener {

    private val mFeedbackActivityModel: FeedbackActivityModel = FeedbackActivityModelImpl()

    /**
     * Unlike most requests here, no user id is passed along; only the body reaches the model.
     */
    override fun submitFeedback(body: RequestBody) {
        mFeedbackActivityModel.submitFeedback(this, body)
    }

    override fun submitFeedbackSuccess(message: String?) {
        feedbackActivityView.submitFeedbackSuccess(message)
    }

    override fun submitFeedbackFailed(message: String?) {
        feedbackActivityView.submitFeedbackFailed(message)
    }

    override fun showLoading() {
        feedbackActivityView.showLoading()
    }

    override fun hideLoading() {
        feedbackActivityView.hideLoading()
    }
}

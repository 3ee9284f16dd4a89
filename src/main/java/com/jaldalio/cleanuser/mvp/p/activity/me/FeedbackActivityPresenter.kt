/*
 * Declares a feedback submission that takes only a request body, plus callbacks for its outcome
 * and loading state.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import okhttp3.RequestBody

interface FeedbackActivityPresenter {
    fun submitFeedback(body: RequestBody)

    interface OnFeedbackListener {
        fun submitFeedbackSuccess(message: String?)
        fun submitFeedbackFailed(message: String?)
        fun showLoading()
        fun hideLoading()
    }
}

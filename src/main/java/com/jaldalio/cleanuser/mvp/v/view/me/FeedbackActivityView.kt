/*
 * Feedback contract: supplies one request body, and gets a nullable message on success or failure.
 */
package com.jaldalio.cleanuser.mvp.v.view.me

import okhttp3.RequestBody

interface FeedbackActivityView {
    fun showLoading()
    fun hideLoading()

    fun submitFeedbackSuccess(message: String?)
    fun submitFeedbackFailed(message: String?)
    fun getBody(): RequestBody
}

/*
 * Declares the call that submits feedback as a request body and reports to a presenter listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.mvp.p.activity.me.FeedbackActivityPresenter
import okhttp3.RequestBody

/**
 *  @describe ：反馈中心的service层接口
 */
interface FeedbackActivityModel {

    fun submitFeedback(onFeedbackListener: FeedbackActivityPresenter.OnFeedbackListener, body: RequestBody)
}

/*
 * Posts an order comment by handing the order number and body to a model it creates, passing
 * itself as the listener. Each callback, whether success, failure, show loading or hide loading,
 * goes straight to the view. Nothing here substitutes a value when the message is null.
 */
package com.jaldalio.cleanuser.mvp.p.activity.order

import com.jaldalio.cleanuser.mvp.m.activity.order.CommentActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.order.CommentActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.order.CommentActivityView
import okhttp3.RequestBody

class CommentActivityPresenterImpl(private val commentActivityView: CommentActivityView) : CommentActivityPresenter, CommentActivityPresenter.OnCommentListener {

    private val mCommentActivityModel: CommentActivityModel = CommentActivityModelImpl()

    override fun orderComment(orderNo: String, body: RequestBody) {
        mCommentActivityModel.orderComment(this, orderNo, body)
    }

    override fun orderCommentSuccess(message: String?) {
        commentActivityView.orderCommentSuccess(message)
    }

    override fun orderCommentFailed(message: String?) {
        commentActivityView.orderCommentFailed(message)
    }

    override fun showLoading() {
        commentActivityView.showLoading()
    }

    override fun hideLoading() {
        commentActivityView.hideLoading()
    }

}

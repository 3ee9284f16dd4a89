/*
 * Declares posting a comment on an order by order number and request body, with success and
 * failure callbacks that carry a message.
 */
package com.jaldalio.cleanuser.mvp.p.activity.order

import okhttp3.RequestBody

interface CommentActivityPresenter {

    fun orderComment(orderNo: String, body: RequestBody)

    interface OnCommentListener {

        fun orderCommentSuccess(message: String?)

        fun orderCommentFailed(message: String?)

        fun showLoading()

        fun hideLoading()

    }

}

/*
 * Declares commenting on an order by order number with a request body, with results reported
 * through the listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.order

import com.jaldalio.cleanuser.mvp.p.activity.order.CommentActivityPresenter.OnCommentListener

import okhttp3.RequestBody

interface CommentActivityModel {

    fun orderComment(onCommentListener : OnCommentListener, orderNo : String, body : RequestBody)
}

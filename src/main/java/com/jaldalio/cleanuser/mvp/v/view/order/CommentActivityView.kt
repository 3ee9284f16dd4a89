/*
 * Contract for submitting an order comment: supplies the order number and comment body, and
 * receives a success or failure message.
 */
package com.jaldalio.cleanuser.mvp.v.view.order

import okhttp3.RequestBody

interface CommentActivityView {

    fun getOrderNo():String

    fun getCommentBody(): RequestBody

    fun orderCommentSuccess(message:String?)

    fun orderCommentFailed(message:String?)

    fun showLoading()

    fun hideLoading()
}

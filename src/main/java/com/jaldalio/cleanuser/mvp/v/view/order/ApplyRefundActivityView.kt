/*
 * Contract for a refund request screen that supplies the user id and a request body and receives
 * the outcome as a message.
 */
package com.jaldalio.cleanuser.mvp.v.view.order

import okhttp3.RequestBody

interface ApplyRefundActivityView {

    fun getUserId_2():String

    fun getBody(): RequestBody

    fun applyRefundSuccess(message:String?)

    fun applyRefundFailed(message:String?)

    fun showLoading()

    fun hideLoading()
}

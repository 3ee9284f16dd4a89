/*
 * Phone change contract with two requests, SMS code and the change, each with its own body and
 * callbacks carrying nullable messages.
 */
package com.jaldalio.cleanuser.mvp.v.view.me

import okhttp3.RequestBody

interface ModifyPhoneActivityView {
    fun showLoading()
    fun hideLoading()

    fun modifyPhoneSuccess(message: String?)
    fun modifyPhoneFailed(message: String?)
    fun getRequestSmsBody(): RequestBody
    fun getModifyPhoneBody(): RequestBody
    fun getUserId_2(): String
    fun requestSmsSuccess(message: String?)
    fun requestSmsFailed(message: String?)
}

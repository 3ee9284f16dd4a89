/*
 * Login password change contract with two requests, SMS code and the change, each with its own
 * body and callbacks that carry only nullable messages.
 */
package com.jaldalio.cleanuser.mvp.v.view.me

import okhttp3.RequestBody

interface ModifyLoginPasswordActivityView {
    fun showLoading()
    fun hideLoading()
    fun modifyLoginPasswordSuccess(message: String?)
    fun modifyLoginPasswordFailed(message: String?)
    fun getRequestSmsBody(): RequestBody
    fun getModifyLoginPasswordBody(): RequestBody
    fun getUserId_2(): String
    fun requestSmsSuccess(message: String?)
    fun requestSmsFailed(message: String?)
}

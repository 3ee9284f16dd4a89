/*
 * SMS code request contract: supplies the body, and gets a nullable message on success or failure.
 */
package com.jaldalio.cleanuser.mvp.v.view.common

import okhttp3.RequestBody

interface SecurityCodeView {
    fun getRequestSmsBody(): RequestBody
    fun showLoading()
    fun hideLoading()
    fun requestSmsSuccess(message: String?)
    fun requestSmsFailed(message: String?)
}

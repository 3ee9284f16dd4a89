/*
 * Address compile contract: supplies a body and getUserId_2, and gets a nullable message on either
 * outcome.
 */
package com.jaldalio.cleanuser.mvp.v.view.me

import okhttp3.RequestBody

interface CompileAddressActivityView {
    fun showLoading()
    fun hideLoading()
    fun compileAddressSuccess(message: String?)
    fun compileAddressFailed(message: String?)
    fun getBody(): RequestBody
    fun getUserId_2(): String
}

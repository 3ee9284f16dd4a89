/*
 * Address creation contract: supplies a body and getUserId_2, and gets a nullable message on
 * either outcome.
 */
package com.jaldalio.cleanuser.mvp.v.view.me

import okhttp3.RequestBody

interface CreateAddressActivityView {
    fun showLoading()
    fun hideLoading()
    fun createAddressSuccess(message: String?)
    fun createAddressFailed(message: String?)
    fun getBody(): RequestBody
    fun getUserId_2(): String
}

/*
 * Address deletion contract: supplies getUserId_2 and a delete body, and gets a nullable message
 * on either outcome.
 */
package com.jaldalio.cleanuser.mvp.v.view.me

import okhttp3.RequestBody

interface DeleteAddressView {
    fun showLoading()
    fun hideLoading()
    fun deleteAddressSuccess(message: String?)
    fun deleteAddressFailed(message: String?)
    fun getUserId_2(): String
    fun getDeleteBody(): RequestBody
}

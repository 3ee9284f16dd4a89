/*
 * Pay password change contract: supplies a body and getUserId_2, and gets a nullable message on
 * either outcome.
 */
package com.jaldalio.cleanuser.mvp.v.view.me

import okhttp3.RequestBody

interface ModifyPayPasswordActivityView {
    fun showLoading()
    fun hideLoading()

    fun getModifyPayPasswordBody(): RequestBody
    fun getUserId_2(): String
    fun modifyPayPasswordSuccess(message: String?)
    fun modifyPayPasswordFailed(message: String?)
}

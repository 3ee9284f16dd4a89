/*
 * Name change contract: supplies a body and getUserId_2, and gets a nullable message on either
 * outcome.
 */
package com.jaldalio.cleanuser.mvp.v.view.me

import okhttp3.RequestBody

interface ModifyNameActivityView {
    fun showLoading()
    fun hideLoading()
    fun modifyNameSuccess(message: String?)
    fun modifyNameFailed(message: String?)
    fun getModifyBody(): RequestBody
    fun getUserId_2(): String
}

/*
 * Password payment contract: supplies the request body, toggles loading, and receives a wrapped
 * String or a nullable error.
 */
package com.jaldalio.cleanuser.mvp.v.view.common

import com.jaldalio.cleanuser.base.BaseModel
import okhttp3.RequestBody

interface PasswordPaymentView {
    fun getPasswordPaymentBody(): RequestBody
    fun showLoading()
    fun hideLoading()
    fun passwordPaymentSuccess(result: BaseModel<String>)
    fun passwordPaymentFailed(message: String?)
}

/*
 * Phone binding contract: supplies a request body and a separate code string, then receives a
 * wrapped UserInfoBean or a nullable error.
 */
package com.jaldalio.cleanuser.mvp.v.view.login

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.UserInfoBean
import okhttp3.RequestBody

interface BindPhoneView {
    fun showLoading()
    fun hideLoading()
    fun bindPhoneSuccess(result: BaseModel<UserInfoBean>)
    fun bindPhoneFailed(message: String?)
    fun getBody(): RequestBody
    fun getCode(): String
}

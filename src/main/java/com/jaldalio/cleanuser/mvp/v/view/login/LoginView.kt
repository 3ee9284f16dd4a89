/*
 * Login contract with two requests, SMS code and login, each with its own body and callbacks;
 * login success receives a wrapped UserInfoBean.
 */
package com.jaldalio.cleanuser.mvp.v.view.login

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.UserInfoBean
import okhttp3.RequestBody

interface LoginView {
    fun getRequestSmsBody(): okhttp3.RequestBody
    fun getLoginBody(): RequestBody
    fun showLoading()
    fun hideLoading()
    fun requestSmsSuccess(message: String?)
    fun loginSuccess(result: BaseModel<UserInfoBean>)
    fun requestSmsFailed(message: String?)
    fun loginFailed(message: String?)
}

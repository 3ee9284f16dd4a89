/*
 * Declares the login contract with two requests, login and requestSms, each taking a prepared
 * request body; the nested listener reports success or failure for each request separately, plus
 * loading show/hide.
 */
package com.jaldalio.cleanuser.mvp.p.activity.login

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.UserInfoBean

import okhttp3.RequestBody

/**
 * 登录Presenter
 */
public interface LoginPresenter {
    /**
     * 点击登录
     */
    fun login(body: RequestBody)

    /**
     * 获取验证码
     */
    fun requestSms(body: RequestBody)

    /**
     * 登录回调
     */
    public interface OnLoginListener {

        fun loginSuccess(result: BaseModel<UserInfoBean>)

        fun loginFailed(message: String?)

        fun requestSmsSuccess(message: String?)

        fun requestSmsFailed(message: String?)

        fun showLoading()

        fun hideLoading()
    }
}

/*
 * Relays login and verification-code requests between LoginView and a model the presenter builds
 * itself. Both requests pass this object to the model as the listener, so results return through
 * the callbacks. Each callback forwards its argument unchanged to the same-named LoginView method.
 * One model instance is fixed at construction and serves both requests.
 */
package com.jaldalio.cleanuser.mvp.p.activity.login

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.UserInfoBean
import com.jaldalio.cleanuser.mvp.m.activity.login.LoginModel
import com.jaldalio.cleanuser.mvp.m.activity.login.LoginModelImpl
import com.jaldalio.cleanuser.mvp.v.view.login.LoginView

import okhttp3.RequestBody

/**
 * 登录Presenter
 */
public class LoginPresenterImpl(private val loginView: LoginView) : LoginPresenter, LoginPresenter.OnLoginListener {
    /**
     * 登录Model层
     */
    private val mLoginModel: LoginModel = LoginModelImpl()

    /**
     * 登录
     */
    override fun login(body: RequestBody) {
        mLoginModel.login(this, body)
    }

    /**
     * Login success carries the whole BaseModel wrapper to the view, while SMS results carry only
     * a nullable message.
     */
    override fun loginSuccess(result: BaseModel<UserInfoBean>) {
        loginView.loginSuccess(result)
    }

    override fun loginFailed(message: String?) {
        loginView.loginFailed(message)
    }

    override fun requestSms(body: RequestBody) {
        mLoginModel.requestSms(this,body)
    }

    override fun requestSmsSuccess(message: String?) {
        loginView.requestSmsSuccess(message)
    }

    override fun requestSmsFailed(message: String?) {
        loginView.requestSmsFailed(message)
    }

    override fun hideLoading() {
        loginView.hideLoading()
    }

    override fun showLoading() {
        loginView.showLoading()
    }
}

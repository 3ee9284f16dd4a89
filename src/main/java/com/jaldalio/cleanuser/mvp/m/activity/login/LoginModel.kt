/*
 * Contract for logging in and requesting a login SMS, each sending a request body and reporting to
 * a listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.login

import com.jaldalio.cleanuser.mvp.p.activity.login.LoginPresenter

import okhttp3.RequestBody

interface LoginModel {
    fun login(onLoginListener: LoginPresenter.OnLoginListener, body: RequestBody)
    fun requestSms(onLoginListener: LoginPresenter.OnLoginListener, body: RequestBody)
}

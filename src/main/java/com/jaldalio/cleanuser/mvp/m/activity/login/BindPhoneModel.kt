/*
 * Contract for binding a phone with a code and request body, reporting to a listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.login

import com.jaldalio.cleanuser.mvp.p.activity.login.BindPhonePresenter

import okhttp3.RequestBody

interface BindPhoneModel {
    fun bindPhone(onBindPhoneListener: BindPhonePresenter.OnBindPhoneListener, code: String, body: RequestBody)
}

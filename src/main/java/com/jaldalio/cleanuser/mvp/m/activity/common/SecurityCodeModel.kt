/*
 * Contract for requesting an SMS with a request body, reporting the outcome through the given
 * listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.common

import com.jaldalio.cleanuser.mvp.p.activity.common.SecurityCodePresenter

import okhttp3.RequestBody

interface SecurityCodeModel {
    fun requestSms(onSecurityCodeListener: SecurityCodePresenter.OnSecurityCodeListener, body: RequestBody)
}

/*
 * Declares the two model calls for changing the login password: requesting an SMS with a request
 * body, and submitting the change for a phone number.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.mvp.p.activity.me.ModifyLoginPasswordActivityPresenter

import okhttp3.RequestBody

interface ModifyLoginPasswordActivityModel {

    fun requestSms(onModifyLoginPasswordListener: ModifyLoginPasswordActivityPresenter.OnModifyLoginPasswordListener, body: RequestBody)

    fun modifyLoginPassword(onModifyLoginPasswordListener: ModifyLoginPasswordActivityPresenter.OnModifyLoginPasswordListener, phone: String, body: RequestBody)
}

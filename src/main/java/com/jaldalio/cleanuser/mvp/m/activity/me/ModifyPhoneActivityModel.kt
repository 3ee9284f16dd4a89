/*
 * Declares the model calls for changing a user's phone and requesting an SMS code, with both
 * results reported through the presenter's listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.mvp.p.activity.me.ModifyPhoneActivityPresenter

import okhttp3.RequestBody

interface ModifyPhoneActivityModel {
    fun modifyPhone(onModifyPhoneListener: ModifyPhoneActivityPresenter.OnModifyPhoneListener, userId: String, body: RequestBody)
    fun requestSms(onModifyPhoneListener: ModifyPhoneActivityPresenter.OnModifyPhoneListener, body: RequestBody)
}

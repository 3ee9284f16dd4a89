/*
 * Declares the model call that fetches a user's info for a presenter.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.mvp.p.activity.me.MeActivityPresenter

interface MeActivityModel {

    fun getUserInfo(onGetUserInfoListener: MeActivityPresenter.OnGetUserInfoListener, userId: String)
}

/*
 * Declares the single model operation for recharging a member card from a user id and a request
 * body, with results sent to the listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.member

import com.jaldalio.cleanuser.mvp.p.activity.member.RechargeMemberCardActivityPresenter.OnRechargeMemberCardListener

import okhttp3.RequestBody

interface RechargeMemberCardActivityModel {

    fun rechargeMemberCard(
        onRechargeMemberCardListener: OnRechargeMemberCardListener,
        userId: String,
        body: RequestBody
    )
}

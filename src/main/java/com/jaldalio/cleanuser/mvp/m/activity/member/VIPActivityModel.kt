/*
 * Declares fetching a user's VIP balance, with the result reported through the listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.member

import com.jaldalio.cleanuser.mvp.p.activity.member.VIPActivityPresenter.OnVIPBalanceListener

interface VIPActivityModel {
    fun getVIPBalance(onVIPBalanceListener: OnVIPBalanceListener, userId: String)
}

/*
 * Declares the request for a user's VIP balance and the callbacks that deliver the balance, a
 * failure message or loading changes.
 */
package com.jaldalio.cleanuser.mvp.p.activity.member

import com.jaldalio.cleanuser.base.BaseModel

interface VIPActivityPresenter {

    fun getVIPBalance(userId: String)

    interface OnVIPBalanceListener {

        fun getVIPBalanceSuccess(result: BaseModel<String>)

        fun getVIPBalanceFailed(message: String?)

        fun showLoading()

        fun hideLoading()

    }

}

/*
 * Contract for a VIP balance screen: supplies the user id, receives the balance result or a
 * failure message, and toggles loading.
 */
package com.jaldalio.cleanuser.mvp.v.view.member

import com.jaldalio.cleanuser.base.BaseModel

interface VIPActivityView {

    fun getUserId_2():String

    fun getVIPBalanceSuccess(result: BaseModel<String>)

    fun getVIPBalanceFailed(message:String?)

    fun showLoading()

    fun hideLoading()
}

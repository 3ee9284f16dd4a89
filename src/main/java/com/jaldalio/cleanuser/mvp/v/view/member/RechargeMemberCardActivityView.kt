/*
 * Contract for a member card recharge screen: it supplies the user id and a prebuilt request body,
 * then receives the outcome and loading toggles.
 */
package com.jaldalio.cleanuser.mvp.v.view.member

import com.jaldalio.cleanuser.base.BaseModel

import okhttp3.RequestBody

interface RechargeMemberCardActivityView {

    fun getUserId_2():String

    fun getRechargeBody(): RequestBody

    fun rechargeMemberCardSuccess(result:BaseModel<String>)

    fun rechargeMemberCardFailed(message:String?)

    fun showLoading()

    fun hideLoading()
}

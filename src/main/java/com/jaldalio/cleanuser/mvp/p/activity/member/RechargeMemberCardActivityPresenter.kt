/*
 * Declares the member-card recharge request, which takes a prebuilt OkHttp request body, and the
 * callbacks that report its result or failure and toggle loading.
 */
package com.jaldalio.cleanuser.mvp.p.activity.member

import com.jaldalio.cleanuser.base.BaseModel
import okhttp3.RequestBody

interface RechargeMemberCardActivityPresenter {

    fun rechargeMemberCard(userId: String, body: RequestBody)

    interface OnRechargeMemberCardListener {

        fun rechargeMemberCardSuccess(result: BaseModel<String>)

        fun rechargeMemberCardFailed(message: String?)

        fun showLoading()

        fun hideLoading()

    }

}

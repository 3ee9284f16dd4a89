/*
 * Recharges a member card by sending the request body for userId to the rechargeVIP endpoint,
 * showing loading first and hiding it in every outcome. The call runs on the io scheduler and
 * reports on the main thread. Code 0 passes the full response to rechargeMemberCardSuccess; any
 * other code, or a stream error, passes the message to rechargeMemberCardFailed.
 */
package com.jaldalio.cleanuser.mvp.m.activity.member

import com.jaldalio.cleanuser.mvp.p.activity.member.RechargeMemberCardActivityPresenter.OnRechargeMemberCardListener
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class RechargeMemberCardActivityModelImpl : RechargeMemberCardActivityModel {

    private var mOnRechargeMemberCardListener: OnRechargeMemberCardListener? = null

    override fun rechargeMemberCard(
        onRechargeMemberCardListener: OnRechargeMemberCardListener,
        userId: String,
        body: RequestBody
    ) {
        // Only a still-null field takes the argument, so once a listener is stored, a listener
        // passed in a later call is ignored.
        if (mOnRechargeMemberCardListener == null) {
            mOnRechargeMemberCardListener = onRechargeMemberCardListener
        }
        mOnRechargeMemberCardListener?.showLoading()

        RetrofitUtils.retrofitService.rechargeVIP(userId, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code != 0) {
                    mOnRechargeMemberCardListener?.hideLoading()
                    mOnRechargeMemberCardListener?.rechargeMemberCardFailed(it.message)
                } else {
                    mOnRechargeMemberCardListener?.hideLoading()
                    mOnRechargeMemberCardListener?.rechargeMemberCardSuccess(it)
                }
            }, {
                mOnRechargeMemberCardListener?.hideLoading()
                mOnRechargeMemberCardListener?.rechargeMemberCardFailed(it.message)
            })
    }
}

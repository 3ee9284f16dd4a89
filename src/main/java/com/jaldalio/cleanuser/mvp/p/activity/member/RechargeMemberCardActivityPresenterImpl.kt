/*
 * Sends a recharge request for a user through a model it creates itself, and mirrors each model
 * callback onto the view. Because it passes itself as the listener, the view hears about results
 * only through these forwarding methods. Results and messages reach the view unchanged.
 */
package com.jaldalio.cleanuser.mvp.p.activity.member

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.mvp.m.activity.member.RechargeMemberCardActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.member.RechargeMemberCardActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.member.RechargeMemberCardActivityView
import okhttp3.RequestBody

class RechargeMemberCardActivityPresenterImpl(private val rechargeMemberCardActivityView: RechargeMemberCardActivityView) :
    RechargeMemberCardActivityPresenter, RechargeMemberCardActivityPresenter.OnRechargeMemberCardListener {

    private val mRechargeMemberCardActivityModel: RechargeMemberCardActivityModel = RechargeMemberCardActivityModelImpl()

    override fun rechargeMemberCard(userId: String, body: RequestBody) {
        // The body is handed on as given; this class neither reads nor builds it.
        mRechargeMemberCardActivityModel.rechargeMemberCard(this, userId, body)
    }

    override fun rechargeMemberCardSuccess(result: BaseModel<String>) {
        rechargeMemberCardActivityView.rechargeMemberCardSuccess(result)
    }

    override fun rechargeMemberCardFailed(message: String?) {
        rechargeMemberCardActivityView.rechargeMemberCardFailed(message)
    }

    override fun showLoading() {
        rechargeMemberCardActivityView.showLoading()
    }

    override fun hideLoading() {
        rechargeMemberCardActivityView.hideLoading()
    }

}

/*
 * Fetches a user's VIP balance by calling the model with this presenter as listener. It then
 * forwards the model's success, failure and loading callbacks to the view one to one. The balance
 * arrives as a BaseModel<String> and is passed on without parsing.
 */
package com.jaldalio.cleanuser.mvp.p.activity.member

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.mvp.m.activity.member.VIPActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.member.VIPActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.member.VIPActivityView

class VIPActivityPresenterImpl(private val vipActivityView: VIPActivityView) : VIPActivityPresenter, VIPActivityPresenter.OnVIPBalanceListener {

    private val mVIPActivityModel: VIPActivityModel = VIPActivityModelImpl()

    override fun getVIPBalance(userId: String) {
        mVIPActivityModel.getVIPBalance(this, userId)
    }

    override fun getVIPBalanceSuccess(result: BaseModel<String>) {
        vipActivityView.getVIPBalanceSuccess(result)
    }

    override fun getVIPBalanceFailed(message: String?) {
        vipActivityView.getVIPBalanceFailed(message)
    }

    override fun showLoading() {
        vipActivityView.showLoading()
    }

    override fun hideLoading() {
        vipActivityView.hideLoading()
    }

}

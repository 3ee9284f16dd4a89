/*
 * Links the screen to its user-info model. getUserInfo hands the user id and this presenter, as
 * listener, to a model the presenter creates. The model's success, failure and loading callbacks
 * are each passed straight to the view given at construction.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.UserInfoBean
import com.jaldalio.cleanuser.mvp.m.activity.me.MeActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.me.MeActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.me.MeActivityView

class MeActivityPresenterImpl(private val meActivityView: MeActivityView) : MeActivityPresenter, MeActivityPresenter.OnGetUserInfoListener {

    private val mMeActivityModel: MeActivityModel = MeActivityModelImpl()

    override fun getUserInfo(userId: String) {
        mMeActivityModel.getUserInfo(this, userId)
    }

    /**
     * The result reaches the view still wrapped in BaseModel.
     */
    override fun getUserInfoSuccess(result: BaseModel<UserInfoBean>) {
        meActivityView.getUserInfoSuccess(result)
    }

    override fun getUserInfoFailed(message: String?) {
        meActivityView.getUserInfoFailed(message)
    }

    override fun showLoading() {
        meActivityView.showLoading()
    }

    override fun hideLoading() {
        meActivityView.hideLoading()
    }
}

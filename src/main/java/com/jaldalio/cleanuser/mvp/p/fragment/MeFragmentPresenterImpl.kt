/*
 * Presents the Me tab data. It sends the user id and city code to a model it owns, acts as that
 * model's listener, and forwards success, failure and loading callbacks to the view without
 * altering them.
 */
package com.jaldalio.cleanuser.mvp.p.fragment

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.MeDataBean
import com.jaldalio.cleanuser.mvp.m.fragment.MeFragmentModel
import com.jaldalio.cleanuser.mvp.m.fragment.MeFragmentModelImpl
import com.jaldalio.cleanuser.mvp.v.view.fragment.MeFragmentView

class MeFragmentPresenterImpl(
    private val meFragmentView: MeFragmentView
) : MeFragmentPresenter, MeFragmentPresenter.OnMeInfoListener {
    /**
     * Private and set at construction, so the view reaches the model only through getMeInfo.
     */
    private val mMeFragmentModel: MeFragmentModel = MeFragmentModelImpl()

    override fun getMeInfo(userId: String, cityCode: String) {
        mMeFragmentModel.getMeInfo(this, userId, cityCode)
    }

    override fun getMeInfoSuccess(result: BaseModel<MeDataBean>) {
        meFragmentView.getMeInfoSuccess(result)
    }

    override fun getMeInfoFailed(message: String?) {
        meFragmentView.getMeInfoFailed(message)
    }

    override fun showLoading() {
        meFragmentView.showLoading()
    }

    override fun hideLoading() {
        meFragmentView.hideLoading()
    }
}

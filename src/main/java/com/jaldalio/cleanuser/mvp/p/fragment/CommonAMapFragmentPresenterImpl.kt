/*
 * Relays map-list requests for a clean type and position to a model created here, registering
 * itself as the listener. The model's success, failure and loading callbacks pass straight to the
 * view.
 */
package com.jaldalio.cleanuser.mvp.p.fragment

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CleanBean
import com.jaldalio.cleanuser.mvp.m.fragment.CommonAMapFragmentModel
import com.jaldalio.cleanuser.mvp.m.fragment.CommonAMapFragmentModelImpl
import com.jaldalio.cleanuser.mvp.v.view.fragment.CommonAMapFragmentView

class CommonAMapFragmentPresenterImpl(
    private val commonAMapFragmentView: CommonAMapFragmentView
) : CommonAMapFragmentPresenter, CommonAMapFragmentPresenter.OnAMapCleanListListener {
    /**
     * Named mAMapFragmentModel but typed CommonAMapFragmentModel. It is private and fixed at
     * construction, so one presenter keeps one model for its lifetime.
     */
    private val mAMapFragmentModel: CommonAMapFragmentModel = CommonAMapFragmentModelImpl()

    override fun getAMapCleanList(cleanType: Int, longitude: Double, latitude: Double) {
        mAMapFragmentModel.getAMapCleanList(this, cleanType, longitude, latitude)
    }

    override fun getAMapCleanListSuccess(result: BaseModel<List<CleanBean>>) {
        commonAMapFragmentView.getAMapCleanListSuccess(result)
    }

    override fun getAMapCleanListFailed(message: String?) {
        commonAMapFragmentView.getAMapCleanListFailed(message)
    }

    override fun showLoading() {
        commonAMapFragmentView.showLoading()
    }

    override fun hideLoading() {
        commonAMapFragmentView.hideLoading()
    }
}

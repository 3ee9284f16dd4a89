/*
 * Forwards clean-list requests to its own model with itself as the listener. Whatever result,
 * message or loading signal the model reports goes on to the view unchanged.
 */
package com.jaldalio.cleanuser.mvp.p.fragment

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CleanBean
import com.jaldalio.cleanuser.mvp.m.fragment.CommonListFragmentModel
import com.jaldalio.cleanuser.mvp.m.fragment.CommonListFragmentModelImpl
import com.jaldalio.cleanuser.mvp.v.view.fragment.CommonListFragmentView

class CommonListFragmentPresenterImpl(
    private val commonListFragmentView: CommonListFragmentView
) : CommonListFragmentPresenter, CommonListFragmentPresenter.OnCleanListListener {
    private val mCommonListFragmentModel: CommonListFragmentModel = CommonListFragmentModelImpl()

    override fun getCleanList(lastId: Int, longitude: Double, latitude: Double, cleanType: String) {
        // lastId, longitude, latitude and cleanType pass through in order with no defaults, so the
        // caller must supply lastId on every request.
        mCommonListFragmentModel.getCleanList(this, lastId, longitude, latitude, cleanType)
    }

    override fun getCleanListSuccess(result: BaseModel<List<CleanBean>>) {
        commonListFragmentView.getCleanListSuccess(result)
    }

    override fun getCleanListFailed(message: String?) {
        commonListFragmentView.getCleanListFailed(message)
    }

    override fun showLoading() {
        commonListFragmentView.showLoading()
    }

    override fun hideLoading() {
        commonListFragmentView.hideLoading()
    }
}

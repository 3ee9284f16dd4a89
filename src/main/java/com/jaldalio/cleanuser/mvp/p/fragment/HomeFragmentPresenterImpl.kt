/*
 * Presents the home screen by sending each home-info request for a city and coordinates to a model
 * this class creates, with the presenter as the listener. Each callback from the model goes to the
 * view unchanged.
 */
package com.jaldalio.cleanuser.mvp.p.fragment

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.HomeBean
import com.jaldalio.cleanuser.mvp.m.fragment.HomeFragmentModel
import com.jaldalio.cleanuser.mvp.m.fragment.HomeFragmentModelImpl
import com.jaldalio.cleanuser.mvp.v.view.fragment.HomeFragmentView

class HomeFragmentPresenterImpl(
    private val homeFragmentView: HomeFragmentView
) : HomeFragmentPresenter, HomeFragmentPresenter.OnHomeInfoListener {
    private val mHomeFragmentModel: HomeFragmentModel = HomeFragmentModelImpl()

    override fun getHomeInfo(city: String, longitude: Double, latitude: Double) {
        // Passing this routes the reply back through this presenter, which holds the view given to
        // its constructor.
        mHomeFragmentModel.getHomeInfo(this, city, longitude, latitude)
    }

    override fun getHomeInfoSuccess(result: BaseModel<HomeBean>) {
        homeFragmentView.getHomeInfoSuccess(result)
    }

    override fun getHomeInfoFailed(message: String?) {
        homeFragmentView.getHomeInfoFailed(message)
    }

    override fun showLoading() {
        homeFragmentView.showLoading()
    }

    override fun hideLoading() {
        homeFragmentView.hideLoading()
    }
}

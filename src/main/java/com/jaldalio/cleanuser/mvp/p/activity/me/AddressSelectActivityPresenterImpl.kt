/*
 * Relays address searches to a model built with the presenter and returns the model's results to
 * AddressSelectActivityView. The four search arguments keep the same order, latitude before
 * longitude, all the way to the model call, and this object is the model's listener. Callbacks
 * forward their arguments unchanged, though the view's method names drop the word List from the
 * listener's names.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.SearchAddressBean
import com.jaldalio.cleanuser.mvp.m.activity.me.AddressSelectActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.me.AddressSelectActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.me.AddressSelectActivityView

/**
 * 地址选择Presenter
 */
public class AddressSelectActivityPresenterImpl(private val addressSelectActivityView: AddressSelectActivityView) :
        AddressSelectActivityPresenter, AddressSelectActivityPresenter.OnAddressSelectListener {
    /**
     * 地址选择Model层
     */
    private val mAddressSelectActivityModel: AddressSelectActivityModel = AddressSelectActivityModelImpl()

    /**
     * 获取地址选择列表
     */
    override fun getAddressSelectList(city: String, keyWord: String, latitude: Double, longitude: Double) {
        // Swapping latitude and longitude here would still compile, since both are Double.
        mAddressSelectActivityModel.getAddressSelectList(this, city, keyWord,latitude,longitude)
    }

    /**
     * 获取地址选择列表回调
     */
    override fun getAddressSelectListSuccess(result: BaseModel<List<SearchAddressBean>>) {
        addressSelectActivityView.getAddressSelectSuccess(result)
    }

    override fun getAddressSelectListFailed(message: String?) {
        addressSelectActivityView.getAddressSelectFailed(message)
    }

    override fun showLoading() {
        addressSelectActivityView.showLoading()
    }

    override fun hideLoading() {
        addressSelectActivityView.hideLoading()
    }
}

/*
 * Relays the address-list request for a user id to a model created with the presenter, passing
 * this object as the listener. Results come back through the callbacks, which forward success,
 * failure and loading changes unchanged to AddressManageActivityView. Nothing is filtered or
 * cached here, so an empty list reaches the view as it arrives.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.AddressBean
import com.jaldalio.cleanuser.mvp.m.activity.me.AddressManageActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.me.AddressManageActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.me.AddressManageActivityView

/**
 * 地址管理Presenter
 */
public class AddressManageActivityPresenterImpl(private val addressManageActivityView: AddressManageActivityView) : AddressManageActivityPresenter,
        AddressManageActivityPresenter.OnAddressListListener {
    /**
     * 地址管理Model层
     */
    private val mAddressManageActivityModel: AddressManageActivityModel = AddressManageActivityModelImpl()

    /**
     * 获取地址列表
     */
    override fun getAddressList(userId: String) {
        mAddressManageActivityModel.getAddressList(this, userId)
    }

    /**
     * 获取地址列表回调
     */
    override fun getAddressListSuccess(result: BaseModel<List<AddressBean>>) {
        // Passes the whole BaseModel wrapper, so the view decides how to read its list.
        addressManageActivityView.getAddressListSuccess(result)
    }

    override fun getAddressListFailed(message: String?) {
        // Failures go to the view's getAddressListFailed, so renaming that view method means
        // updating this call.
        addressManageActivityView.getAddressListFailed(message)
    }

    override fun showLoading() {
        addressManageActivityView.showLoading()
    }

    override fun hideLoading() {
        addressManageActivityView.hideLoading()
    }
}

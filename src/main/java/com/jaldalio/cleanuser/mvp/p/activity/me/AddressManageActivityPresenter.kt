/*
 * Declares the address-list contract: the list is requested by user id, and the listener receives
 * a wrapped list of addresses, a nullable failure message, or loading toggles.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.AddressBean

/**
 * 地址管理Presenter
 */
public interface AddressManageActivityPresenter {
    /**
     * 获取地址列表
     */
    fun getAddressList(userId: String)

    /**
     * 地址管理回调
     */
    public interface OnAddressListListener {

        fun getAddressListSuccess(result: BaseModel<List<AddressBean>>)

        fun getAddressListFailed(message: String?)

        fun showLoading()

        fun hideLoading()
    }
}

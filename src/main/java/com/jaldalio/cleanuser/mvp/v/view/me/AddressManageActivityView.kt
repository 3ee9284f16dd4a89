/*
 * Address list contract: supplies getUserId_2, toggles loading, and receives a wrapped AddressBean
 * list or a nullable error.
 */
package com.jaldalio.cleanuser.mvp.v.view.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.AddressBean

interface AddressManageActivityView {
    fun showLoading()
    fun hideLoading()
    fun getAddressListSuccess(result: BaseModel<List<AddressBean>>)
    fun getAddressListFailed(message: String?)
    fun getUserId_2(): String
}

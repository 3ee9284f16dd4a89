/*
 * Address search contract: supplies city, keyword and coordinates, then receives a wrapped
 * SearchAddressBean list or a nullable error message.
 */
package com.jaldalio.cleanuser.mvp.v.view.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.SearchAddressBean

interface AddressSelectActivityView {
    fun showLoading()
    fun hideLoading()
    fun getAddressSelectSuccess(result: BaseModel<List<SearchAddressBean>>)
    fun getAddressSelectFailed(message: String?)
    fun getCity(): String
    fun getKeyWord(): String
    fun getLongitude(): Double
    fun getLatitude(): Double
}

/*
 * Declares the address-search contract: a search takes city, keyword, latitude and longitude in
 * that order, and the listener receives wrapped search results, a nullable failure message, or
 * loading toggles.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.SearchAddressBean

/**
 * 地址选择Presenter
 */
public interface AddressSelectActivityPresenter {
    /**
     * 获取地址选择地址列表
     */
    fun getAddressSelectList(city: String, keyWord: String,latitude:Double,longitude:Double)

    /**
     * 地址选择回调
     */
    public interface OnAddressSelectListener {

        fun getAddressSelectListSuccess(result: BaseModel<List<SearchAddressBean>>)

        fun getAddressSelectListFailed(message: String?)

        fun showLoading()

        fun hideLoading()
    }
}

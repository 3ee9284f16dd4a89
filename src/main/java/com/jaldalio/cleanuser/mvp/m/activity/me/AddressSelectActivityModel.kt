/*
 * Contract for searching addresses by city and keyword near a latitude and longitude, reporting
 * results to a presenter listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.mvp.p.activity.me.AddressSelectActivityPresenter

interface AddressSelectActivityModel {

    fun getAddressSelectList(onAddressSelectListener: AddressSelectActivityPresenter.OnAddressSelectListener, city:String, keyWord:String, latitude:Double, longitude:Double)

}

/*
 * Contract for loading the list of open cities for a presenter listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.mvp.p.activity.me.CitySelectActivityPresenter

interface CitySelectActivityModel {

    fun getCityList(onCitySelectListener: CitySelectActivityPresenter.OnCitySelectListener)

}

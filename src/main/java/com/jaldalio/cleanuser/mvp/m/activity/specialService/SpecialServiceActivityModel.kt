/*
 * Declares the request a presenter makes for special cleaning products, filtered by code, type,
 * longitude, latitude and a special-type string.
 */
package com.jaldalio.cleanuser.mvp.m.activity.specialService

import com.jaldalio.cleanuser.mvp.p.activity.specialService.SpecialServiceActivityPresenter

interface SpecialServiceActivityModel {
    fun getSpecialServiceList(onSpecialServiceListListener : SpecialServiceActivityPresenter.OnSpecialServiceListListener,
                         code : String, type : Int ,longitude : Double, latitude : Double, specialType: String)
}

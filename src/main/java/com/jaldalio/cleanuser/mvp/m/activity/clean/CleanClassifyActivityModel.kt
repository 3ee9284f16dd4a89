/*
 * Model contract for fetching the product list by code, type and coordinates, with results
 * returned through the presenter's listener callbacks.
 */
package com.jaldalio.cleanuser.mvp.m.activity.clean

import com.jaldalio.cleanuser.mvp.p.activity.clean.CleanClassifyActivityPresenter

/**
 * *  Description : MVP CleanClassifyActivity Model接口
 */
interface CleanClassifyActivityModel {
    fun getCleanProductList(onCleanProductListListener: CleanClassifyActivityPresenter.OnCleanProductListListener, code: String, type: Int, longitude: Double, latitude: Double)
}

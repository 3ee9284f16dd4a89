/*
 * Model contract for loading product details by id, with results reported through the presenter's
 * listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.clean

import com.jaldalio.cleanuser.mvp.p.activity.clean.CleanDetailActivityPresenter

/**
 * *  Description : MVP CleanDetailActivity Model接口
 */
interface CleanDetailActivityModel {
    fun getCleanDetail(onCleanDetailListener: CleanDetailActivityPresenter.OnCleanDetailListener, productId: String)
}

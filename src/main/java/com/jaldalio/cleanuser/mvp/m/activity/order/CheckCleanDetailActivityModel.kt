/*
 * Declares a detail lookup by order number whose outcome is reported through the given listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.order

import com.jaldalio.cleanuser.mvp.p.activity.order.CheckCleanDetailActivityPresenter.OnCheckCleanDetailListener

interface CheckCleanDetailActivityModel {

    fun getCheckCleanDetail(onCheckCleanDetailListener : OnCheckCleanDetailListener,orderNo : String)
}

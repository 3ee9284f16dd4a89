/*
 * Declares getPresentSubscribeInfo, which takes an order number and a presenter listener to report
 * the result through.
 */
package com.jaldalio.cleanuser.mvp.m.activity.order

import com.jaldalio.cleanuser.mvp.p.activity.order.PresentSubscribeActivityPresenter

interface PresentSubscribeActivityModel {
    fun getPresentSubscribeInfo(onPresentSubscribeInfoListener: PresentSubscribeActivityPresenter.OnPresentSubscribeInfoListener, orderNo: String)
}

/*
 * Declares two order actions, re-placing an order and deleting one, each chosen by its order
 * number and answered through a presenter listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.order

import com.jaldalio.cleanuser.mvp.p.activity.order.CommonOrderPresenter

interface CommonOrderModel {
    /**
     * 重新下单
     */
    fun renewOrder(onCommonOrderListener: CommonOrderPresenter.OnCommonOrderListener, orderNo: String)

    /**
     * 删除订单
     */
    fun deleteOrder(onCommonOrderListener: CommonOrderPresenter.OnCommonOrderListener, orderNo: String)
}

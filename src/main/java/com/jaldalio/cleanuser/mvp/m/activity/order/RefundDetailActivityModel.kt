/*
 * Declares how refund details are requested for one user and order number, with the result
 * reported to the presenter's listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.order

import com.jaldalio.cleanuser.mvp.p.activity.order.RefundDetailActivityPresenter

interface RefundDetailActivityModel {
    fun getRefundDetail(
            onRefundDetailListener: RefundDetailActivityPresenter.OnRefundDetailListener,
            userId: String,
            orderNo: String
    )
}

/*
 * Declares how the list for tail-after orders is requested for an order number, reporting through
 * the presenter's listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.order

import com.jaldalio.cleanuser.mvp.p.activity.order.TailAfterOrderActivityPresenter

interface TailAfterOrderActivityModel {

    fun getTailAfterOrderList(onTailAfterOrderListListener: TailAfterOrderActivityPresenter.OnTailAfterOrderListListener, orderNo: String)

}

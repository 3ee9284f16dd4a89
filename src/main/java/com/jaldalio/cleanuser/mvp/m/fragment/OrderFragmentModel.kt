/*
 * Declares a request for one page of a user's orders, filtered by status and continuing after
 * lastId.
 */
package com.jaldalio.cleanuser.mvp.m.fragment

import com.jaldalio.cleanuser.mvp.p.fragment.OrderFragmentPresenter

interface OrderFragmentModel {
    fun getOrderList(
        onOrderInfoListener: OrderFragmentPresenter.OnOrderInfoListener,
        userId: String,
        status: Int,
        lastId: String
    )
}

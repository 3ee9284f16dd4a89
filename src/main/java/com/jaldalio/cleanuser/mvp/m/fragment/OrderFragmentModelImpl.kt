/*
 * Fetches a page of a user's orders through the Retrofit service. The request runs on an I/O
 * thread, and the stored listener gets loading and result callbacks on the main thread.
 */
package com.jaldalio.cleanuser.mvp.m.fragment

import com.jaldalio.cleanuser.mvp.p.fragment.OrderFragmentPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OrderFragmentModelImpl : OrderFragmentModel {

    private var mOnOrderInfoListener: OrderFragmentPresenter.OnOrderInfoListener? = null

    override fun getOrderList(
        onOrderInfoListener: OrderFragmentPresenter.OnOrderInfoListener,
        userId: String,
        status: Int,
        lastId: String
    ) {
        // Only the first listener is kept, so later calls report to it.
        if (mOnOrderInfoListener == null) {
            mOnOrderInfoListener = onOrderInfoListener
        }
        mOnOrderInfoListener?.showLoading()

        // The user id, status and lastId are passed to the service as given, with no checks here.
        RetrofitUtils.getRetrofitService()
            .getOrderList(userId, status, lastId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ orderListModel ->
                if (orderListModel.code != 0) {
                    // A nonzero code becomes a failure carrying the server message.
                    mOnOrderInfoListener?.hideLoading()
                    mOnOrderInfoListener?.getOrderListFailed(orderListModel.message)
                } else {
                    mOnOrderInfoListener?.hideLoading()
                    mOnOrderInfoListener?.getOrderListSuccess(orderListModel)
                }

            }, {
                // Thrown errors report the throwable's message, which may be null.
                mOnOrderInfoListener?.hideLoading()
                mOnOrderInfoListener?.getOrderListFailed(it.message)
            })
    }

}

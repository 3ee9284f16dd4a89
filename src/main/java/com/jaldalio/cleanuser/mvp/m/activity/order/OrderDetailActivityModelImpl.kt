/*
 * Loads one order's details from the shared Retrofit service on an RxJava IO thread and hands the
 * result to a presenter listener on the Android main thread. Loading is shown before the request
 * and hidden before either outcome callback, so the indicator clears on success, on a server-side
 * failure and on stream errors alike.
 */
package com.jaldalio.cleanuser.mvp.m.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.OrderDetail
import com.jaldalio.cleanuser.mvp.p.activity.order.OrderDetailActivityPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class OrderDetailActivityModelImpl : OrderDetailActivityModel {
    private var mOnOrderDetailListener: OrderDetailActivityPresenter.OnOrderDetailListener? = null
    override fun getOrderDetailList(onOrderDetailListener: OrderDetailActivityPresenter.OnOrderDetailListener, orderNo: String) {
        // Kept from the first call only; listeners passed to later calls are ignored.
        if (mOnOrderDetailListener == null) {
            mOnOrderDetailListener = onOrderDetailListener
        }
        mOnOrderDetailListener?.showLoading()
        RetrofitUtils.getRetrofitService().getOrderDetail(orderNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BaseModel<OrderDetail>> { t ->
                    if (t!!.code != 0) {
                        mOnOrderDetailListener?.hideLoading()
                        mOnOrderDetailListener?.getOrderDetailFailed(t.message)
                    } else {
                        mOnOrderDetailListener?.hideLoading()
                        // Passes the whole response wrapper, so the presenter reads the
                        // OrderDetail from it rather than getting just a message.
                        mOnOrderDetailListener?.getOrderDetailSuccess(t)
                    }
                }, Consumer<Throwable> { t ->
                    mOnOrderDetailListener?.hideLoading()
                    mOnOrderDetailListener?.getOrderDetailFailed(t.message)
                })
    }
}

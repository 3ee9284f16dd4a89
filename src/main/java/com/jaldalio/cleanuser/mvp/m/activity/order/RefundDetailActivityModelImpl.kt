/*
 * Fetches refund details for a user id and order number and reports them to a presenter listener.
 * The request runs on the IO scheduler, and the callbacks run on the main thread. The order of
 * calls is showLoading, then hideLoading, then either getRefundDetailSuccess or
 * getRefundDetailFailed. A code other than 0 and a thrown error both go through the failure
 * callback, with the server's message or the throwable's message.
 */
package com.jaldalio.cleanuser.mvp.m.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.RefundDetailBean
import com.jaldalio.cleanuser.mvp.p.activity.order.RefundDetailActivityPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class RefundDetailActivityModelImpl : RefundDetailActivityModel {

    private var mOnRefundDetailListener: RefundDetailActivityPresenter.OnRefundDetailListener? = null

    override fun getRefundDetail(onRefundDetailListener: RefundDetailActivityPresenter.OnRefundDetailListener, userId: String, orderNo: String) {
        // The listener is stored only once, so the listener from the first call is reused for
        // every later call.
        if (mOnRefundDetailListener == null) {
            mOnRefundDetailListener = onRefundDetailListener
        }
        mOnRefundDetailListener?.showLoading()
        // userId and orderNo are sent as given, in that order.
        RetrofitUtils.getRetrofitService().getRefundDetail(userId, orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BaseModel<RefundDetailBean>> {
                    // Consumer不会监听错误异常通知，
                    if (it.code != 0) {
                        mOnRefundDetailListener?.hideLoading()
                        mOnRefundDetailListener?.getRefundDetailFailed(it.message)
                    } else {
                        mOnRefundDetailListener?.hideLoading()
                        // Success hands over the entire BaseModel<RefundDetailBean> rather than
                        // only the bean.
                        mOnRefundDetailListener?.getRefundDetailSuccess(it)
                    }
                }, Consumer<Throwable> {
                    // 错误通知会在这里接收
                    mOnRefundDetailListener?.hideLoading()
                    // Transport or parsing errors reach this point, and their message may be null.
                    mOnRefundDetailListener?.getRefundDetailFailed(it.message)
                })
    }
}

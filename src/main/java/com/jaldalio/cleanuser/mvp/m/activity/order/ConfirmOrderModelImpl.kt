/*
 * Sends the order-confirmation request for one order number on an RxJava IO thread and reports the
 * result to a presenter listener on the Android main thread. A response counts as success only
 * when its code is 0; any other code, or an error from the stream, goes to confirmOrderFailed with
 * the available message.
 */
package com.jaldalio.cleanuser.mvp.m.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.mvp.p.activity.order.ConfirmOrderPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ConfirmOrderModelImpl : ConfirmOrderModel {
    private var mOnConfirmOrderListener: ConfirmOrderPresenter.OnConfirmOrderListener? = null
    override fun confirmOrder(onConfirmOrderListener: ConfirmOrderPresenter.OnConfirmOrderListener, orderNo: String) {
        // The first listener given is kept for every later call on this instance.
        if (mOnConfirmOrderListener == null) {
            mOnConfirmOrderListener = onConfirmOrderListener
        }
        mOnConfirmOrderListener?.showLoading()
        RetrofitUtils.getRetrofitService().confirmOrder(orderNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BaseModel<String>> { t ->
                    if (t!!.code != 0) {
                        mOnConfirmOrderListener?.hideLoading()
                        mOnConfirmOrderListener?.confirmOrderFailed(t.message)
                    } else {
                        mOnConfirmOrderListener?.hideLoading()
                        mOnConfirmOrderListener?.confirmOrderSuccess(t.message)
                    }
                }, Consumer<Throwable> { t ->
                    mOnConfirmOrderListener?.hideLoading()
                    mOnConfirmOrderListener?.confirmOrderFailed(t.message)
                })
    }
}

/*
 * Runs the re-order and delete-order requests on the shared Retrofit service, each on an RxJava IO
 * thread with results delivered on the Android main thread. Both methods share one listener field,
 * so whichever method runs first fixes the listener for both. Each call shows loading, then hides
 * it before the success or failure callback; a server code other than 0, or an error from the
 * stream, counts as failure.
 */
package com.jaldalio.cleanuser.mvp.m.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.RenewOrderBean
import com.jaldalio.cleanuser.mvp.p.activity.order.CommonOrderPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CommonOrderModelImpl : CommonOrderModel {
    /**
     * Shared by renewOrder and deleteOrder; it stays null until the first call and is not replaced
     * afterwards.
     */
    private var mOnCommonOrderListener: CommonOrderPresenter.OnCommonOrderListener? = null
    override fun renewOrder(onCommonOrderListener: CommonOrderPresenter.OnCommonOrderListener, orderNo: String) {
        if (mOnCommonOrderListener == null) {
            mOnCommonOrderListener = onCommonOrderListener
        }
        mOnCommonOrderListener?.showLoading()
        RetrofitUtils.getRetrofitService().renewOrder(orderNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BaseModel<RenewOrderBean>> { t ->
                    if (t!!.code != 0) {
                        mOnCommonOrderListener?.hideLoading()
                        mOnCommonOrderListener?.renewOrderFailed(t.message)
                    } else {
                        mOnCommonOrderListener?.hideLoading()
                        // Unlike delete, success hands over the whole response rather than just
                        // its message, so the presenter can read the renewed order data.
                        mOnCommonOrderListener?.renewOrderSuccess(t)
                    }
                }, Consumer<Throwable> { t ->
                    mOnCommonOrderListener?.hideLoading()
                    mOnCommonOrderListener?.renewOrderFailed(t.message)
                })
    }

    override fun deleteOrder(onCommonOrderListener: CommonOrderPresenter.OnCommonOrderListener, orderNo: String) {
        if (mOnCommonOrderListener == null) {
            mOnCommonOrderListener = onCommonOrderListener
        }
        mOnCommonOrderListener?.showLoading()
        RetrofitUtils.getRetrofitService().deleteOrder(orderNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BaseModel<String>> { t ->
                    if (t!!.code != 0) {
                        mOnCommonOrderListener?.hideLoading()
                        mOnCommonOrderListener?.deleteOrderFailed(t.message)
                    } else {
                        mOnCommonOrderListener?.hideLoading()
                        // Success passes only the server message, since this response's body type
                        // is a plain String.
                        mOnCommonOrderListener?.deleteOrderSuccess(t.message)
                    }
                }, Consumer<Throwable> { t ->
                    mOnCommonOrderListener?.hideLoading()
                    mOnCommonOrderListener?.deleteOrderFailed(t.message)
                })
    }
}

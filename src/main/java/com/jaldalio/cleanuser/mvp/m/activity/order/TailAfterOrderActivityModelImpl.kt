/*
 * Fetches the tracking list for one order number from the REST service and reports the result to a
 * presenter listener. The single method stores the listener and shows loading. It then runs the
 * request on an IO thread and handles results on the Android main thread, where every path hides
 * loading before calling one success or failure callback.
 */
package com.jaldalio.cleanuser.mvp.m.activity.order

import android.annotation.SuppressLint
import com.jaldalio.cleanuser.mvp.p.activity.order.TailAfterOrderActivityPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TailAfterOrderActivityModelImpl : TailAfterOrderActivityModel {

    /**
     * Set by the first call and reused afterwards; a different listener passed in a later call is
     * ignored.
     */
    private var mOnTailAfterOrderListListener : TailAfterOrderActivityPresenter.OnTailAfterOrderListListener? = null

    @SuppressLint("CheckResult")
    override fun getTailAfterOrderList(onTailAfterOrderListListener: TailAfterOrderActivityPresenter.OnTailAfterOrderListListener,
                                       orderNo: String) {
        if (mOnTailAfterOrderListListener == null) {
            mOnTailAfterOrderListListener = onTailAfterOrderListListener
        }
        mOnTailAfterOrderListListener?.showLoading()
        RetrofitUtils.retrofitService.getTailAfterOrderList(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                    // Code 0 means success; any other code, e.g. 1, sends the server's message to
                    // the failure callback instead.
                    if (it.code != 0) {
                        mOnTailAfterOrderListListener?.hideLoading()
                        mOnTailAfterOrderListListener?.getTailAfterOrderListFailed(it.message)
                    } else {
                        mOnTailAfterOrderListListener?.hideLoading()
                        mOnTailAfterOrderListListener?.getTailAfterOrderListSuccess(it)
                    }
                },{
                    mOnTailAfterOrderListListener?.hideLoading()
                    mOnTailAfterOrderListListener?.getTailAfterOrderListFailed(it.message)
                })
    }
}

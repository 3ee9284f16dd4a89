/*
 * Loads order-form data and submits new orders through the REST service, reporting each outcome to
 * a presenter listener. Both methods share one stored listener, show loading, run the request on
 * an IO thread and handle results on the Android main thread. Each result path hides loading
 * first, then calls that method's own success or failure callback.
 */
package com.jaldalio.cleanuser.mvp.m.activity.order

import android.annotation.SuppressLint
import com.jaldalio.cleanuser.mvp.p.activity.order.WriteOrderActivityPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody

class WriteOrderActivityModelImpl : WriteOrderActivityModel {

    /**
     * Shared by both methods and captured on the first call to either. Later listener arguments
     * are ignored, so both requests report to that first listener.
     */
    private var mOnWriteOrderListener : WriteOrderActivityPresenter.OnWriteOrderListener? = null

    @SuppressLint("CheckResult")
    override fun getWriteOrderInfo(onWriteOrderListener: WriteOrderActivityPresenter.OnWriteOrderListener,
                                   userId: String, cleanerId: String, productId: String) {
        if (mOnWriteOrderListener == null) {
            mOnWriteOrderListener = onWriteOrderListener
        }

        mOnWriteOrderListener?.showLoading()
        RetrofitUtils.retrofitService.getWriteOrderInfo(userId, cleanerId, productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Code 0 is success; any non-zero code is a server-side rejection, and its
                    // message goes to the failure callback.
                    if (it.code != 0) {
                        mOnWriteOrderListener?.hideLoading()
                        mOnWriteOrderListener?.getWriteOrderInfoFailed(it.message)
                    } else {
                        mOnWriteOrderListener?.hideLoading()
                        mOnWriteOrderListener?.getWriteOrderInfoSuccess(it)
                    }
                },{
                    // Network or parsing errors arrive here, and the throwable's message may be
                    // null.
                    mOnWriteOrderListener?.hideLoading()
                    mOnWriteOrderListener?.getWriteOrderInfoFailed(it.message)
                })
    }

    @SuppressLint("CheckResult")
    override fun createOrder(onWriteOrderListener: WriteOrderActivityPresenter.OnWriteOrderListener,
                             userId: String, body: RequestBody) {
        if (mOnWriteOrderListener == null) {
            mOnWriteOrderListener = onWriteOrderListener
        }

        mOnWriteOrderListener?.showLoading()
        // Same flow as the form-data request, but a success passes the created-order response to
        // createOrderSuccess.
        RetrofitUtils.retrofitService.createOrder(userId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it.code != 0) {
                        mOnWriteOrderListener?.hideLoading()
                        mOnWriteOrderListener?.createOrderFailed(it.message)
                    } else {
                        mOnWriteOrderListener?.hideLoading()
                        mOnWriteOrderListener?.createOrderSuccess(it)
                    }
                },{
                    mOnWriteOrderListener?.hideLoading()
                    mOnWriteOrderListener?.createOrderFailed(it.message)
                })
    }
}

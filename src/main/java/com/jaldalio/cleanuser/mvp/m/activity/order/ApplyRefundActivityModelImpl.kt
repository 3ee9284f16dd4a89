/*
 * Submits a refund request for a user, using a request body the caller builds, and reports the
 * outcome to a listener. Loading is shown before the call and hidden on every outcome. The network
 * call runs on an IO thread and its results come back on the main thread.
 */
package com.jaldalio.cleanuser.mvp.m.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.mvp.p.activity.order.ApplyRefundActivityPresenter.OnApplyRefundListener
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class ApplyRefundActivityModelImpl : ApplyRefundActivityModel {

    private var mOnApplyRefundListener : OnApplyRefundListener? = null

    override fun applyRefund(onApplyRefundListener: OnApplyRefundListener, userId: String, body: RequestBody) {
        // The listener is set only once, so a later call with another listener still reports to
        // the first one.
        if (mOnApplyRefundListener==null){
            mOnApplyRefundListener = onApplyRefundListener
        }
        mOnApplyRefundListener?.showLoading()

        RetrofitUtils.retrofitService.applyRefund(userId,body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BaseModel<String>> {
                    if (it.code!=0){
                        mOnApplyRefundListener?.hideLoading()
                        mOnApplyRefundListener?.applyRefundFailed(it.message)
                    }else{
                        mOnApplyRefundListener?.hideLoading()
                        // Success passes only the server message to the listener, not the response
                        // object.
                        mOnApplyRefundListener?.applyRefundSuccess(it.message)
                    }
                }, Consumer {
                    mOnApplyRefundListener?.hideLoading()
                    mOnApplyRefundListener?.applyRefundFailed(it.message)
                })
    }

}

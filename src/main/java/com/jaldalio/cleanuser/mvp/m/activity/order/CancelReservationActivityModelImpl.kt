/*
 * Cancels a reservation by order number through the service's cancelOrder call, sending the
 * caller's request body. It reports the result to a listener on the main thread. Loading is shown
 * before the request and hidden before either callback fires.
 */
package com.jaldalio.cleanuser.mvp.m.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.mvp.p.activity.order.CancelReservationActivityPresenter.OnCancelReservationListener
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class CancelReservationActivityModelImpl : CancelReservationActivityModel {

    private var mOnCancelReservationListener : OnCancelReservationListener? =null

    override fun cancelReservation(onCancelReservationListener: OnCancelReservationListener, orderNo: String, body: RequestBody) {
        // Only the first listener is kept, so reusing this model with a new listener keeps
        // notifying the old one.
        if (mOnCancelReservationListener==null){
            mOnCancelReservationListener = onCancelReservationListener
        }
        mOnCancelReservationListener?.showLoading()

        RetrofitUtils.retrofitService.cancelOrder(orderNo,body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BaseModel<String>> {
                    // A response with code 0 counts as success and hands its message to
                    // cancelReservationSuccess. Any other code goes to cancelReservationFailed
                    // with the server message.
                    if (it.code!=0){
                        mOnCancelReservationListener?.hideLoading()
                        mOnCancelReservationListener?.cancelReservationFailed(it.message)
                    }else{
                        mOnCancelReservationListener?.hideLoading()
                        mOnCancelReservationListener?.cancelReservationSuccess(it.message)
                    }
                }, Consumer {
                    mOnCancelReservationListener?.hideLoading()
                    // Errors thrown by the request stream also end in cancelReservationFailed,
                    // carrying the throwable's message, which may be null.
                    mOnCancelReservationListener?.cancelReservationFailed(it.message)
                })
    }


}

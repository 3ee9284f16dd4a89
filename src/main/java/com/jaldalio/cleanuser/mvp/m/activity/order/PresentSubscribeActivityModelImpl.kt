/*
 * Loads the present-subscribe details for one order number and reports the result to a presenter
 * listener. The request runs on the IO scheduler, and every callback is delivered on the Android
 * main thread. The listener's showLoading is called before the request, and hideLoading is called
 * before either the success or the failure callback. A response with any code other than 0 counts
 * as a failure and passes on the server's message. A thrown error also counts as a failure and
 * passes on the throwable's message.
 */
package com.jaldalio.cleanuser.mvp.m.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.PresentSubscribeBean
import com.jaldalio.cleanuser.mvp.p.activity.order.PresentSubscribeActivityPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class PresentSubscribeActivityModelImpl : PresentSubscribeActivityModel {

    private var mOnPresentSubscribeInfoListener: PresentSubscribeActivityPresenter.OnPresentSubscribeInfoListener? = null

    override fun getPresentSubscribeInfo(onPresentSubscribeInfoListener: PresentSubscribeActivityPresenter.OnPresentSubscribeInfoListener, orderNo: String) {
        // The first listener ever passed is kept for the lifetime of this instance, so later calls
        // with a different listener still report to the first one.
        if (mOnPresentSubscribeInfoListener == null) {
            mOnPresentSubscribeInfoListener = onPresentSubscribeInfoListener
        }
        mOnPresentSubscribeInfoListener?.showLoading()
        // The subscription is not stored or disposed here, so the callbacks can still arrive after
        // the screen that made the request is gone.
        RetrofitUtils.getRetrofitService().getPresentSubscribeInfo(orderNo)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<BaseModel<PresentSubscribeBean>> {
                // Consumer不会监听错误异常通知，
                if (it.code != 0) {
                    mOnPresentSubscribeInfoListener?.hideLoading()
                    // Only code 0 means success, so a body such as code 1 with message "order not
                    // found" ends here and passes that message on.
                    mOnPresentSubscribeInfoListener?.getPresentSubscribeInfoFailed(it.message)
                } else {
                    mOnPresentSubscribeInfoListener?.hideLoading()
                    mOnPresentSubscribeInfoListener?.getPresentSubscribeInfoSuccess(it)
                }
            }, Consumer<Throwable> {
                // 错误通知会在这里接收
                mOnPresentSubscribeInfoListener?.hideLoading()
                // Transport and parsing errors arrive here instead of in the response consumer,
                // and the message can be null.
                mOnPresentSubscribeInfoListener?.getPresentSubscribeInfoFailed(it.message)
            })
    }
}

/*
 * Creates or fetches the price spread for an order over the Retrofit service and forwards each
 * outcome to a presenter listener. Both methods share one stored listener, so whichever method is
 * called first decides the listener for both. Each request runs on the IO scheduler, and its
 * callbacks arrive on the main thread. Each callback calls hideLoading before the matching success
 * or failure callback. A response code other than 0, or any thrown error, is reported through the
 * failure callback of the operation that was called.
 */
package com.jaldalio.cleanuser.mvp.m.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.PriceSpreadBean
import com.jaldalio.cleanuser.mvp.p.activity.order.PriceSpreadActivityPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class PriceSpreadActivityModelImpl : PriceSpreadActivityModel {

    /**
     * This field is shared by createPriceSpread and getPriceSpread and is set only while it is
     * still null.
     */
    private var mOnPriceSpreadListener: PriceSpreadActivityPresenter.OnPriceSpreadListener? = null

    override fun createPriceSpread(onPriceSpreadListener: PriceSpreadActivityPresenter.OnPriceSpreadListener, orderId: String, body: RequestBody) {
        // If getPriceSpread ran earlier with listener A, a later createPriceSpread(B, ...) still
        // reports to A.
        if (mOnPriceSpreadListener == null) {
            mOnPriceSpreadListener = onPriceSpreadListener
        }
        mOnPriceSpreadListener?.showLoading()
        // The create call returns BaseModel<String>, and that whole wrapper, not just its string,
        // is handed to createPriceSpreadSuccess.
        RetrofitUtils.getRetrofitService().createPriceSpread(orderId, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<BaseModel<String>> {
                // Consumer不会监听错误异常通知，
                if (it.code != 0) {
                    mOnPriceSpreadListener?.hideLoading()
                    // Any non-zero code, including a negative one, is treated as a failure here.
                    mOnPriceSpreadListener?.createPriceSpreadFailed(it.message)
                } else {
                    mOnPriceSpreadListener?.hideLoading()
                    mOnPriceSpreadListener?.createPriceSpreadSuccess(it)
                }
            }, Consumer<Throwable> {
                // 错误通知会在这里接收
                mOnPriceSpreadListener?.hideLoading()
                // A network or parsing error reports the throwable's message, which may be null,
                // through the same failure callback as a server-side rejection.
                mOnPriceSpreadListener?.createPriceSpreadFailed(it.message)
            })
    }

    override fun getPriceSpread(onPriceSpreadListener: PriceSpreadActivityPresenter.OnPriceSpreadListener, orderId: String) {
        // This method has the same first-listener-wins rule as createPriceSpread, because both
        // methods use the same field.
        if (mOnPriceSpreadListener == null) {
            mOnPriceSpreadListener = onPriceSpreadListener
        }
        mOnPriceSpreadListener?.showLoading()
        // Fetching needs only the order id, and the success callback receives the whole
        // BaseModel<PriceSpreadBean>.
        RetrofitUtils.getRetrofitService().getPriceSpread(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<BaseModel<PriceSpreadBean>> {
                // Consumer不会监听错误异常通知，
                if (it.code != 0) {
                    mOnPriceSpreadListener?.hideLoading()
                    mOnPriceSpreadListener?.getPriceSpreadFailed(it.message)
                } else {
                    mOnPriceSpreadListener?.hideLoading()
                    mOnPriceSpreadListener?.getPriceSpreadSuccess(it)
                }
            }, Consumer<Throwable> {
                // 错误通知会在这里接收
                mOnPriceSpreadListener?.hideLoading()
                // Errors are reported through getPriceSpreadFailed, so the listener can tell a
                // failed fetch from a failed create.
                mOnPriceSpreadListener?.getPriceSpreadFailed(it.message)
            })
    }
}

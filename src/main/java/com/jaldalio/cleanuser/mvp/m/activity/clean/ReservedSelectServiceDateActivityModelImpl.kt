/*
 * Fetches reserved service-date data for a user and date from the Retrofit service and reports the
 * outcome to a presenter listener. The request runs on the RxJava IO scheduler, and its result is
 * delivered on the Android main thread, so the listener callbacks can update views directly. Each
 * call shows loading first. It then hides loading and reports either success with the whole
 * response or failure with a message.
 */
package com.jaldalio.cleanuser.mvp.m.activity.clean

import com.jaldalio.cleanuser.mvp.p.activity.clean.ReservedSelectServiceDateActivityPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ReservedSelectServiceDateActivityModelImpl : ReservedSelectServiceDateActivityModel {

    /**
     * Stored only on the first call. Later calls reuse it and ignore the listener they pass in.
     */
    private var mOnSelectServiceDateListener: ReservedSelectServiceDateActivityPresenter.OnReservedSelectServiceDateListener? = null

    override fun getSelectServiceDate(onReservedSelectServiceDateListener: ReservedSelectServiceDateActivityPresenter.OnReservedSelectServiceDateListener, userId: String, date: String) {
        if (null == mOnSelectServiceDateListener) {
            this.mOnSelectServiceDateListener = onReservedSelectServiceDateListener
        }
        mOnSelectServiceDateListener?.showLoading()

        RetrofitUtils.retrofitService.getReservedSelectServiceDate(userId, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            if (response.code != 0) {
                                // A zero code is the only success value. Any other code goes to
                                // the failure callback with the server's message, even though the
                                // request itself completed.
                                mOnSelectServiceDateListener?.hideLoading()
                                mOnSelectServiceDateListener?.getSelectServiceDateFailed(response.message)
                            } else {
                                mOnSelectServiceDateListener?.hideLoading()
                                mOnSelectServiceDateListener?.getSelectServiceDateSuccess(response)
                            }
                        },
                        { t ->
                            mOnSelectServiceDateListener?.hideLoading()
                            // Network or parsing errors arrive here, and the throwable's message
                            // may be null.
                            mOnSelectServiceDateListener?.getSelectServiceDateFailed(t.message)
                        }
                )
    }
}

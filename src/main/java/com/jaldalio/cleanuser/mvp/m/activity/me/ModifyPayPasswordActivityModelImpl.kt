/*
 * Sends a user's pay-password change request through the shared Retrofit service and reports the
 * result to a presenter listener. The request runs on the IO scheduler, and its result arrives on
 * the Android main thread, so the callbacks can update the UI. Loading is shown before the request
 * is sent. It is hidden before success or failure is reported.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.mvp.p.activity.me.ModifyPayPasswordActivityPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class ModifyPayPasswordActivityModelImpl : ModifyPayPasswordActivityModel {

    /**
     * Set only by the first call. All later results go to this listener.
     */
    private var mOnModifyPayPasswordListener: ModifyPayPasswordActivityPresenter.OnModifyPayPasswordListener? = null

    override fun modifyPayPassword(onModifyPayPasswordListener: ModifyPayPasswordActivityPresenter.OnModifyPayPasswordListener, userId: String, body: RequestBody) {
        // If a later call passes a different listener, that listener is ignored.
        if (mOnModifyPayPasswordListener == null) {
            mOnModifyPayPasswordListener = onModifyPayPasswordListener
        }

        mOnModifyPayPasswordListener?.showLoading()

        RetrofitUtils.retrofitService.modifyPayPassword(userId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Code 0 means success. Any other code, such as 1, reports a failure with the
                    // server's message.
                    if (it.code != 0) {
                        mOnModifyPayPasswordListener?.hideLoading()
                        mOnModifyPayPasswordListener?.modifyPayPasswordFailed(it.message)
                    } else {
                        mOnModifyPayPasswordListener?.hideLoading()
                        mOnModifyPayPasswordListener?.modifyPayPasswordSuccess(it.message)
                    }
                }, {
                    // Network or parsing errors arrive here. Throwable.message can be null, so the
                    // failure callback may receive null.
                    mOnModifyPayPasswordListener?.hideLoading()
                    mOnModifyPayPasswordListener?.modifyPayPasswordFailed(it.message)
                })
    }

}

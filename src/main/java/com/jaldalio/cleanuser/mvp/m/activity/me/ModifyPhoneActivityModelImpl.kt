/*
 * Sends the phone-change and SMS-code requests through the shared Retrofit service and delivers
 * their results on the Android main thread. Both methods share one listener field. Whichever call
 * runs first sets it, and every later call of either method keeps using it. Each request shows
 * loading first, then hides it. A response code of 0 is reported as success; any other code, or an
 * error, is reported as failure with a message.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.mvp.p.activity.me.ModifyPhoneActivityPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class ModifyPhoneActivityModelImpl : ModifyPhoneActivityModel {

    /**
     * Shared by modifyPhone and requestSms, so their callbacks always go to the same listener
     * object.
     */
    private var mOnModifyPhoneListener: ModifyPhoneActivityPresenter.OnModifyPhoneListener? = null

    override fun modifyPhone(onModifyPhoneListener: ModifyPhoneActivityPresenter.OnModifyPhoneListener, userId: String, body: RequestBody) {
        // A listener passed after the first call is dropped. Its results go to the stored one.
        if (mOnModifyPhoneListener == null) {
            mOnModifyPhoneListener = onModifyPhoneListener
        }

        mOnModifyPhoneListener?.showLoading()

        RetrofitUtils.retrofitService.modifyPhone(userId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Code 0 means success. A non-zero code such as 1 calls modifyPhoneFailed with
                    // the server's message.
                    if (it.code != 0) {
                        mOnModifyPhoneListener?.hideLoading()
                        mOnModifyPhoneListener?.modifyPhoneFailed(it.message)
                    } else {
                        mOnModifyPhoneListener?.hideLoading()
                        mOnModifyPhoneListener?.modifyPhoneSuccess(it.message)
                    }
                }, {
                    mOnModifyPhoneListener?.hideLoading()
                    mOnModifyPhoneListener?.modifyPhoneFailed(it.message)
                })
    }

    /**
     * Sends only the body, with no user id. Its result goes to the SMS callbacks, not the
     * phone-change ones.
     */
    override fun requestSms(onModifyPhoneListener: ModifyPhoneActivityPresenter.OnModifyPhoneListener, body: RequestBody) {
        if (mOnModifyPhoneListener == null) {
            mOnModifyPhoneListener = onModifyPhoneListener
        }

        mOnModifyPhoneListener?.showLoading()

        RetrofitUtils.retrofitService.requestSms(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // As in modifyPhone, loading is hidden once the request has finished.
                    mOnModifyPhoneListener?.hideLoading()
                    // Zero calls requestSmsSuccess. Any other code calls requestSmsFailed, and
                    // either way the server message is passed on.
                    if (it.code != 0) {
                        mOnModifyPhoneListener?.requestSmsFailed(it.message)
                    } else {
                        mOnModifyPhoneListener?.requestSmsSuccess(it.message)
                    }
                }, {
                    // Throwable.message can be null, so requestSmsFailed may receive null here.
                    mOnModifyPhoneListener?.hideLoading()
                    mOnModifyPhoneListener?.requestSmsFailed(it.message)
                })
    }
}

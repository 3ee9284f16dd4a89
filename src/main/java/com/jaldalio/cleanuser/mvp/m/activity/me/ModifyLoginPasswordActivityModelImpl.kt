/*
 * Runs the two network steps for changing a login password and reports each to the same presenter
 * listener. requestSms posts a body to ask for an SMS; modifyLoginPassword sends the phone number
 * and a body to apply the change. Both subscribe on the io scheduler, deliver on the Android main
 * thread, treat code 0 as success and any other code or thrown error as failure, and hide the
 * loading indicator before the result callback.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.mvp.p.activity.me.ModifyLoginPasswordActivityPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class ModifyLoginPasswordActivityModelImpl : ModifyLoginPasswordActivityModel {

    /**
     * Shared by both methods and set only while null, so whichever method runs first fixes the
     * listener for the life of this instance.
     */
    private var mOnModifyLoginPasswordListener: ModifyLoginPasswordActivityPresenter.OnModifyLoginPasswordListener? = null

    /**
     * The body is passed to the service unchanged; this method reads nothing from it.
     */
    override fun requestSms(onModifyLoginPasswordListener: ModifyLoginPasswordActivityPresenter.OnModifyLoginPasswordListener, body: RequestBody) {
        if (mOnModifyLoginPasswordListener == null) mOnModifyLoginPasswordListener = onModifyLoginPasswordListener
        mOnModifyLoginPasswordListener?.showLoading()
        RetrofitUtils.getRetrofitService()
            .requestSms(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Consumer<BaseModel<String>> {
                    override fun accept(t: BaseModel<String>) {
                        if (t.code != 0) {
                            mOnModifyLoginPasswordListener?.hideLoading()
                            mOnModifyLoginPasswordListener?.requestSmsFailed(t.message)
                        } else {
                            mOnModifyLoginPasswordListener?.hideLoading()
                            mOnModifyLoginPasswordListener?.requestSmsSuccess(t.message)
                        }
                    }
                },
                object : Consumer<Throwable> {
                    override fun accept(t: Throwable?) {
                        mOnModifyLoginPasswordListener?.hideLoading()
                        mOnModifyLoginPasswordListener?.requestSmsFailed(t?.message)
                    }
                }
            )
    }

    /**
     * Uses the same listener field as requestSms, so its callbacks reach the listener set by
     * whichever of the two was called first.
     */
    override fun modifyLoginPassword(onModifyLoginPasswordListener: ModifyLoginPasswordActivityPresenter.OnModifyLoginPasswordListener, phone: String, body: RequestBody) {
        if (mOnModifyLoginPasswordListener == null) mOnModifyLoginPasswordListener = onModifyLoginPasswordListener
        mOnModifyLoginPasswordListener?.showLoading()
        RetrofitUtils.getRetrofitService()
            .modifyLoginPassword(phone, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Consumer<BaseModel<String>> {
                    override fun accept(t: BaseModel<String>) {
                        if (t.code != 0) {
                            mOnModifyLoginPasswordListener?.hideLoading()
                            mOnModifyLoginPasswordListener?.modifyLoginPasswordFailed(t.message)
                        } else {
                            mOnModifyLoginPasswordListener?.hideLoading()
                            mOnModifyLoginPasswordListener?.modifyLoginPasswordSuccess(t.message)
                        }
                    }
                },
                object : Consumer<Throwable> {
                    // Errors from any stage of the call, such as a network failure, are reported
                    // through modifyLoginPasswordFailed with the throwable's message, which may be
                    // null.
                    override fun accept(t: Throwable?) {
                        mOnModifyLoginPasswordListener?.hideLoading()
                        mOnModifyLoginPasswordListener?.modifyLoginPasswordFailed(t?.message)
                    }
                }
            )
    }
}

/*
 * Fetches one user's info by id and reports it to a presenter listener. The Retrofit call runs on
 * the io scheduler and its callbacks are observed on the Android main thread. A response with code
 * 0 goes to getUserInfoSuccess whole, wrapper included; any other code or a thrown error goes to
 * getUserInfoFailed with a message.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.UserInfoBean
import com.jaldalio.cleanuser.mvp.p.activity.me.MeActivityPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MeActivityModelImpl : MeActivityModel {

    /**
     * Set only when still null, so the first listener given stays in use for every later call on
     * this instance.
     */
    private var mOnGetUserInfoListener: MeActivityPresenter.OnGetUserInfoListener? = null

    override fun getUserInfo(onGetUserInfoListener: MeActivityPresenter.OnGetUserInfoListener, userId: String) {
        if (mOnGetUserInfoListener == null) mOnGetUserInfoListener = onGetUserInfoListener
        mOnGetUserInfoListener?.showLoading()
        RetrofitUtils.getRetrofitService()
            .getUserInfo(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Consumer<BaseModel<UserInfoBean>> {
                    override fun accept(t: BaseModel<UserInfoBean>) {
                        if (t.code != 0) {
                            mOnGetUserInfoListener?.hideLoading()
                            mOnGetUserInfoListener?.getUserInfoFailed(t.message)
                        } else {
                            mOnGetUserInfoListener?.hideLoading()
                            mOnGetUserInfoListener?.getUserInfoSuccess(t)
                        }
                    }
                },
                object : Consumer<Throwable> {
                    // Network or parsing errors land here; the message passed on may be null when
                    // the throwable carries none.
                    override fun accept(t: Throwable?) {
                        mOnGetUserInfoListener?.hideLoading()
                        mOnGetUserInfoListener?.getUserInfoFailed(t?.message)
                    }
                }
            )
    }
}

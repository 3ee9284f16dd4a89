/*
 * Fetches home screen data through the Retrofit service, using the city the caller passes in. The
 * work runs on an I/O thread, and the stored listener is called back on the main thread.
 */
package com.jaldalio.cleanuser.mvp.m.fragment

import com.jaldalio.cleanuser.mvp.p.fragment.HomeFragmentPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class HomeFragmentModelImpl : HomeFragmentModel {

    private var mOnHomeInfoListener: HomeFragmentPresenter.OnHomeInfoListener? = null

    override fun getHomeInfo(
        onHomeInfoListener: HomeFragmentPresenter.OnHomeInfoListener,
        city: String,
        longitude: Double,
        latitude: Double
    ) {
        // Only the first listener is stored, and later calls keep reporting to it.
        if (mOnHomeInfoListener == null) {
            mOnHomeInfoListener = onHomeInfoListener
        }
        mOnHomeInfoListener?.showLoading()

        RetrofitUtils.getRetrofitService()
            .getHomeInfo(city, longitude, latitude)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ homeInfoModel ->
                if (homeInfoModel.code != 0) {
                    // A nonzero code is reported as a failure with the server message, after
                    // loading is hidden.
                    mOnHomeInfoListener?.hideLoading()
                    mOnHomeInfoListener?.getHomeInfoFailed(homeInfoModel.message)
                } else {
                    mOnHomeInfoListener?.hideLoading()
                    mOnHomeInfoListener?.getHomeInfoSuccess(homeInfoModel)
                }

            }, {
                // Thrown errors go to the same failure callback with the throwable's message,
                // which may be null.
                mOnHomeInfoListener?.hideLoading()
                mOnHomeInfoListener?.getHomeInfoFailed(it.message)
            })
    }
}

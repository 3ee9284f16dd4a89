/*
 * Loads product details for an id from the network service, subscribing on an IO thread and
 * observing on the main thread. Loading is shown before the request and hidden before either
 * callback runs. Nonzero response codes and stream errors both go to the failure callback.
 */
package com.jaldalio.cleanuser.mvp.m.activity.clean

import com.jaldalio.cleanuser.mvp.p.activity.clean.CleanDetailActivityPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * *  Description : MVP CleanDetailActivity Model
 */
class CleanDetailActivityModelImpl : CleanDetailActivityModel {

    private var mOnCleanDetailListener: CleanDetailActivityPresenter.OnCleanDetailListener? = null

    override fun getCleanDetail(onCleanDetailListener: CleanDetailActivityPresenter.OnCleanDetailListener, productId: String) {
        // Keeps only the first listener ever passed, so a later call with another listener still
        // reports to the first one.
        if (mOnCleanDetailListener == null) {
            mOnCleanDetailListener = onCleanDetailListener
        }
        mOnCleanDetailListener?.showLoading()
        RetrofitUtils.retrofitService
                .getCleanDetail(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model ->
                    if (model.code != 0) {
                        mOnCleanDetailListener?.hideLoading()
                        mOnCleanDetailListener?.getCleanDetailFailed(model.message)
                    } else {
                        mOnCleanDetailListener?.hideLoading()
                        mOnCleanDetailListener?.getCleanDetailSuccess(model)
                    }
                }, { e ->
                    mOnCleanDetailListener?.hideLoading()
                    // The error's message may be null.
                    mOnCleanDetailListener?.getCleanDetailFailed(e.message)
                })
    }
}

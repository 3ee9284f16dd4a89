/*
 * Fetches the product list from the network service on an IO thread and hands the result to a
 * stored listener on the Android main thread. Each call shows loading first, then hides it before
 * reporting. A nonzero response code and an error from the stream both go to the failure callback;
 * only code 0 counts as success.
 */
package com.jaldalio.cleanuser.mvp.m.activity.clean

import com.jaldalio.cleanuser.mvp.p.activity.clean.CleanClassifyActivityPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * *  Description : MVP CleanClassifyActivity Model
 */
class CleanClassifyActivityModelImpl : CleanClassifyActivityModel {

    private var mOnCleanProductListListener: CleanClassifyActivityPresenter.OnCleanProductListListener? = null

    override fun getCleanProductList(onCleanProductListListener: CleanClassifyActivityPresenter.OnCleanProductListListener, code: String, type: Int, longitude: Double, latitude: Double) {
        // Only the first listener ever passed is kept, so a later call with a different listener
        // still reports to the first one.
        if (mOnCleanProductListListener == null) {
            mOnCleanProductListListener = onCleanProductListListener
        }
        mOnCleanProductListListener?.showLoading()
        RetrofitUtils.retrofitService
                .getCleanProductList(code, type, longitude, latitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ model ->
                    if (model.code != 0) {
                        mOnCleanProductListListener?.hideLoading()
                        mOnCleanProductListListener?.getCleanProductListFailed(model.message)
                    } else {
                        mOnCleanProductListListener?.hideLoading()
                        mOnCleanProductListListener?.getCleanProductListSuccess(model)
                    }
                }, { e ->
                    mOnCleanProductListListener?.hideLoading()
                    // Errors from the stream pass e.message, which may be null.
                    mOnCleanProductListListener?.getCleanProductListFailed(e.message)
                })
    }

}

/*
 * Fetches the special cleaning product list for a location and filters from the REST service and
 * reports the result to a presenter listener. The request runs on an IO thread and results arrive
 * on the Android main thread. Each path hides loading before one success or failure callback.
 */
package com.jaldalio.cleanuser.mvp.m.activity.specialService

import android.annotation.SuppressLint
import com.jaldalio.cleanuser.mvp.p.activity.specialService.SpecialServiceActivityPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SpecialServiceActivityModelImpl : SpecialServiceActivityModel {

    /**
     * Captured on the first call only; later calls keep reporting to that first listener.
     */
    private var mOnSpecialServiceListListener : SpecialServiceActivityPresenter.OnSpecialServiceListListener? = null

    @SuppressLint("CheckResult")
    override fun getSpecialServiceList(onSpecialServiceListListener: SpecialServiceActivityPresenter.OnSpecialServiceListListener, code: String, type: Int, longitude: Double, latitude: Double, specialType: String) {
        if (mOnSpecialServiceListListener == null) {
            mOnSpecialServiceListListener = onSpecialServiceListListener
        }

        mOnSpecialServiceListListener?.showLoading()
        // Arguments pass through in the same order, with longitude before latitude.
        RetrofitUtils.retrofitService.specialcleanproducts(code, type, longitude, latitude, specialType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A non-zero code means the server refused the request, e.g. code 1 sends its
                    // message to getSpecialServiceFailed.
                    if (it.code != 0) {
                        mOnSpecialServiceListListener?.hideLoading()
                        mOnSpecialServiceListListener?.getSpecialServiceFailed(it.message)
                    } else {
                        mOnSpecialServiceListListener?.hideLoading()
                        mOnSpecialServiceListListener?.getSpecialServiceSuccess(it)
                    }
                },{
                    mOnSpecialServiceListListener?.hideLoading()
                    mOnSpecialServiceListListener?.getSpecialServiceFailed(it.message)
                })
    }

}

/*
 * Fetches a clean list through the Retrofit service on an I/O thread and handles the reply on the
 * Android main thread. The stored listener shows loading, then hides it before receiving the list
 * or an error message.
 */
package com.jaldalio.cleanuser.mvp.m.fragment

import com.jaldalio.cleanuser.mvp.p.fragment.CommonListFragmentPresenter
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CommonListFragmentModelImpl : CommonListFragmentModel {

    private var mOnCleanListListener: CommonListFragmentPresenter.OnCleanListListener? = null

    override fun getCleanList(
        onCleanListListener: CommonListFragmentPresenter.OnCleanListListener,
        lastId: Int,
        longitude: Double,
        latitude: Double,
        cleanType: String
    ) {
        // The listener is set once, so a different listener passed later is ignored and the first
        // one keeps getting callbacks.
        if (mOnCleanListListener == null) {
            mOnCleanListListener = onCleanListListener
        }
        mOnCleanListListener?.showLoading()
        // The type string goes first, then lastId and the coordinates, plus the city code from
        // preferences, or an empty string if none is stored.
        RetrofitUtils.getRetrofitService()
            .getCleanList(
                cleanType, lastId,
                longitude, latitude,
                PreferencesUtils.getString("city_code", "")
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ cleanListModel ->
                if (cleanListModel.code != 0) {
                    // Code 0 is the only success, so any other code is reported with the server's
                    // message.
                    mOnCleanListListener?.hideLoading()
                    mOnCleanListListener?.getCleanListFailed(cleanListModel.message)
                } else {
                    mOnCleanListListener?.hideLoading()
                    mOnCleanListListener?.getCleanListSuccess(cleanListModel)
                }
            }, {
                // Thrown errors also hide loading first, then pass the throwable's message, which
                // may be null.
                mOnCleanListListener?.hideLoading()
                mOnCleanListListener?.getCleanListFailed(it.message)
            })
    }
}

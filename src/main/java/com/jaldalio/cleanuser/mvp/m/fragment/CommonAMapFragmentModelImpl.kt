/*
 * Loads the map clean list through the Retrofit service. The request runs on an I/O thread and its
 * result is handled on the Android main thread. The stored listener shows loading first, then
 * hides it and gets either a success or a failure callback.
 */
package com.jaldalio.cleanuser.mvp.m.fragment

import com.jaldalio.cleanuser.mvp.p.fragment.CommonAMapFragmentPresenter
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CommonAMapFragmentModelImpl : CommonAMapFragmentModel {

    private var mOnAMapCleanListListener: CommonAMapFragmentPresenter.OnAMapCleanListListener? = null

    override fun getAMapCleanList(
        onAMapCleanListListener: CommonAMapFragmentPresenter.OnAMapCleanListListener,
        cleanType: Int,
        longitude: Double,
        latitude: Double
    ) {
        // Only the first listener is kept, so later calls reuse it and ignore their own listener
        // argument.
        if (mOnAMapCleanListListener == null) {
            mOnAMapCleanListListener = onAMapCleanListListener
        }
        mOnAMapCleanListListener?.showLoading()
        // The city code is read from preferences under "city_code" and falls back to an empty
        // string when none is stored.
        RetrofitUtils.getRetrofitService()
            .getAMapCleanList(
                cleanType,
                longitude, latitude,
                PreferencesUtils.getString("city_code", "")
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mapCleanListModel ->
                if (mapCleanListModel.code != 0) {
                    // A nonzero response code counts as failure, and the server's message is
                    // passed on after loading is hidden.
                    mOnAMapCleanListListener?.hideLoading()
                    mOnAMapCleanListListener?.getAMapCleanListFailed(mapCleanListModel.message)
                } else {
                    mOnAMapCleanListListener?.hideLoading()
                    mOnAMapCleanListListener?.getAMapCleanListSuccess(mapCleanListModel)
                }
            }, {
                // Network or parsing errors end the same way, passing the throwable's message,
                // which may be null.
                mOnAMapCleanListListener?.hideLoading()
                mOnAMapCleanListListener?.getAMapCleanListFailed(it.message)
            })
    }
}

/*
 * Loads the service project list for a cleanId through the shared Retrofit service. The request
 * runs on the IO scheduler, and the result is delivered on the Android main thread. The first
 * listener passed in is stored and used for all later calls. Loading is shown before each request
 * and hidden before success or failure is reported.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.mvp.p.activity.me.SelectServiceProjectActivityPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SelectServiceProjectActivityModelImpl : SelectServiceProjectActivityModel {

    private var mOnSelectServiceProjectListener: SelectServiceProjectActivityPresenter.OnSelectServiceProjectListener? = null

    override fun getSelectServiceProjectList(onSelectServiceProjectListener: SelectServiceProjectActivityPresenter.OnSelectServiceProjectListener, cleanId: String) {
        // A listener passed on a later call is ignored.
        if (mOnSelectServiceProjectListener == null) {
            mOnSelectServiceProjectListener = onSelectServiceProjectListener
        }

        mOnSelectServiceProjectListener?.showLoading()

        RetrofitUtils.retrofitService.getServiceProjectList(cleanId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A non-zero code reports failure with the server's message. Code 0 passes the
                    // entire response to the success callback.
                    if (it.code != 0) {
                        mOnSelectServiceProjectListener?.hideLoading()
                        mOnSelectServiceProjectListener?.getSelectServiceProjectListFailed(it.message)
                    } else {
                        mOnSelectServiceProjectListener?.hideLoading()
                        mOnSelectServiceProjectListener?.getSelectServiceProjectListSuccess(it)
                    }
                }, {
                    // Transport or parsing errors arrive here. Their message may be null.
                    mOnSelectServiceProjectListener?.hideLoading()
                    mOnSelectServiceProjectListener?.getSelectServiceProjectListFailed(it.message)
                })
    }

}

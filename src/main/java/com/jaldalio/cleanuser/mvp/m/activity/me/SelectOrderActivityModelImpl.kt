/*
 * Loads a user's order list through getComplainOrderList on the IO scheduler and reports the
 * result on the Android main thread. The listener is stored on the first call and reused
 * afterwards. Loading is shown before the request and hidden before any result is reported.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.mvp.p.activity.me.SelectOrderActivityPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SelectOrderActivityModelImpl : SelectOrderActivityModel {

    private var mOnSelectOrderListListener: SelectOrderActivityPresenter.OnSelectOrderListListener? = null

    override fun getSelectOrderList(onSelectOrderListListener: SelectOrderActivityPresenter.OnSelectOrderListListener, userId: String) {
        // Later calls keep the first listener, even if a different one is passed in.
        if (mOnSelectOrderListListener == null) {
            mOnSelectOrderListListener = onSelectOrderListListener
        }

        mOnSelectOrderListListener?.showLoading()

        RetrofitUtils.retrofitService.getComplainOrderList(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A non-zero code passes only the message. Code 0 passes the whole response
                    // object to the success callback.
                    if (it.code != 0) {
                        mOnSelectOrderListListener?.hideLoading()
                        mOnSelectOrderListListener?.getSelectOrderListFailed(it.message)
                    } else {
                        mOnSelectOrderListListener?.hideLoading()
                        mOnSelectOrderListListener?.getSelectOrderListSuccess(it)
                    }
                }, {
                    // Throwable.message can be null, so the failure callback may receive null.
                    mOnSelectOrderListListener?.hideLoading()
                    mOnSelectOrderListListener?.getSelectOrderListFailed(it.message)
                })
    }

}

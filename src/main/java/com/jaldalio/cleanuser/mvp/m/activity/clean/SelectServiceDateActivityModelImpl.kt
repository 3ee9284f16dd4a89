/*
 * Fetches service-date data for a user, date and cleaner from the Retrofit service and reports the
 * outcome to a presenter listener. The request subscribes on the IO scheduler and is observed on
 * the Android main thread, so the callbacks can touch views. Loading is shown before the request
 * and hidden before either callback fires.
 */
package com.jaldalio.cleanuser.mvp.m.activity.clean

import com.jaldalio.cleanuser.mvp.p.activity.clean.SelectServiceDateActivityPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SelectServiceDateActivityModelImpl : SelectServiceDateActivityModel {

    /**
     * Set once from the first call and never replaced, so the listener passed on later calls has
     * no effect.
     */
    private var mOnSelectServiceDateListener: SelectServiceDateActivityPresenter.OnSelectServiceDateListener? = null

    override fun getSelectServiceDate(onSelectServiceDateListener: SelectServiceDateActivityPresenter.OnSelectServiceDateListener, userId: String, date: String, cleanerId: String) {
        if (null == mOnSelectServiceDateListener) {
            this.mOnSelectServiceDateListener = onSelectServiceDateListener
        }
        mOnSelectServiceDateListener?.showLoading()

        RetrofitUtils.retrofitService.getSelectServiceDate(userId, date, cleanerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            if (response.code != 0) {
                                mOnSelectServiceDateListener?.hideLoading()
                                // A nonzero code means the server refused the request, and its
                                // message is passed on as the failure reason.
                                mOnSelectServiceDateListener?.getSelectServiceDateFailed(response.message)
                            } else {
                                mOnSelectServiceDateListener?.hideLoading()
                                mOnSelectServiceDateListener?.getSelectServiceDateSuccess(response)
                            }
                        },
                        { t ->
                            mOnSelectServiceDateListener?.hideLoading()
                            // Transport or parsing errors land here, and the throwable's message
                            // can be null.
                            mOnSelectServiceDateListener?.getSelectServiceDateFailed(t.message)
                        }
                )
    }
}

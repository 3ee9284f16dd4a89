/*
 * Fetches the user's profile data through the Retrofit service's getMeDataInfo call. The call runs
 * on an I/O thread, and the stored listener gets its loading and result callbacks on the main
 * thread.
 */
package com.jaldalio.cleanuser.mvp.m.fragment

import com.jaldalio.cleanuser.mvp.p.fragment.MeFragmentPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MeFragmentModelImpl : MeFragmentModel {

    private var mOnMeInfoListener: MeFragmentPresenter.OnMeInfoListener? = null

    override fun getMeInfo(
        onMeInfoListener: MeFragmentPresenter.OnMeInfoListener,
        userId: String,
        cityCode: String
    ) {
        // The first listener passed stays in use, and later listener arguments are ignored.
        if (mOnMeInfoListener == null) {
            mOnMeInfoListener = onMeInfoListener
        }
        mOnMeInfoListener?.showLoading()

        RetrofitUtils.getRetrofitService()
            .getMeDataInfo(userId, cityCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ meInfoModel ->
                if (meInfoModel.code != 0) {
                    // Any code other than 0 is a failure, and the server message is forwarded.
                    mOnMeInfoListener?.hideLoading()
                    mOnMeInfoListener?.getMeInfoFailed(meInfoModel.message)
                } else {
                    mOnMeInfoListener?.hideLoading()
                    mOnMeInfoListener?.getMeInfoSuccess(meInfoModel)
                }

            }, {
                // Errors hide loading, then report the throwable's message, which may be null.
                mOnMeInfoListener?.hideLoading()
                mOnMeInfoListener?.getMeInfoFailed(it.message)
            })
    }

}

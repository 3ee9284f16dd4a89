/*
 * Fetches the version code from the server on the io scheduler and hands the result to a listener
 * on the main thread. Code 0 passes the whole response to getVersionSuccess; any other code, or an
 * error, passes only the message to getVersionFailed.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.mvp.p.activity.me.UpdateVersionPresenter.OnUpdateVersionListener
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UpdateVersionModelImpl : UpdateVersionModel {

    private var mOnUpdateVersionListener: OnUpdateVersionListener? = null

    override fun getVersion(onUpdateVersionListener: OnUpdateVersionListener) {
        // Only the first listener is kept, and no loading indicator is shown for this call.
        if (mOnUpdateVersionListener == null) {
            mOnUpdateVersionListener = onUpdateVersionListener
        }

        RetrofitUtils.retrofitService.getVersionCode()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code != 0) {
                    mOnUpdateVersionListener?.getVersionFailed(it.message)
                } else {
                    mOnUpdateVersionListener?.getVersionSuccess(it)
                }
            }, {
                mOnUpdateVersionListener?.getVersionFailed(it.message)
            })
    }
}

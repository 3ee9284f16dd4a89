/*
 * Runs the settings screen's two network calls, uploading an image part and updating the user's
 * avatar from a request body, and reports each result to a listener. Both methods share one stored
 * listener. Each shows loading, subscribes the Retrofit call on a background scheduler and handles
 * the result on the Android main thread. A response with code 0 counts as success; any other code,
 * or a stream error, is reported as a failure carrying the message.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.mvp.p.activity.me.SettingActivityPresenter.OnUpdateAvatarUrlListener
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MultipartBody
import okhttp3.RequestBody

class SettingActivityModelImpl : SettingActivityModel {

    /**
     * Set by whichever method runs first and then kept: later calls never replace it, so every
     * callback goes to that first listener.
     */
    private var mOnUpdateAvatarUrlListener: OnUpdateAvatarUrlListener? = null

    override fun updateAvatarUrl(
        onUpdateAvatarUrlListener: OnUpdateAvatarUrlListener,
        userId: String,
        body: RequestBody
    ) {
        if (mOnUpdateAvatarUrlListener == null) {
            mOnUpdateAvatarUrlListener = onUpdateAvatarUrlListener
        }
        mOnUpdateAvatarUrlListener?.showLoading()

        RetrofitUtils.retrofitService.updateAvatarUrl(userId, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code != 0) {
                    mOnUpdateAvatarUrlListener?.hideLoading()
                    mOnUpdateAvatarUrlListener?.updateAvatarUrlFailed(it.message)
                } else {
                    mOnUpdateAvatarUrlListener?.hideLoading()
                    mOnUpdateAvatarUrlListener?.updateAvatarUrlSuccess(it.message)
                }
            }, {
                mOnUpdateAvatarUrlListener?.hideLoading()
                mOnUpdateAvatarUrlListener?.updateAvatarUrlFailed(it.message)
            })
    }

    override fun uploadImage(
        onUpdateAvatarUrlListener: OnUpdateAvatarUrlListener,
        file: MultipartBody.Part
    ) {
        if (mOnUpdateAvatarUrlListener == null) {
            mOnUpdateAvatarUrlListener = onUpdateAvatarUrlListener
        }
        mOnUpdateAvatarUrlListener?.showLoading()

        // Unlike updateAvatarUrl, the upload subscribes on a new thread for each call instead of
        // the io pool.
        RetrofitUtils.retrofitService.uploadImage(file)

            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code != 0) {
                    mOnUpdateAvatarUrlListener?.hideLoading()
                    mOnUpdateAvatarUrlListener?.uploadImageFailed(it.message)
                } else {
                    mOnUpdateAvatarUrlListener?.hideLoading()
                    mOnUpdateAvatarUrlListener?.uploadImageSuccess(it)
                }
            }, {
                // On a stream error the failure callback fires before hideLoading, the reverse of
                // the order in the other branches.
                mOnUpdateAvatarUrlListener?.uploadImageFailed(it.message)
                mOnUpdateAvatarUrlListener?.hideLoading()
            })
    }
}

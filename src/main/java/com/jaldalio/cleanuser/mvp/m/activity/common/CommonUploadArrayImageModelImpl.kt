/*
 * Uploads an array of multipart image parts in one request and reports the outcome to a presenter
 * listener. The request subscribes on a new thread rather than the IO scheduler and is observed on
 * the Android main thread. A zero response code means success. Otherwise, or on a stream error,
 * the listener receives a failure message.
 */
package com.jaldalio.cleanuser.mvp.m.activity.common

import com.jaldalio.cleanuser.mvp.p.activity.common.CommonUploadArrayImagePresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MultipartBody

class CommonUploadArrayImageModelImpl : CommonUploadArrayImageModel {

    /**
     * Assigned only while null, so the first listener passed in keeps receiving callbacks for
     * every later upload.
     */
    private var mOnUploadArrayImageListener: CommonUploadArrayImagePresenter.OnUploadArrayImageListener? = null

    override fun uploadImage(onUploadArrayImageListener: CommonUploadArrayImagePresenter.OnUploadArrayImageListener, file: Array<MultipartBody.Part>) {
        if (null == mOnUploadArrayImageListener)
            this.mOnUploadArrayImageListener = onUploadArrayImageListener
        mOnUploadArrayImageListener?.showLoading()

        RetrofitUtils.retrofitService.uploadImageList(file)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            if (response.code != 0) {
                                mOnUploadArrayImageListener?.hideLoading()
                                // A nonzero code is reported as a failure using the server's
                                // message.
                                mOnUploadArrayImageListener?.uploadImageFailed(response.message)
                            } else {
                                mOnUploadArrayImageListener?.hideLoading()
                                mOnUploadArrayImageListener?.uploadImageSuccess(response)
                            }
                        }, { t ->
                    mOnUploadArrayImageListener?.uploadImageFailed(t.message)
                    // On errors, failure is reported before loading is hidden, the reverse of the
                    // order used in the response branch.
                    mOnUploadArrayImageListener?.hideLoading()
                }
                )
    }
}

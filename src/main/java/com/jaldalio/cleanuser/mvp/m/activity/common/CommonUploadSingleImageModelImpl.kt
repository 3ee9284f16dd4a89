/*
 * Uploads a single multipart image part and reports the result to a presenter listener. The
 * request subscribes on a new thread and is observed on the Android main thread. Loading is shown
 * first. A zero response code leads to uploadSingleImageSuccess, while a nonzero code or a stream
 * error leads to uploadImageFailed.
 */
package com.jaldalio.cleanuser.mvp.m.activity.common

import com.jaldalio.cleanuser.mvp.p.activity.common.CommonUploadSingleImagePresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MultipartBody

class CommonUploadSingleImageModelImpl : CommonUploadSingleImageModel {
    /**
     * Kept from the first call only. Listeners passed on later calls are ignored while this one is
     * set.
     */
    private var mOnUploadSingleImageListener: CommonUploadSingleImagePresenter.OnUploadSingleImageListener? = null

    override fun uploadImage(onUploadSingleImageListener: CommonUploadSingleImagePresenter.OnUploadSingleImageListener, file: MultipartBody.Part) {
        if (null == mOnUploadSingleImageListener)
            this.mOnUploadSingleImageListener = onUploadSingleImageListener
        mOnUploadSingleImageListener?.showLoading()

        RetrofitUtils.retrofitService.uploadImage(file)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response ->
                            if (response.code != 0) {
                                mOnUploadSingleImageListener?.hideLoading()
                                // A nonzero code is treated as failure, and the server's message
                                // is passed along.
                                mOnUploadSingleImageListener?.uploadImageFailed(response.message)
                            } else {
                                mOnUploadSingleImageListener?.hideLoading()
                                mOnUploadSingleImageListener?.uploadSingleImageSuccess(response)
                            }
                        }, { t ->
                    mOnUploadSingleImageListener?.uploadImageFailed(t.message)
                    // On errors, the failure callback runs before loading is hidden, and the
                    // throwable's message may be null.
                    mOnUploadSingleImageListener?.hideLoading()
                }
                )
    }
}

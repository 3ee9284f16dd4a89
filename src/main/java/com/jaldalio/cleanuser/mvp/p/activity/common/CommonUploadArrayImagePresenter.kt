/*
 * Declares a multi-image upload that sends an array of multipart parts in one call and reports a
 * list of upload results or a nullable failure message.
 */
package com.jaldalio.cleanuser.mvp.p.activity.common

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.UploadImageBean

import okhttp3.MultipartBody

interface CommonUploadArrayImagePresenter {

    fun uploadImage(file: Array<MultipartBody.Part>)

    interface OnUploadArrayImageListener {

        fun uploadImageSuccess(result: BaseModel<List<UploadImageBean>>)

        fun uploadImageFailed(message: String?)

        fun showLoading()

        fun hideLoading()
    }
}

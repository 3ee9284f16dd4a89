/*
 * Declares a single-image upload that takes one multipart part and reports one upload result or a
 * nullable failure message.
 */
package com.jaldalio.cleanuser.mvp.p.activity.common

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.UploadImageBean

import okhttp3.MultipartBody

interface CommonUploadSingleImagePresenter {

    fun uploadImage(file: MultipartBody.Part)

    interface OnUploadSingleImageListener {

        fun uploadSingleImageSuccess(result: BaseModel<UploadImageBean>)

        fun uploadImageFailed(message: String?)

        fun showLoading()

        fun hideLoading()
    }
}

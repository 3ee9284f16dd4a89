/*
 * Single-image upload contract: supplies one multipart part, toggles loading, and receives one
 * wrapped UploadImageBean or a nullable error message.
 */
package com.jaldalio.cleanuser.mvp.v.view.common

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.UploadImageBean
import okhttp3.MultipartBody

interface CommonUploadSingleImageView {
    fun uploadSingleImageBody(): MultipartBody.Part
    fun showLoading()
    fun hideLoading()
    fun uploadSingleImageSuccess(result: BaseModel<UploadImageBean>)
    fun uploadSingleImageFailed(message: String?)
}

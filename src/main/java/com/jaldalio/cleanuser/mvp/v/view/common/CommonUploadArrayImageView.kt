/*
 * Multi-image upload contract: supplies an array of multipart parts and receives a wrapped list of
 * UploadImageBean or a nullable error.
 */
package com.jaldalio.cleanuser.mvp.v.view.common

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.UploadImageBean
import okhttp3.MultipartBody

interface CommonUploadArrayImageView {
    fun uploadImageBody(): Array<MultipartBody.Part>
    fun showLoading()
    fun hideLoading()
    fun uploadImageSuccess(result: BaseModel<List<UploadImageBean>>)
    fun uploadImageFailed(message: String?)
}

/*
 * Declares two settings requests, uploading an image file as a multipart part and updating the
 * user's avatar URL, with one listener that reports success, failure and loading for both.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.UploadImageBean

import okhttp3.MultipartBody
import okhttp3.RequestBody

interface SettingActivityPresenter {
    fun updateAvatarUrl(userId: String, body: RequestBody)
    fun uploadImage(file: MultipartBody.Part)
    interface OnUpdateAvatarUrlListener {
        fun updateAvatarUrlSuccess(message: String?)
        fun updateAvatarUrlFailed(message: String?)
        fun uploadImageSuccess(result: BaseModel<UploadImageBean>)
        fun uploadImageFailed(message: String?)
        fun showLoading()
        fun hideLoading()
    }
}

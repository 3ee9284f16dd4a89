/*
 * Settings contract for two requests, a single-part image upload returning a wrapped
 * UploadImageBean and an avatar URL update sent as its own body, each with its own callbacks.
 */
package com.jaldalio.cleanuser.mvp.v.view.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.UploadImageBean
import okhttp3.MultipartBody
import okhttp3.RequestBody

interface SettingActivityView {
    fun getUploadAvatarUrlBody(): RequestBody
    fun getUserId(): String
    fun uploadImageBody(): MultipartBody.Part
    fun showLoading()
    fun hideLoading()
    fun updateAvatarUrlSuccess(message: String?)
    fun updateAvatarUrlFailed(message: String?)
    fun uploadImageSuccess(result: BaseModel<UploadImageBean>)
    fun uploadImageFailed(message: String?)
}

/*
 * House compile contract joining two requests: an array image upload returning a wrapped
 * UploadImageBean list, and a body-based compile call with an integer getHouseId, each with its
 * own callbacks.
 */
package com.jaldalio.cleanuser.mvp.v.view.house

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.UploadImageBean
import okhttp3.MultipartBody
import okhttp3.RequestBody

interface CompileHouseActivityView {
    fun getCompileHouseBody(): RequestBody
    fun uploadImageBody(): Array<MultipartBody.Part>
    fun showLoading()
    fun hideLoading()
    fun compileHouseSuccess(message: String?)
    fun compileHouseFailed(message: String?)
    fun uploadImageSuccess(result: BaseModel<List<UploadImageBean>>)
    fun uploadImageFailed(message: String?)
    fun getHouseId(): Int
}

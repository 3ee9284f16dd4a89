/*
 * House creation contract: the same image upload callbacks as the compile contract, plus a create
 * body and its own callbacks, but no house id input.
 */
package com.jaldalio.cleanuser.mvp.v.view.house

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.UploadImageBean
import okhttp3.MultipartBody
import okhttp3.RequestBody

interface CreateHouseActivityView {
    fun getCreateHouseBody(): RequestBody
    fun uploadImageBody(): Array<MultipartBody.Part>
    fun showLoading()
    fun hideLoading()
    fun createHouseSuccess(message: String?)
    fun createHouseFailed(message: String?)
    fun uploadImageSuccess(result: BaseModel<List<UploadImageBean>>)
    fun uploadImageFailed(message: String?)
}

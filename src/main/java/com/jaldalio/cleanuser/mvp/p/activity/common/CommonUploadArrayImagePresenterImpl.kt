/*
 * Connects a multi-image upload view to its model. uploadImage hands the parts array to the model
 * with this presenter as listener, and every result or loading callback is relayed unchanged to
 * the view. Nothing is kept between calls.
 */
package com.jaldalio.cleanuser.mvp.p.activity.common

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.UploadImageBean
import com.jaldalio.cleanuser.mvp.m.activity.common.CommonUploadArrayImageModel
import com.jaldalio.cleanuser.mvp.m.activity.common.CommonUploadArrayImageModelImpl
import com.jaldalio.cleanuser.mvp.v.view.common.CommonUploadArrayImageView

import okhttp3.MultipartBody

class CommonUploadArrayImagePresenterImpl(
    private val commonUploadArrayImageView: CommonUploadArrayImageView
) : CommonUploadArrayImagePresenter, CommonUploadArrayImagePresenter.OnUploadArrayImageListener {

    /**
     * Created per presenter; the model receives this object as its listener, so results reach the
     * view by way of the overrides below.
     */
    private val mCommonUploadArrayImageModel: CommonUploadArrayImageModel = CommonUploadArrayImageModelImpl()

    override fun uploadImage(file: Array<MultipartBody.Part>) {
        mCommonUploadArrayImageModel.uploadImage(this, file)
    }

    override fun uploadImageSuccess(result: BaseModel<List<UploadImageBean>>) {
        commonUploadArrayImageView.uploadImageSuccess(result)
    }

    override fun uploadImageFailed(message: String?) {
        commonUploadArrayImageView.uploadImageFailed(message)
    }

    override fun showLoading() {
        commonUploadArrayImageView.showLoading()
    }

    override fun hideLoading() {
        commonUploadArrayImageView.hideLoading()
    }
}

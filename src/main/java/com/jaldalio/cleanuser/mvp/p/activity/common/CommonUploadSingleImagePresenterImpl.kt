/*
 * Connects a single-image upload view to its model. uploadImage passes the part to the model with
 * this presenter as listener, and each callback is relayed to the view unchanged.
 */
package com.jaldalio.cleanuser.mvp.p.activity.common

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.UploadImageBean
import com.jaldalio.cleanuser.mvp.m.activity.common.CommonUploadSingleImageModel
import com.jaldalio.cleanuser.mvp.m.activity.common.CommonUploadSingleImageModelImpl
import com.jaldalio.cleanuser.mvp.v.view.common.CommonUploadSingleImageView

import okhttp3.MultipartBody

class CommonUploadSingleImagePresenterImpl(
    private val commonUploadSingleImageView: CommonUploadSingleImageView
) : CommonUploadSingleImagePresenter, CommonUploadSingleImagePresenter.OnUploadSingleImageListener {

    /**
     * A fresh model per presenter, given this object as listener on each upload call.
     */
    private val mCommonUploadSingleImageModel: CommonUploadSingleImageModel = CommonUploadSingleImageModelImpl()

    override fun uploadImage(file: MultipartBody.Part) {
        mCommonUploadSingleImageModel.uploadImage(this, file)
    }

    override fun uploadSingleImageSuccess(result: BaseModel<UploadImageBean>) {
        commonUploadSingleImageView.uploadSingleImageSuccess(result)
    }

    /**
     * The listener's failure is forwarded under a different name, the view's
     * uploadSingleImageFailed, and the message, possibly null, passes through as is.
     */
    override fun uploadImageFailed(message: String?) {
        commonUploadSingleImageView.uploadSingleImageFailed(message)
    }

    override fun showLoading() {
        commonUploadSingleImageView.showLoading()
    }

    override fun hideLoading() {
        commonUploadSingleImageView.hideLoading()
    }
}

/*
 * Routes the settings screen's image upload and avatar URL update to one model and forwards every
 * result back to the view. Both requests share this presenter as listener, so their callbacks
 * arrive through the same object, and the loading callbacks do not say which request they belong
 * to.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.UploadImageBean
import com.jaldalio.cleanuser.mvp.m.activity.me.SettingActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.me.SettingActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.me.SettingActivityView

import okhttp3.MultipartBody
import okhttp3.RequestBody

class SettingActivityPresenterImpl(private val settingActivityView: SettingActivityView) : SettingActivityPresenter, SettingActivityPresenter.OnUpdateAvatarUrlListener {

    /**
     * One model per presenter serves both requests.
     */
    private val mSettingActivityModel: SettingActivityModel = SettingActivityModelImpl()

    override fun updateAvatarUrl(userId: String, body: RequestBody) {
        mSettingActivityModel.updateAvatarUrl(this, userId, body)
    }

    override fun uploadImage(file: MultipartBody.Part) {
        // No ordering between uploadImage and updateAvatarUrl is enforced here; each goes straight
        // to the model.
        mSettingActivityModel.uploadImage(this, file)
    }

    override fun updateAvatarUrlSuccess(message: String?) {
        settingActivityView.updateAvatarUrlSuccess(message)
    }

    override fun updateAvatarUrlFailed(message: String?) {
        settingActivityView.updateAvatarUrlFailed(message)
    }

    override fun uploadImageSuccess(result: BaseModel<UploadImageBean>) {
        settingActivityView.uploadImageSuccess(result)
    }

    override fun uploadImageFailed(message: String?) {
        settingActivityView.uploadImageFailed(message)
    }

    override fun showLoading() {
        settingActivityView.showLoading()
    }

    override fun hideLoading() {
        settingActivityView.hideLoading()
    }
}

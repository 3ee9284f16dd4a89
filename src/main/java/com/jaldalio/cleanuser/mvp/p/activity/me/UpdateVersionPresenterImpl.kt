/*
 * Asks a model for version information and forwards the wrapped result or failure message to the
 * view. Unlike the other presenters here, it has no loading callbacks, so the view gets no show or
 * hide loading signal from it.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.VersionBean
import com.jaldalio.cleanuser.mvp.m.activity.me.UpdateVersionModel
import com.jaldalio.cleanuser.mvp.m.activity.me.UpdateVersionModelImpl
import com.jaldalio.cleanuser.mvp.v.view.me.UpdateVersionView

class UpdateVersionPresenterImpl(private val updateVersionView: UpdateVersionView) : UpdateVersionPresenter, UpdateVersionPresenter.OnUpdateVersionListener {

    private val mUpdateVersionModel: UpdateVersionModel = UpdateVersionModelImpl()

    override fun getVersion() {
        mUpdateVersionModel.getVersion(this)
    }

    override fun getVersionSuccess(result: BaseModel<VersionBean>) {
        updateVersionView.getVersionSuccess(result)
    }

    override fun getVersionFailed(message: String?) {
        updateVersionView.getVersionFailed(message)
    }
}

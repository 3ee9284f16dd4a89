/*
 * Declares a parameterless version lookup and the two callbacks that return its wrapped result or
 * a failure message.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.VersionBean

interface UpdateVersionPresenter {
    fun getVersion()
    interface OnUpdateVersionListener {
        fun getVersionSuccess(result: BaseModel<VersionBean>)
        fun getVersionFailed(message: String?)
    }
}

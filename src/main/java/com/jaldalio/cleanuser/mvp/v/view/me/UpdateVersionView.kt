/*
 * Version check contract without loading callbacks: receives a wrapped VersionBean or a nullable
 * error message.
 */
package com.jaldalio.cleanuser.mvp.v.view.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.VersionBean

interface UpdateVersionView {
    fun getVersionSuccess(result: BaseModel<VersionBean>)
    fun getVersionFailed(message: String?)
}

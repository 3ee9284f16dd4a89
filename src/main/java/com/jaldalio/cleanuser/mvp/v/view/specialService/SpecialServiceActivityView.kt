package com.jaldalio.cleanuser.mvp.v.view.specialService

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CleanProductBean

/**
 * View contract for the special service product list; the presenter reads type, code and
 * coordinates.
 */
interface SpecialServiceActivityView {

    fun getType():Int

    fun getSpecialServiceSuccess(result: BaseModel<List<CleanProductBean>>)

    fun getCode():String

    fun getLongitude():Double

    fun getLatitude():Double

    fun getSpecialServiceFailed(message:String?)

    fun showLoading()

    fun hideLoading()
}

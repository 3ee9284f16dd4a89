/*
 * Contract for a special service list screen: it exposes type, code and coordinates as properties,
 * and receives a list of CleanProductBean or a failure message.
 */
package com.jaldalio.cleanuser.mvp.v.view.specialService

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CleanProductBean

interface SpecialServiceActivityView {

    val type: Int

    fun getSpecialServiceSuccess(result: BaseModel<List<CleanProductBean>>)

    val code: String

    val longitude: Double

    val latitude: Double

    fun getSpecialServiceFailed(message:String?)

    fun showLoading()

    fun hideLoading()
}

/*
 * Contract for a screen keyed by order number that receives PresentSubscribeBean information or a
 * failure message, with loading toggles around the request.
 */
package com.jaldalio.cleanuser.mvp.v.view.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.PresentSubscribeBean

interface PresentSubscribeActivityView {

    fun getOrderNo():String

    fun getPresentSubscribeInfoSuccess(result: BaseModel<PresentSubscribeBean>)

    fun getPresentSubscribeInfoFailed(message:String?)

    fun showLoading()

    fun hideLoading()
}

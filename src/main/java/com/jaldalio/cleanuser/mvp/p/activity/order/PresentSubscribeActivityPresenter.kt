/*
 * Declares the request for present-subscribe info by order number and the listener that reports
 * loading state, a wrapped PresentSubscribeBean or an error message that may be null.
 */
package com.jaldalio.cleanuser.mvp.p.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.PresentSubscribeBean

interface PresentSubscribeActivityPresenter {
    fun getPresentSubscribeInfo(orderNo: String)


    interface OnPresentSubscribeInfoListener {
        fun showLoading()
        fun hideLoading()
        fun getPresentSubscribeInfoSuccess(result: BaseModel<PresentSubscribeBean>)

        fun getPresentSubscribeInfoFailed(message: String?)
    }
}

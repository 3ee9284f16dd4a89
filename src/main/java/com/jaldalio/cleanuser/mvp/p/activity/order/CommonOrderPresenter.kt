/*
 * Declares two order actions keyed by order number, delete and renew, and one listener that covers
 * both. Delete reports only a message, while renew returns a BaseModel wrapping RenewOrderBean.
 */
package com.jaldalio.cleanuser.mvp.p.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.RenewOrderBean

interface CommonOrderPresenter {

    fun deleteOrder(orderNo: String)

    fun renewOrder(orderNo: String)

    interface OnCommonOrderListener {


        fun deleteOrderSuccess(message: String?)

        fun deleteOrderFailed(message: String?)

        fun renewOrderSuccess(result: BaseModel<RenewOrderBean>)

        fun renewOrderFailed(message: String?)

        fun showLoading()

        fun hideLoading()

    }

}

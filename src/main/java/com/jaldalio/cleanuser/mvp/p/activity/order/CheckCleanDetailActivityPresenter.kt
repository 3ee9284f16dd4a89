/*
 * Declares a detail lookup by order number, with callbacks that return a BaseModel wrapping
 * CheckCleanDetailBean on success or a message on failure.
 */
package com.jaldalio.cleanuser.mvp.p.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CheckCleanDetailBean

interface CheckCleanDetailActivityPresenter {

    fun getCheckCleanDetail(orderNo: String)

    interface OnCheckCleanDetailListener {

        fun getCheckCleanDetailSuccess(result: BaseModel<CheckCleanDetailBean>)

        fun getCheckCleanDetailFailed(message: String?)

        fun showLoading()

        fun hideLoading()

    }

}

/*
 * Contract for the clean detail screen: the presenter asks for one product by id, and its listener
 * gets the detail or a failure message and loading calls.
 */
package com.jaldalio.cleanuser.mvp.p.activity.clean

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CleanDetailBean

interface CleanDetailActivityPresenter {

    fun getCleanDetail(productId: String)

    interface OnCleanDetailListener {

        fun getCleanDetailSuccess(result: BaseModel<CleanDetailBean>)

        fun getCleanDetailFailed(message: String?)

        fun showLoading()

        fun hideLoading()
    }
}

/*
 * Screen contract for one clean detail: supplies the product id, toggles loading, and receives the
 * wrapped detail or a nullable error message.
 */
package com.jaldalio.cleanuser.mvp.v.view.clean

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CleanDetailBean

interface CleanDetailActivityView {
    fun showLoading()
    fun hideLoading()
    fun getCleanDetailSuccess(result: BaseModel<CleanDetailBean>)
    fun getCleanDetailFailed(message: String?)
    fun getProductId(): String
}

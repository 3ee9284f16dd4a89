/*
 * House list contract that also covers deletion: supplies a string user id and an integer house
 * id, with separate callback pairs for listing and deleting.
 */
package com.jaldalio.cleanuser.mvp.v.view.house

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.HouseBean

interface HouseActivityView {
    fun showLoading()
    fun hideLoading()
    fun getHouseListSuccess(result: BaseModel<List<HouseBean>>)
    fun getHouseListFailed(message: String?)
    fun getUserId(): String
    fun getHouseId(): Int
    fun deleteHouseSuccess(message: String?)
    fun deleteHouseFailed(message: String?)
}

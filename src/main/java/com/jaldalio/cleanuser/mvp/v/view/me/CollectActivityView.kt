/*
 * Collection list contract: supplies getUserId_2 and an integer last id, then receives a wrapped
 * CollectBean list or an error.
 */
package com.jaldalio.cleanuser.mvp.v.view.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CollectBean

interface CollectActivityView {
    fun showLoading()
    fun hideLoading()
    fun getCollectListSuccess(result: BaseModel<List<CollectBean>>)
    fun getCollectListFailed(message: String?)
    fun getUserId_2(): String
    fun getLastId(): Int
}

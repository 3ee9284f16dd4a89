/*
 * Clean list contract keyed by an integer getLastId plus coordinates; it receives a wrapped
 * CleanBean list or a nullable error.
 */
package com.jaldalio.cleanuser.mvp.v.view.fragment

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CleanBean

interface CommonListFragmentView {
    fun showLoading()
    fun hideLoading()
    fun getCleanListSuccess(result: BaseModel<List<CleanBean>>)
    fun getCleanListFailed(message: String?)
    fun getLastId(): Int
    fun getLongitude(): Double
    fun getLatitude(): Double
}

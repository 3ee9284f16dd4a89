/*
 * Cleaner detail contract for three actions, fetching detail, collecting and cancelling
 * collection, each with its own callback pair; inputs are the cleaner id, getUserId_2 and
 * coordinates, and only detail success carries data.
 */
package com.jaldalio.cleanuser.mvp.v.view.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CleanerDetailBean1

interface CleanerDetailActivityView {
    fun showLoading()
    fun hideLoading()
    fun getCleanerDetailSuccess(result: BaseModel<CleanerDetailBean1>)
    fun getCleanerDetailFailed(message: String?)
    fun collectCleanerSuccess(message: String?)
    fun collectCleanerFailed(message: String?)
    fun cancelCollectCleanerSuccess(message: String?)
    fun cancelCollectCleanerFailed(message: String?)
    fun getCleanerId(): String
    fun getUserId_2(): String
    fun getLongitude(): Double
    fun getLatitude(): Double
}

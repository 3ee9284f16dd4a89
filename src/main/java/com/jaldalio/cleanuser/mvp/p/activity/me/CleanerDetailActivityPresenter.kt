/*
 * Declares the cleaner-detail contract with three requests: loading a cleaner's detail for a user
 * at a position, and adding or removing that cleaner from the user's collection. The detail call
 * puts cleanerId first and longitude before latitude, while the collect calls put userId first.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CleanerDetailBean1

/**
 * 清洁工详情Presenter
 */
public interface CleanerDetailActivityPresenter {
    /**
     * 获取清洁工详情列表
     */
    fun getCleanerDetail(cleanerId: String, userId: String, longitude: Double, latitude: Double)

    fun collectCleaner(userId: String, cleanerId: String)

    fun cancelCollectCleaner(userId: String, cleanerId: String)

    /**
     * 清洁工详情回调
     */
    public interface OnCleanerDetailListener {

        fun getCleanerDetailSuccess(result: BaseModel<CleanerDetailBean1>)

        fun getCleanerDetailFailed(message: String?)

        fun collectCleanerSuccess(message: String?)

        fun collectCleanerFailed(message: String?)

        fun cancelCollectCleanerSuccess(message: String?)

        fun cancelCollectCleanerFailed(message: String?)

        fun showLoading()

        fun hideLoading()
    }
}

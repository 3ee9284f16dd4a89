/*
 * Relays three requests (detail lookup, collect and cancel-collect) from CleanerDetailActivityView
 * to one model built with the presenter, passing this object as the listener each time. The
 * model's callbacks return here and are forwarded unchanged to the same-named view methods, so the
 * view sees six outcome callbacks plus loading toggles. All three requests share one model and one
 * listener, and the presenter keeps no per-request state; only the callback name tells their
 * results apart.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CleanerDetailBean1
import com.jaldalio.cleanuser.mvp.m.activity.me.CleanerDetailActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.me.CleanerDetailActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.me.CleanerDetailActivityView

/**
 * 清洁工详情Presenter
 */
public class CleanerDetailActivityPresenterImpl(private val cleanerDetailActivityView: CleanerDetailActivityView) : CleanerDetailActivityPresenter,
        CleanerDetailActivityPresenter.OnCleanerDetailListener {
    /**
     * 清洁工详情Model层
     */
    private val mCleanerDetailActivityModel: CleanerDetailActivityModel = CleanerDetailActivityModelImpl()

    /**
     * 获取清洁工详情列表
     */
    override fun getCleanerDetail(cleanerId: String, userId: String, longitude: Double, latitude: Double) {
        // Forwards to the model's getCleanerDetailList, keeping the cleanerId, userId, longitude,
        // latitude order; the model method's name differs from this one.
        mCleanerDetailActivityModel.getCleanerDetailList(this, cleanerId, userId, longitude, latitude)
    }

    /**
     * 清洁工收藏
     */
    override fun collectCleaner(userId: String, cleanerId: String) {
        // Argument order here is userId then cleanerId, the reverse of getCleanerDetail, and both
        // are Strings, so a swap would still compile.
        mCleanerDetailActivityModel.collectCleaner(this, userId, cleanerId)
    }

    override fun cancelCollectCleaner(userId: String, cleanerId: String) {
        mCleanerDetailActivityModel.cancelCollectCleaner(this, userId, cleanerId)
    }

    /**
     * 获取清洁工详情列表回调
     */
    override fun getCleanerDetailSuccess(result: BaseModel<CleanerDetailBean1>) {
        cleanerDetailActivityView.getCleanerDetailSuccess(result)
    }

    override fun getCleanerDetailFailed(message: String?) {
        cleanerDetailActivityView.getCleanerDetailFailed(message)
    }

    override fun collectCleanerSuccess(message: String?) {
        cleanerDetailActivityView.collectCleanerSuccess(message)
    }

    override fun collectCleanerFailed(message: String?) {
        cleanerDetailActivityView.collectCleanerFailed(message)
    }

    override fun cancelCollectCleanerSuccess(message: String?) {
        cleanerDetailActivityView.cancelCollectCleanerSuccess(message)
    }

    override fun cancelCollectCleanerFailed(message: String?) {
        cleanerDetailActivityView.cancelCollectCleanerFailed(message)
    }

    override fun showLoading() {
        cleanerDetailActivityView.showLoading()
    }

    override fun hideLoading() {
        cleanerDetailActivityView.hideLoading()
    }
}

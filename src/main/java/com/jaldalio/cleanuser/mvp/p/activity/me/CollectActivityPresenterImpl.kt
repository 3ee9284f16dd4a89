/*
 * Relays the collected-cleaners request to a model created with the presenter, passing userId and
 * lastId through unchanged with this object as the listener. The model's success, failure and
 * loading callbacks each forward unchanged to CollectActivityView. The presenter does not remember
 * lastId between calls, so the caller must supply it every time.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CollectBean
import com.jaldalio.cleanuser.mvp.m.activity.me.CollectActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.me.CollectActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.me.CollectActivityView

/**
 * 清洁工收藏Presenter
 */
public class CollectActivityPresenterImpl(private val collectActivityView: CollectActivityView) : CollectActivityPresenter,
        CollectActivityPresenter.OnCollectListListener {
    /**
     * 清洁工收藏Model层
     */
    private val mCollectActivityModel: CollectActivityModel = CollectActivityModelImpl()

    /**
     * 获取清洁工收藏列表
     */
    override fun getCollectList(userId: String, lastId: Int) {
        mCollectActivityModel.getCollectList(this, userId, lastId)
    }

    /**
     * 获取清洁工收藏列表回调
     */
    override fun getCollectListSuccess(result: BaseModel<List<CollectBean>>) {
        collectActivityView.getCollectListSuccess(result)
    }

    override fun getCollectListFailed(message: String?) {
        collectActivityView.getCollectListFailed(message)
    }

    override fun showLoading() {
        collectActivityView.showLoading()
    }

    override fun hideLoading() {
        collectActivityView.hideLoading()
    }
}

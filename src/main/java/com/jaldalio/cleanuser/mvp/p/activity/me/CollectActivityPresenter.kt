/*
 * Declares the collected-cleaners contract: the list is requested by user id and an Int lastId,
 * and the listener receives a wrapped list, a nullable failure message, or loading toggles.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CollectBean

/**
 * 清洁工收藏Presenter
 */
public interface CollectActivityPresenter {
    /**
     * 获取清洁工收藏列表
     */
    fun getCollectList(userId: String, lastId: Int)

    /**
     * 清洁工收藏回调
     */
    public interface OnCollectListListener {

        fun getCollectListSuccess(result: BaseModel<List<CollectBean>>)

        fun getCollectListFailed(message: String?)

        fun showLoading()

        fun hideLoading()
    }
}

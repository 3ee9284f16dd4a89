/*
 * Declares fetching a product's comment list from a productId and an Int lastId, with callbacks
 * for loading state, a wrapped CommentBean list or an error that may be null.
 */
package com.jaldalio.cleanuser.mvp.p.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CommentBean

interface ProductCommentActivityPresenter {
    fun getProductCommentList(productId: String, lastId: Int)


    interface OnProductCommentListListener {
        fun showLoading()
        fun hideLoading()
        fun getProductCommentListSuccess(result: BaseModel<List<CommentBean>>)

        fun getProductCommentListFailed(message: String?)
    }
}

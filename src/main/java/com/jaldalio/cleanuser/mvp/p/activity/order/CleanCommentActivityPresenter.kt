/*
 * Declares the request for a cleaner's comment list, taking a cleaner ID and lastId, and the
 * callbacks that return the list in a BaseModel or a failure message.
 */
package com.jaldalio.cleanuser.mvp.p.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CommentBean

interface CleanCommentActivityPresenter {

    fun getCleanCommentList(cleanerId: String, lastId: Int)

    interface OnCleanCommentListListener {

        fun getCleanCommentListSuccess(result: BaseModel<List<CommentBean>>)

        fun getCleanCommentListFailed(message: String?)

        fun showLoading()

        fun hideLoading()

    }

}

/*
 * Contract for a cleaner's comment list: the screen supplies the cleaner id and a last id, and
 * receives a list of CommentBean or a failure message.
 */
package com.jaldalio.cleanuser.mvp.v.view.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CommentBean

interface CleanCommentActivityView {

    fun getLastId():Int

    fun getCleanerId():String

    fun getCleanCommentSuccess(result: BaseModel<List<CommentBean>>)

    fun getCleanCommentFailed(message:String?)

    fun showLoading()

    fun hideLoading()
}

/*
 * Declares loading a comment list for a cleanId, with lastId passed along and results sent to the
 * listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.order

import com.jaldalio.cleanuser.mvp.p.activity.order.CleanCommentActivityPresenter.OnCleanCommentListListener

interface CleanCommentActivityModel {

    fun getCleanCommentList(onCleanCommentListListener : OnCleanCommentListListener, cleanId: String, lastId : Int)
}

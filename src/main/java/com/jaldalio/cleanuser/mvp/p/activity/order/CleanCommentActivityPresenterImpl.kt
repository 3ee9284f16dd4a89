/*
 * Requests a cleaner's comment list through its own model, registered as the listener, and relays
 * every answer to the view. The listener methods are named getCleanCommentList..., but they call
 * the view's getCleanComment... methods. Renaming either side means updating these forwards.
 */
package com.jaldalio.cleanuser.mvp.p.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CommentBean
import com.jaldalio.cleanuser.mvp.m.activity.order.CleanCommentActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.order.CleanCommentActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.order.CleanCommentActivityView

class CleanCommentActivityPresenterImpl(private val cleanCommentActivityView: CleanCommentActivityView) : CleanCommentActivityPresenter,
    CleanCommentActivityPresenter.OnCleanCommentListListener {

    private val mCleanCommentActivityModel: CleanCommentActivityModel = CleanCommentActivityModelImpl()

    override fun getCleanCommentList(cleanerId: String, lastId: Int) {
        // cleanerId and lastId are passed through unchanged.
        mCleanCommentActivityModel.getCleanCommentList(this, cleanerId, lastId)
    }

    override fun getCleanCommentListSuccess(result: BaseModel<List<CommentBean>>) {
        // The whole BaseModel, list included, goes to the view as received.
        cleanCommentActivityView.getCleanCommentSuccess(result)
    }

    override fun getCleanCommentListFailed(message: String?) {
        cleanCommentActivityView.getCleanCommentFailed(message)
    }

    override fun showLoading() {
        cleanCommentActivityView.showLoading()
    }

    override fun hideLoading() {
        cleanCommentActivityView.hideLoading()
    }

}

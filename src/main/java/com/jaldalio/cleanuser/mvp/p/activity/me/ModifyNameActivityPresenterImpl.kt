/*
 * Routes name-change requests from the screen to a model, and relays the model's outcome and
 * loading callbacks to the view given at construction. modifyName passes this presenter to the
 * model as its listener.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.mvp.m.activity.me.ModifyNameActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.me.ModifyNameActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.me.ModifyNameActivityView

import okhttp3.RequestBody

/**
 * Listing OnModifyNameListener already covers ModifyNameActivityPresenter, since the listener
 * extends it; the single modifyName override satisfies both interfaces.
 */
class ModifyNameActivityPresenterImpl(private val modifyNameActivityView: ModifyNameActivityView) : ModifyNameActivityPresenter, ModifyNameActivityPresenter.OnModifyNameListener {

    private val mModifyNameActivityModel: ModifyNameActivityModel = ModifyNameActivityModelImpl()

    override fun modifyName(userId: String, body: RequestBody) {
        mModifyNameActivityModel.modifyName(this, userId, body)
    }

    override fun modifyNameSuccess(message: String?) {
        modifyNameActivityView.modifyNameSuccess(message)
    }

    override fun modifyNameFailed(message: String?) {
        modifyNameActivityView.modifyNameFailed(message)
    }

    override fun showLoading() {
        modifyNameActivityView.showLoading()
    }

    override fun hideLoading() {
        modifyNameActivityView.hideLoading()
    }
}

/*
 * Passes pay-password changes from the screen to a model and the model's replies back to the
 * screen. modifyPayPassword hands over the user id, the body and this presenter as listener. Every
 * callback the model makes is forwarded unchanged to the view given to the constructor.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.mvp.m.activity.me.ModifyPayPasswordActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.me.ModifyPayPasswordActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.me.ModifyPayPasswordActivityView

import okhttp3.RequestBody

class ModifyPayPasswordActivityPresenterImpl(private val modifyPayPasswordActivityView: ModifyPayPasswordActivityView) : ModifyPayPasswordActivityPresenter, ModifyPayPasswordActivityPresenter.OnModifyPayPasswordListener {

    /**
     * Built when the presenter is created and never reassigned, so the model cannot be swapped in
     * from outside.
     */
    private val mModifyPayPasswordActivityModel: ModifyPayPasswordActivityModel = ModifyPayPasswordActivityModelImpl()

    override fun modifyPayPassword(userId: String, body: RequestBody) {
        mModifyPayPasswordActivityModel.modifyPayPassword(this, userId, body)
    }

    override fun modifyPayPasswordSuccess(message: String?) {
        modifyPayPasswordActivityView.modifyPayPasswordSuccess(message)
    }

    override fun modifyPayPasswordFailed(message: String?) {
        modifyPayPasswordActivityView.modifyPayPasswordFailed(message)
    }

    override fun showLoading() {
        modifyPayPasswordActivityView.showLoading()
    }

    override fun hideLoading() {
        modifyPayPasswordActivityView.hideLoading()
    }
}

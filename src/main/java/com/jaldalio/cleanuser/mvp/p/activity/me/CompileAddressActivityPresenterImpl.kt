/*
 * Relays an address edit from CompileAddressActivityView to a model created with the presenter.
 * compileAddress calls the model's compileAddressList with this object as the listener, passing
 * userId and body unchanged. The model's callbacks forward their nullable messages unchanged to
 * the view. Success and failure both carry only a message, so the view gets no updated address
 * data back.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.mvp.m.activity.me.CompileAddressActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.me.CompileAddressActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.me.CompileAddressActivityView

import okhttp3.RequestBody

/**
 * 修改定位Presenter
 */
public class CompileAddressActivityPresenterImpl(private val compileAddressActivityView: CompileAddressActivityView) : CompileAddressActivityPresenter,
        CompileAddressActivityPresenter.OnCompileAddressListener {
    /**
     * 修改定位Model层
     */
    private val mCompileAddressActivityModel: CompileAddressActivityModel = CompileAddressActivityModelImpl()


    /**
     * 修改定位
     */
    override fun compileAddress(userId: String, body: RequestBody) {
        mCompileAddressActivityModel.compileAddressList(this, userId, body)
    }

    override fun compileAddressSuccess(message: String?) {
        compileAddressActivityView.compileAddressSuccess(message)
    }

    override fun compileAddressFailed(message: String?) {
        compileAddressActivityView.compileAddressFailed(message)
    }

    override fun showLoading() {
        compileAddressActivityView.showLoading()
    }

    override fun hideLoading() {
        compileAddressActivityView.hideLoading()
    }
}

/*
 * Connects an address-creation screen to its model. The screen calls createAddress, and the
 * presenter hands the request to a model it builds itself, passing itself as the listener. Each
 * callback the model makes is relayed unchanged to the view given at construction.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.mvp.m.activity.me.CreateAddressActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.me.CreateAddressActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.me.CreateAddressActivityView

import okhttp3.RequestBody

class CreateAddressActivityPresenterImpl(private val createAddressActivityView: CreateAddressActivityView) : CreateAddressActivityPresenter, CreateAddressActivityPresenter.OnCreateAddressListener {

    /**
     * Each presenter instance creates and keeps its own model; nothing outside can supply or
     * replace it.
     */
    private val mCreateAddressActivityModel: CreateAddressActivityModel = CreateAddressActivityModelImpl()

    override fun createAddress(userId: String, body: RequestBody) {
        mCreateAddressActivityModel.createAddress(this, userId, body)
    }

    override fun createAddressSuccess(message: String?) {
        createAddressActivityView.createAddressSuccess(message)
    }

    override fun createAddressFailed(message: String?) {
        createAddressActivityView.createAddressFailed(message)
    }

    override fun showLoading() {
        createAddressActivityView.showLoading()
    }

    override fun hideLoading() {
        createAddressActivityView.hideLoading()
    }
}

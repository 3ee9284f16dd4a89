/*
 * Relays delete-address calls from the screen to a model, and the model's replies back to the
 * screen. deleteAddress passes this presenter to the model as its listener, so success, failure
 * and loading callbacks arrive here. Each of them is forwarded unchanged to the view supplied in
 * the constructor.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.mvp.m.activity.me.DeleteAddressModel
import com.jaldalio.cleanuser.mvp.m.activity.me.DeleteAddressModelImpl
import com.jaldalio.cleanuser.mvp.v.view.me.DeleteAddressView

import okhttp3.RequestBody

class DeleteAddressPresenterImpl(private val deleteAddressView: DeleteAddressView) : DeleteAddressPresenter, DeleteAddressPresenter.OnDeleteAddressListListener {

    private val mDeleteAddressModel: DeleteAddressModel = DeleteAddressModelImpl()

    override fun deleteAddress(userId: String, body: RequestBody) {
        mDeleteAddressModel.deleteAddress(this, userId, body)
    }

    override fun deleteAddressSuccess(message: String?) {
        deleteAddressView.deleteAddressSuccess(message)
    }

    override fun deleteAddressFailed(message: String?) {
        deleteAddressView.deleteAddressFailed(message)
    }

    override fun showLoading() {
        deleteAddressView.showLoading()
    }

    override fun hideLoading() {
        deleteAddressView.hideLoading()
    }
}

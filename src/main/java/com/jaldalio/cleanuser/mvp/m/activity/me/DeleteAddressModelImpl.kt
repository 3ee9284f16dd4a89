/*
 * Asks the server to delete an address described by a request body and reports the result to a
 * presenter listener. It shows loading, runs the call on an IO thread and observes it on the main
 * thread. It then hides loading and reports success or failure.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.mvp.p.activity.me.DeleteAddressPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody

/**
 *  @describe ：删除地址的service层实现类
 */
class DeleteAddressModelImpl : DeleteAddressModel {

    private var mOnDeleteAddressListListener: DeleteAddressPresenter.OnDeleteAddressListListener? = null

    override fun deleteAddress(onDeleteAddressListListener: DeleteAddressPresenter.OnDeleteAddressListListener,
                               userId: String, body: RequestBody) {
        // The listener is set on the first call only, and later listeners are ignored.
        if (mOnDeleteAddressListListener == null) mOnDeleteAddressListListener = onDeleteAddressListListener

        mOnDeleteAddressListListener?.showLoading()

        RetrofitUtils.getRetrofitService().deleteAddress(userId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<BaseModel<String>> {
                    override fun accept(model: BaseModel<String>?) {
                        // Any code other than 0, including a null model, counts as a failed
                        // delete.
                        if (model?.code != 0) mOnDeleteAddressListListener?.let {
                            it.hideLoading()
                            it.deleteAddressFailed(model?.message)
                        } else mOnDeleteAddressListListener?.let {
                            it.hideLoading()
                            // The success callback receives the server's message, which may be
                            // null.
                            it.deleteAddressSuccess(model?.message)
                        }
                    }
                }, object : Consumer<Throwable> {
                    // Errors from the request itself also end in the failure callback.
                    override fun accept(e: Throwable?) {
                        mOnDeleteAddressListListener?.let {
                            it.hideLoading()
                            it.deleteAddressFailed(e?.message)
                        }
                    }

                })
    }
}

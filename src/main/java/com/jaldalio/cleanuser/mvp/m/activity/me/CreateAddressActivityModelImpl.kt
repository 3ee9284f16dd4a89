/*
 * Creates a new address for a user by posting a request body, then tells the presenter listener
 * whether it worked. Loading is shown before the request and hidden before either callback. The
 * request runs on an IO thread and its results are observed on the main thread.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.mvp.p.activity.me.CreateAddressActivityPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody

/**
 *  @describe ：创建地址的service层实现类
 */
class CreateAddressActivityModelImpl : CreateAddressActivityModel {

    private var mOnCreateAddressListener: CreateAddressActivityPresenter.OnCreateAddressListener? = null

    override fun createAddress(onCreateAddressListener: CreateAddressActivityPresenter.OnCreateAddressListener,
                               userId: String, body: RequestBody) {
        // Only a null field is replaced, so the first listener passed stays in use for the life of
        // this object.
        if (mOnCreateAddressListener == null) mOnCreateAddressListener = onCreateAddressListener

        mOnCreateAddressListener?.showLoading()

        RetrofitUtils.getRetrofitService().createAddress(userId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<BaseModel<String>> {
                    override fun accept(model: BaseModel<String>?) {
                        // The null-safe check also sends a missing response down the failure path.
                        if (model?.code != 0) mOnCreateAddressListener?.let {
                            it.hideLoading()
                            it.createAddressFailed(model?.message)
                        } else mOnCreateAddressListener?.let {
                            it.hideLoading()
                            // On success the listener gets the server's message, which may be
                            // null.
                            it.createAddressSuccess(model?.message)
                        }
                    }
                }, object : Consumer<Throwable> {
                    // Thrown errors supply their own message, which may be null.
                    override fun accept(e: Throwable?) {
                        mOnCreateAddressListener?.let {
                            it.hideLoading()
                            it.createAddressFailed(e?.message)
                        }
                    }

                })
    }
}

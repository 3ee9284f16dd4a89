/*
 * Fetches the address list for a user id through the shared Retrofit service, running the request
 * on the RxJava io scheduler and delivering results on the Android main thread. Every outcome
 * first hides the loading indicator, then calls either the success or the failed callback on the
 * stored listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.mvp.p.activity.me.AddressManageActivityPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class AddressManageActivityModelImpl : AddressManageActivityModel {

    private var mOnAddressListListener: AddressManageActivityPresenter.OnAddressListListener?=null

    override fun getAddressList(onAddressListListener: AddressManageActivityPresenter.OnAddressListListener, userId:String) {
        // Only the first listener passed in is kept; later calls reuse it and ignore their
        // argument.
        if(mOnAddressListListener == null){
            mOnAddressListListener = onAddressListListener
        }
        mOnAddressListListener?.showLoading()
        RetrofitUtils.getRetrofitService()
            .getAddressList(userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {model ->
                if(model.code != 0){
                    mOnAddressListListener?.hideLoading()
                    mOnAddressListListener?.getAddressListFailed(model.message)
                }else{
                    mOnAddressListListener?.hideLoading()
                    mOnAddressListListener?.getAddressListSuccess(model)
                }

            }, { error ->
                mOnAddressListListener?.hideLoading()
                // A stream error ends here, and its message can be null; it is passed on as is.
                mOnAddressListListener?.getAddressListFailed(error.message)
            })
    }
}

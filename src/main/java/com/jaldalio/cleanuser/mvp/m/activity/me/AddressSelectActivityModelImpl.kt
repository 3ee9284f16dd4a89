/*
 * Runs an address search for a city and keyword around given coordinates through the shared
 * Retrofit service, subscribing on the io scheduler and observing on the Android main thread. The
 * loading indicator is shown before the request and hidden before any result callback, whether
 * success or failure.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.mvp.p.activity.me.AddressSelectActivityPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class AddressSelectActivityModelImpl : AddressSelectActivityModel {

    private var mOnAddressSelectListener: AddressSelectActivityPresenter.OnAddressSelectListener?=null

    override fun getAddressSelectList(onAddressSelectListener: AddressSelectActivityPresenter.OnAddressSelectListener, city:String, keyWord:String, latitude:Double, longitude:Double) {
        // The listener is cached on first use, so a different listener passed on a later call is
        // never notified.
        if(mOnAddressSelectListener == null){
            mOnAddressSelectListener = onAddressSelectListener
        }
        mOnAddressSelectListener?.showLoading()
        RetrofitUtils.getRetrofitService()
            .getSearchAddressList(city, keyWord, latitude, longitude)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {model ->
                if(model.code != 0){
                    // Any nonzero code, such as 1 or -1, takes the failed path with the server
                    // message; only 0 reaches the success callback.
                    mOnAddressSelectListener?.hideLoading()
                    mOnAddressSelectListener?.getAddressSelectListFailed(model.message)
                }else{
                    mOnAddressSelectListener?.hideLoading()
                    mOnAddressSelectListener?.getAddressSelectListSuccess(model)
                }

            }, { error ->
                mOnAddressSelectListener?.hideLoading()
                mOnAddressSelectListener?.getAddressSelectListFailed(error.message)
            })
    }
}

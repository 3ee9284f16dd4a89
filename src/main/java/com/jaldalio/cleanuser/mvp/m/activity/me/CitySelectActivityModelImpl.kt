/*
 * Loads the open-city list with no parameters through the shared Retrofit service on the io
 * scheduler, observes the result on the Android main thread, and forwards the response model or an
 * error message to the cached listener after hiding the loading indicator.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.mvp.p.activity.me.CitySelectActivityPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CitySelectActivityModelImpl : CitySelectActivityModel {

    private var mOnCitySelectListener: CitySelectActivityPresenter.OnCitySelectListener?=null

    override fun getCityList(onCitySelectListener: CitySelectActivityPresenter.OnCitySelectListener) {
        // The first listener wins: it is stored once, and later calls notify that same listener.
        if(mOnCitySelectListener == null){
            mOnCitySelectListener = onCitySelectListener
        }
        mOnCitySelectListener?.showLoading()
        RetrofitUtils.getRetrofitService()
            .getOpenCityList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {model ->
                if(model.code != 0){
                    mOnCitySelectListener?.hideLoading()
                    mOnCitySelectListener?.getCitySelectFailed(model.message)
                }else{
                    mOnCitySelectListener?.hideLoading()
                    mOnCitySelectListener?.getCitySelectSuccess(model)
                }

            }, { error ->
                mOnCitySelectListener?.hideLoading()
                // Server-reported failures and thrown errors both go through getCitySelectFailed,
                // so the listener cannot tell them apart by callback.
                mOnCitySelectListener?.getCitySelectFailed(error.message)
            })
    }
}

/*
 * Sends the three cleaner-detail requests, detail, collect and cancel-collect, through the shared
 * Retrofit service, each subscribed on the io scheduler and observed on the Android main thread.
 * All three share one listener field, set by whichever method runs first, so every later call
 * reports to that listener. Each call shows the loading indicator, then hides it before routing to
 * its own success or failed callback.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.mvp.p.activity.me.CleanerDetailActivityPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CleanerDetailActivityModelImpl : CleanerDetailActivityModel {

    /**
     * Shared by all three requests, which each show and hide the same loading indicator on their
     * own.
     */
    private var mOnCleanerDetailListener: CleanerDetailActivityPresenter.OnCleanerDetailListener?=null


    override fun getCleanerDetailList(onCleanerDetailListener: CleanerDetailActivityPresenter.OnCleanerDetailListener, cleanerId:String, userId:String, longitude:Double, latitude:Double) {
        if(mOnCleanerDetailListener == null){
            mOnCleanerDetailListener = onCleanerDetailListener
        }
        mOnCleanerDetailListener?.showLoading()
        // Coordinates go to getCleanerDetail as longitude then latitude, the same order as this
        // method's parameters.
        RetrofitUtils.getRetrofitService()
            .getCleanerDetail(cleanerId, userId, longitude, latitude)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {model ->
                if(model.code != 0){
                    mOnCleanerDetailListener?.hideLoading()
                    mOnCleanerDetailListener?.getCleanerDetailFailed(model.message)
                }else{
                    mOnCleanerDetailListener?.hideLoading()
                    // Success passes the whole response model, while the collect calls below pass
                    // only its message.
                    mOnCleanerDetailListener?.getCleanerDetailSuccess(model)
                }

            }, { error ->
                mOnCleanerDetailListener?.hideLoading()
                mOnCleanerDetailListener?.getCleanerDetailFailed(error.message)
            })
    }

    /**
     * A nonzero code, for example 1, reports collectCleanerFailed with the server message; code 0
     * reports collectCleanerSuccess, also with the message.
     */
    override fun collectCleaner(onCleanerDetailListener: CleanerDetailActivityPresenter.OnCleanerDetailListener, userId:String, cleanerId:String) {
        if(mOnCleanerDetailListener == null){
            mOnCleanerDetailListener = onCleanerDetailListener
        }
        mOnCleanerDetailListener?.showLoading()
        RetrofitUtils.getRetrofitService()
            .collectCleaner(userId, cleanerId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {model ->
                if(model.code != 0){
                    mOnCleanerDetailListener?.hideLoading()
                    mOnCleanerDetailListener?.collectCleanerFailed(model.message)
                }else{
                    mOnCleanerDetailListener?.hideLoading()
                    mOnCleanerDetailListener?.collectCleanerSuccess(model.message)
                }

            }, { error ->
                mOnCleanerDetailListener?.hideLoading()
                mOnCleanerDetailListener?.collectCleanerFailed(error.message)
            })
    }

    /**
     * Works like collectCleaner but calls the cancel endpoint and has its own pair of callbacks.
     */
    override fun cancelCollectCleaner(onCleanerDetailListener: CleanerDetailActivityPresenter.OnCleanerDetailListener, userId:String, cleanerId:String) {
        if(mOnCleanerDetailListener == null){
            mOnCleanerDetailListener = onCleanerDetailListener
        }
        mOnCleanerDetailListener?.showLoading()
        RetrofitUtils.getRetrofitService()
            .cancelCollectCleaner(userId, cleanerId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {model ->
                if(model.code != 0){
                    mOnCleanerDetailListener?.hideLoading()
                    mOnCleanerDetailListener?.cancelCollectCleanerFailed(model.message)
                }else{
                    mOnCleanerDetailListener?.hideLoading()
                    mOnCleanerDetailListener?.cancelCollectCleanerSuccess(model.message)
                }

            }, { error ->
                mOnCleanerDetailListener?.hideLoading()
                // Thrown errors and nonzero codes land in the same failed callback and differ only
                // in where the message comes from.
                mOnCleanerDetailListener?.cancelCollectCleanerFailed(error.message)
            })
    }
}

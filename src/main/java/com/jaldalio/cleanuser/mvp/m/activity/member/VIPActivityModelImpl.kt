/*
 * Fetches a user's VIP balance on an IO thread and reports the result to a presenter listener on
 * the main thread. Loading is shown before the request and hidden before either result callback.
 * The listener from the first call is kept in a field and used by every later callback.
 */
package com.jaldalio.cleanuser.mvp.m.activity.member

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.mvp.p.activity.member.VIPActivityPresenter.OnVIPBalanceListener
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class VIPActivityModelImpl : VIPActivityModel {

    private var mOnVIPBalanceListener: OnVIPBalanceListener? =null

    override fun getVIPBalance(onVIPBalanceListener: OnVIPBalanceListener, userId: String) {
        // Only the first listener is stored, so later calls keep notifying it rather than the one
        // they pass.
        if (mOnVIPBalanceListener==null){
            mOnVIPBalanceListener = onVIPBalanceListener
        }
        mOnVIPBalanceListener?.showLoading()

        RetrofitUtils.retrofitService.getVIPBalance(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BaseModel<String>> {
                    // Any nonzero code goes to getVIPBalanceFailed with the server message, while
                    // zero passes the whole response to getVIPBalanceSuccess.
                    if (it.code!=0){
                        mOnVIPBalanceListener?.hideLoading()
                        mOnVIPBalanceListener?.getVIPBalanceFailed(it.message)
                    }else{
                        mOnVIPBalanceListener?.hideLoading()
                        mOnVIPBalanceListener?.getVIPBalanceSuccess(it)
                    }
                }, Consumer {
                    mOnVIPBalanceListener?.hideLoading()
                    mOnVIPBalanceListener?.getVIPBalanceFailed(it.message)
                })
    }

}

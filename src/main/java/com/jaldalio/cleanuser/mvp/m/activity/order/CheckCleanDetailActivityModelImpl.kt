/*
 * Loads a CheckCleanDetailBean for an order number from the service off the main thread and
 * delivers it to a listener on the main thread. Loading is shown before the request and hidden
 * after it. A zero code hands the whole response to getCheckCleanDetailSuccess. A nonzero code or
 * a thrown error goes to getCheckCleanDetailFailed with a message.
 */
package com.jaldalio.cleanuser.mvp.m.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CheckCleanDetailBean
import com.jaldalio.cleanuser.mvp.p.activity.order.CheckCleanDetailActivityPresenter.OnCheckCleanDetailListener
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CheckCleanDetailActivityModelImpl : CheckCleanDetailActivityModel {

    private var mOnCheckCleanDetailListener : OnCheckCleanDetailListener? =null

    override fun getCheckCleanDetail(onCheckCleanDetailListener: OnCheckCleanDetailListener, orderNo: String) {
        // The field keeps the first listener ever passed, and listeners passed on later calls are
        // ignored.
        if (mOnCheckCleanDetailListener==null){
            mOnCheckCleanDetailListener = onCheckCleanDetailListener
        }
        mOnCheckCleanDetailListener?.showLoading()

        RetrofitUtils.retrofitService.getCheckCleanDetail(orderNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BaseModel<CheckCleanDetailBean>> {
                    if (it.code!=0){
                        mOnCheckCleanDetailListener?.hideLoading()
                        mOnCheckCleanDetailListener?.getCheckCleanDetailFailed(it.message)
                    }else{
                        mOnCheckCleanDetailListener?.hideLoading()
                        mOnCheckCleanDetailListener?.getCheckCleanDetailSuccess(it)
                    }
                }, Consumer {
                    // Errors from the request stream land here; the throwable's message may be
                    // null, and it is passed on as it is.
                    mOnCheckCleanDetailListener?.hideLoading()
                    mOnCheckCleanDetailListener?.getCheckCleanDetailFailed(it.message)
                })
    }
}

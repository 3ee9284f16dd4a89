/*
 * Loads and deletes a user's expense bills through Retrofit, with the two calls sharing one stored
 * listener. Each call shows loading and runs on the io scheduler. Back on the main thread it hides
 * loading before reporting. Code 0 is success; any other code, or a stream error, is a failure
 * carrying the message. A successful list load gets the full response, while a successful delete
 * gets only the message.
 */
package com.jaldalio.cleanuser.mvp.m.activity.member

import com.jaldalio.cleanuser.mvp.p.activity.member.ExpenseDetailActivityPresenter.OnExpenseBillListener
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ExpenseDetailActivityModelImpl : ExpenseDetailActivityModel {
    /**
     * Holds the first listener passed to either method; listeners passed in later calls are
     * ignored.
     */
    private var mOnExpenseBillListener: OnExpenseBillListener? = null

    override fun getExpenseBillList(onExpenseBillListener: OnExpenseBillListener, userId: String, lastId: Int) {
        if (mOnExpenseBillListener == null) {
            mOnExpenseBillListener = onExpenseBillListener
        }
        mOnExpenseBillListener?.showLoading()

        RetrofitUtils.retrofitService.getExpenseBillList(userId, lastId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // hideLoading runs in every branch before the result callback, so the indicator is
                // already off when the listener reacts to the outcome.
                if (it.code != 0) {
                    mOnExpenseBillListener?.hideLoading()
                    mOnExpenseBillListener?.getExpenseBillListFailed(it.message)
                } else {
                    mOnExpenseBillListener?.hideLoading()
                    mOnExpenseBillListener?.getExpenseBillListSuccess(it)
                }
            }, {
                mOnExpenseBillListener?.hideLoading()
                mOnExpenseBillListener?.getExpenseBillListFailed(it.message)
            })
    }

    override fun deleteExpenseBill(onExpenseBillListener: OnExpenseBillListener, userId: String, billId: Int) {
        if (mOnExpenseBillListener == null) {
            mOnExpenseBillListener = onExpenseBillListener
        }
        mOnExpenseBillListener?.showLoading()
        RetrofitUtils.retrofitService.deleteExpenseBill(userId, billId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.code != 0) {
                    mOnExpenseBillListener?.hideLoading()
                    mOnExpenseBillListener?.deleteExpenseBillFailed(it.message)
                } else {
                    mOnExpenseBillListener?.hideLoading()
                    mOnExpenseBillListener?.deleteExpenseBillSuccess(it.message)
                }
            }, {
                mOnExpenseBillListener?.hideLoading()
                mOnExpenseBillListener?.deleteExpenseBillFailed(it.message)
            })
    }
}

/*
 * Sends a name change for a user id to the server and reports the result to a presenter listener.
 * The call runs on the io scheduler and its callbacks run on the Android main thread. Success
 * passes the server's message string to modifyNameSuccess; a nonzero code or a thrown error goes
 * to modifyNameFailed.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.mvp.p.activity.me.ModifyNameActivityPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class ModifyNameActivityModelImpl : ModifyNameActivityModel {

    /**
     * Assigned only on the first call; later listeners passed in are ignored.
     */
    private var mOnModifyNameListener: ModifyNameActivityPresenter.OnModifyNameListener? = null

    override fun modifyName(onModifyNameListener: ModifyNameActivityPresenter.OnModifyNameListener, userId: String, body: RequestBody) {
        if (mOnModifyNameListener == null) mOnModifyNameListener = onModifyNameListener
        mOnModifyNameListener?.showLoading()
        RetrofitUtils.getRetrofitService()
            .modifyName(userId, body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Consumer<BaseModel<String>> {
                    override fun accept(t: BaseModel<String>) {
                        // Both branches hide loading before reporting, so the indicator is cleared
                        // whatever the server answers.
                        if (t.code != 0) {
                            mOnModifyNameListener?.hideLoading()
                            mOnModifyNameListener?.modifyNameFailed(t.message)
                        } else {
                            mOnModifyNameListener?.hideLoading()
                            mOnModifyNameListener?.modifyNameSuccess(t.message)
                        }
                    }
                },
                object : Consumer<Throwable> {
                    override fun accept(t: Throwable?) {
                        mOnModifyNameListener?.hideLoading()
                        mOnModifyNameListener?.modifyNameFailed(t?.message)
                    }
                }
            )
    }
}

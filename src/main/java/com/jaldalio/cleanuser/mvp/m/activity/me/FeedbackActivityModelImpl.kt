/*
 * Submits a feedback request body through the shared Retrofit service and reports the outcome to a
 * presenter listener. The call runs on the io scheduler and its callbacks are delivered on the
 * Android main thread, so the listener may update the UI. Every outcome hides loading, then calls
 * either the success or the failure callback.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.mvp.p.activity.me.FeedbackActivityPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class FeedbackActivityModelImpl : FeedbackActivityModel {

    /**
     * Set only while null, so the first listener given serves every later call on this instance.
     */
    private var mOnFeedbackListener: FeedbackActivityPresenter.OnFeedbackListener? = null

    override fun submitFeedback(onFeedbackListener: FeedbackActivityPresenter.OnFeedbackListener, body: RequestBody) {
        if (mOnFeedbackListener == null) mOnFeedbackListener = onFeedbackListener
        mOnFeedbackListener?.showLoading()
        RetrofitUtils.getRetrofitService()
            .submitFeedback(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Consumer<BaseModel<String>> {
                    override fun accept(t: BaseModel<String>) {
                        // A nonzero code is a server-side failure even though the request itself
                        // went through; the server's message is passed on in both branches.
                        if (t.code != 0) {
                            mOnFeedbackListener?.hideLoading()
                            mOnFeedbackListener?.submitFeedbackFailed(t.message)
                        } else {
                            mOnFeedbackListener?.hideLoading()
                            mOnFeedbackListener?.submitFeedbackSuccess(t.message)
                        }
                    }
                },
                object : Consumer<Throwable> {
                    override fun accept(t: Throwable?) {
                        mOnFeedbackListener?.hideLoading()
                        mOnFeedbackListener?.submitFeedbackFailed(t?.message)
                    }
                }
            )
    }
}

/*
 * Sends a comment for one order, as a prepared RequestBody, through the shared Retrofit service
 * and reports the outcome to a presenter listener. The request runs on an RxJava IO thread and the
 * result is observed on the Android main thread, so showLoading, hideLoading and the result
 * callbacks all run on the UI thread. A response code of 0 counts as success; any other code, or
 * an error from the stream, counts as failure.
 */
package com.jaldalio.cleanuser.mvp.m.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.mvp.p.activity.order.CommentActivityPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import okhttp3.RequestBody

class CommentActivityModelImpl : CommentActivityModel {
    private var mOnCommentListener: CommentActivityPresenter.OnCommentListener? = null
    override fun orderComment(
            onCommentListener: CommentActivityPresenter.OnCommentListener,
            orderNo: String,
            body: RequestBody) {
        // Only the first listener passed in is kept; later calls reuse it even if a different
        // listener is given.
        if (mOnCommentListener == null) {
            mOnCommentListener = onCommentListener
        }
        mOnCommentListener?.showLoading()
        RetrofitUtils.getRetrofitService().orderComment(orderNo, body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BaseModel<String>> { t ->
                    if (t!!.code != 0) {
                        mOnCommentListener?.hideLoading()
                        mOnCommentListener?.orderCommentFailed(t.message)
                    } else {
                        mOnCommentListener?.hideLoading()
                        mOnCommentListener?.orderCommentSuccess(t.message)
                    }
                }, Consumer<Throwable> { t ->
                    mOnCommentListener?.hideLoading()
                    mOnCommentListener?.orderCommentFailed(t.message)
                })
    }
}

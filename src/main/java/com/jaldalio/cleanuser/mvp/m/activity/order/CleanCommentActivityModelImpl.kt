/*
 * Loads a list of CommentBean for a cleanId on an IO thread and returns it to a listener on the
 * main thread. The lastId value is forwarded unchanged to the service. Loading is shown before the
 * request and hidden before each result callback.
 */
package com.jaldalio.cleanuser.mvp.m.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CommentBean
import com.jaldalio.cleanuser.mvp.p.activity.order.CleanCommentActivityPresenter.OnCleanCommentListListener
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CleanCommentActivityModelImpl : CleanCommentActivityModel {

    private var mOnCleanCommentListListener : OnCleanCommentListListener? = null

    override fun getCleanCommentList(onCleanCommentListListener: OnCleanCommentListListener, cleanId: String, lastId: Int) {
        // Only the listener from the first call is stored, so later calls report to it even if
        // another listener is passed.
        if (mOnCleanCommentListListener==null){
            mOnCleanCommentListListener = onCleanCommentListListener
        }
        mOnCleanCommentListListener?.showLoading()

        RetrofitUtils.retrofitService.getCleanCommentList(cleanId,lastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<BaseModel<List<CommentBean>>> {
                    // A nonzero code means failure and carries the server message, while zero
                    // passes the full response, list included, to getCleanCommentListSuccess.
                    if (it.code!=0){
                        mOnCleanCommentListListener?.hideLoading()
                        mOnCleanCommentListListener?.getCleanCommentListFailed(it.message)
                    }else{
                        mOnCleanCommentListListener?.hideLoading()
                        mOnCleanCommentListListener?.getCleanCommentListSuccess(it)
                    }
                }, Consumer {
                    // Stream errors also hide loading first, then report the throwable's message,
                    // which may be null.
                    mOnCleanCommentListListener?.hideLoading()
                    mOnCleanCommentListListener?.getCleanCommentListFailed(it.message)
                })
    }

}

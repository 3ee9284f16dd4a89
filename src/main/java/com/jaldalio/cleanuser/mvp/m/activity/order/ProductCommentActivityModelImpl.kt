/*
 * Requests a product's comments for a given product id and lastId, and reports the list to a
 * presenter listener. The request runs on the IO scheduler, and the results are handled on the
 * main thread. showLoading comes first, and hideLoading always comes before the success or failure
 * callback. A code of 0 passes the whole BaseModel<List<CommentBean>> to the success callback, and
 * any other code or thrown error passes a message to the failure callback.
 */
package com.jaldalio.cleanuser.mvp.m.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CommentBean
import com.jaldalio.cleanuser.mvp.p.activity.order.ProductCommentActivityPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ProductCommentActivityModelImpl : ProductCommentActivityModel {

    private var mOnProductCommentListListener: ProductCommentActivityPresenter.OnProductCommentListListener? = null

    override fun getProductCommentList(onProductCommentListListener: ProductCommentActivityPresenter.OnProductCommentListListener, productId: String, lastId: Int) {
        // Only the first listener is kept, so repeated calls for further batches keep reporting to
        // the listener from the first call.
        if (mOnProductCommentListListener == null) {
            mOnProductCommentListListener = onProductCommentListListener
        }
        mOnProductCommentListListener?.showLoading()
        // lastId is forwarded to the service unchanged, without any range or zero check.
        RetrofitUtils.getRetrofitService().getProductCommentList(productId, lastId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<BaseModel<List<CommentBean>>> {
                // Consumer不会监听错误异常通知，
                if (it.code != 0) {
                    mOnProductCommentListListener?.hideLoading()
                    mOnProductCommentListListener?.getProductCommentListFailed(it.message)
                } else {
                    mOnProductCommentListListener?.hideLoading()
                    // The list inside the wrapper can be empty or null, and this code passes it on
                    // without checking.
                    mOnProductCommentListListener?.getProductCommentListSuccess(it)
                }
            }, Consumer<Throwable> {
                // 错误通知会在这里接收
                mOnProductCommentListListener?.hideLoading()
                // A thrown error ends this request with getProductCommentListFailed, and the
                // throwable's message may be null.
                mOnProductCommentListListener?.getProductCommentListFailed(it.message)
            })
    }
}

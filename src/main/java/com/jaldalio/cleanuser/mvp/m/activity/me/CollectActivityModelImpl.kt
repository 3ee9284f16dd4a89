/*
 * Fetches the user's collect list from the server and reports the result to a presenter listener.
 * The request runs on an IO thread and its results are observed on the main thread. Each call
 * first shows loading. It then hides loading and reports either success with the whole response or
 * failure with a message.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import android.annotation.SuppressLint
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CollectBean
import com.jaldalio.cleanuser.mvp.p.activity.me.CollectActivityPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 *  @describe ：收藏的service层实现类
 */
class CollectActivityModelImpl : CollectActivityModel {

    private var mOnCollectListListener: CollectActivityPresenter.OnCollectListListener? = null

    @SuppressLint("CheckResult")
    override fun getCollectList(onCollectListListener: CollectActivityPresenter.OnCollectListListener, userId: String, lastId: Int) {
        // Only the first listener is stored; later calls keep reporting to that first one.
        if (mOnCollectListListener == null) mOnCollectListListener = onCollectListListener

        mOnCollectListListener?.showLoading()

        RetrofitUtils.getRetrofitService().getCollectList(userId, lastId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<BaseModel<List<CollectBean>>> {
                    // A null model also fails the check against 0, so it goes to the failure path
                    // with a null message.
                    override fun accept(model: BaseModel<List<CollectBean>>?) {
                        if (model?.code != 0) mOnCollectListListener?.let {
                            it.hideLoading()
                            it.getCollectListFailed(model?.message)
                        } else mOnCollectListListener?.let {
                            it.hideLoading()
                            // This branch needs code 0, so model was non-null here.
                            it.getCollectListSuccess(model!!)
                        }
                    }
                }, object : Consumer<Throwable> {
                    // Errors from the request itself arrive here instead of in the success
                    // consumer.
                    override fun accept(e: Throwable?) {
                        mOnCollectListListener?.let {
                            it.hideLoading()
                            it.getCollectListFailed(e?.message)
                        }
                    }

                })
    }
}

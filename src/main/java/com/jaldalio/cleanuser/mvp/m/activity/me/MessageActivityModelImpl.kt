/*
 * Loads a page of messages for a user and routes the result to a presenter listener. The userId
 * and index go straight into the service call, which is subscribed on the io scheduler and
 * observed on the Android main thread. Every outcome first hides the loading indicator, then calls
 * either getMessageListSuccess with the whole wrapped list or getMessageListFailed with a message.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.MessageBean
import com.jaldalio.cleanuser.mvp.p.activity.me.MessageActivityPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class MessageActivityModelImpl : MessageActivityModel {

    /**
     * Only the first listener is kept; a later call with another listener still reports to the
     * first one.
     */
    private var mOnMessageListListener: MessageActivityPresenter.OnMessageListListener? = null

    override fun getMessageList(onMessageListListener: MessageActivityPresenter.OnMessageListListener, userId: String, index: Int) {
        if (mOnMessageListListener == null) mOnMessageListListener = onMessageListListener
        mOnMessageListListener?.showLoading()
        RetrofitUtils.getRetrofitService()
            .getMessageList(userId, index)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Consumer<BaseModel<List<MessageBean>>> {
                    override fun accept(t: BaseModel<List<MessageBean>>) {
                        // Code 0 is success; any other code is a server-side failure.
                        if (t.code != 0) {
                            mOnMessageListListener?.hideLoading()
                            mOnMessageListListener?.getMessageListFailed(t.message)
                        } else {
                            mOnMessageListListener?.hideLoading()
                            mOnMessageListListener?.getMessageListSuccess(t)
                        }
                    }
                },
                object : Consumer<Throwable> {
                    override fun accept(t: Throwable?) {
                        mOnMessageListListener?.hideLoading()
                        mOnMessageListListener?.getMessageListFailed(t?.message)
                    }
                }
            )
    }
}

/*
 * Sends a user's edited address to the server as a request body and reports the outcome to a
 * presenter listener. The call runs on an IO thread and its callbacks arrive on the main thread.
 * Each outcome hides the loading state before it is reported.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.mvp.p.activity.me.CompileAddressActivityPresenter
import com.jaldalio.cleanuser.utils.RetrofitUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.RequestBody

/**
 *  @describe ：编辑地址的service层实现类
 */
class CompileAddressActivityModelImpl:CompileAddressActivityModel{

    private var mOnCompileAddressListener: CompileAddressActivityPresenter.OnCompileAddressListener? = null

    override fun compileAddressList(onCompileAddressListener: CompileAddressActivityPresenter.OnCompileAddressListener,
                                    userId: String, body: RequestBody) {
        // The listener is set only once, so a later call with another listener still reports to
        // the first one.
        if (mOnCompileAddressListener == null) mOnCompileAddressListener = onCompileAddressListener

        mOnCompileAddressListener?.showLoading()

        RetrofitUtils.getRetrofitService().compileAddress(userId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<BaseModel<String>> {
                    // A non-zero code, or a null model, counts as failure and passes on the
                    // server's message.
                    override fun accept(model: BaseModel<String>?) {
                        if (model?.code != 0) mOnCompileAddressListener?.let {
                            it.hideLoading()
                            it.compileAddressFailed(model?.message)
                        } else mOnCompileAddressListener?.let {
                            it.hideLoading()
                            // Success passes on only the message string, not the rest of the
                            // response.
                            it.compileAddressSuccess(model?.message)
                        }
                    }
                }, object : Consumer<Throwable> {
                    // Request errors pass the throwable's message through the same failure
                    // callback that server-side failures use.
                    override fun accept(e: Throwable?) {
                        mOnCompileAddressListener?.let {
                            it.hideLoading()
                            it.compileAddressFailed(e?.message)
                        }
                    }

                })
    }
}

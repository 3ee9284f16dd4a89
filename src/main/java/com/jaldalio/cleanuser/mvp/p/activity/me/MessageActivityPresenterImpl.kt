/*
 * Moves message-list requests from the screen to a model and the results back. The presenter
 * implements both its request interface and the listener interface, so it passes itself to the
 * model. Each callback is forwarded unchanged to the view given in the constructor.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.MessageBean
import com.jaldalio.cleanuser.mvp.m.activity.me.MessageActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.me.MessageActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.me.MessageActivityView

class MessageActivityPresenterImpl(private val messageActivityView: MessageActivityView) : MessageActivityPresenter, MessageActivityPresenter.OnMessageListListener {

    private val mMessageActivityModel: MessageActivityModel = MessageActivityModelImpl()

    /**
     * index is passed through untouched; the presenter does no range check of its own.
     */
    override fun getMessageList(userId: String, index: Int) {
        mMessageActivityModel.getMessageList(this, userId, index)
    }

    override fun getMessageListSuccess(result: BaseModel<List<MessageBean>>) {
        messageActivityView.getMessageListSuccess(result)
    }

    override fun getMessageListFailed(message: String?) {
        messageActivityView.getMessageListFailed(message)
    }

    override fun showLoading() {
        messageActivityView.showLoading()
    }

    override fun hideLoading() {
        messageActivityView.hideLoading()
    }
}

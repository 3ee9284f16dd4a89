/*
 * Forwards a request for the list tied to one order number to a model it builds itself, passing
 * itself as the listener. The model's success, failure and loading callbacks then arrive here, and
 * each one goes to the view unchanged.
 */
package com.jaldalio.cleanuser.mvp.p.activity.order

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.TailAfterOrderBean
import com.jaldalio.cleanuser.mvp.m.activity.order.TailAfterOrderActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.order.TailAfterOrderActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.order.TailAfterOrderActivityView

class TailAfterOrderActivityPresenterImpl(
    private val tailAfterOrderActivityView: TailAfterOrderActivityView
) : TailAfterOrderActivityPresenter, TailAfterOrderActivityPresenter.OnTailAfterOrderListListener {
    /**
     * Built here rather than passed in, so each presenter owns a separate model instance. Swapping
     * the model means changing this line.
     */
    private val mTailAfterOrderActivityModel: TailAfterOrderActivityModel = TailAfterOrderActivityModelImpl()

    override fun getTailAfterOrderList(orderNo: String) {
        mTailAfterOrderActivityModel.getTailAfterOrderList(this, orderNo)
    }

    override fun getTailAfterOrderListSuccess(result: BaseModel<List<TailAfterOrderBean>>) {
        tailAfterOrderActivityView.getTailAfterOrderListSuccess(result)
    }

    override fun getTailAfterOrderListFailed(message: String?) {
        tailAfterOrderActivityView.getTailAfterOrderListFailed(message)
    }

    override fun showLoading() {
        tailAfterOrderActivityView.showLoading()
    }

    override fun hideLoading() {
        tailAfterOrderActivityView.hideLoading()
    }
}

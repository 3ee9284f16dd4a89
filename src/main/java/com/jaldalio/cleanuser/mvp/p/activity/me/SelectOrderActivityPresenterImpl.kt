/*
 * Forwards a user's order-list request to a model and relays the model's result, failure and
 * loading callbacks to the view, since the presenter acts as its own listener.
 */
package com.jaldalio.cleanuser.mvp.p.activity.me

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.OrderBean
import com.jaldalio.cleanuser.mvp.m.activity.me.SelectOrderActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.me.SelectOrderActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.me.SelectOrderActivityView

class SelectOrderActivityPresenterImpl(private val selectOrderActivityView: SelectOrderActivityView) : SelectOrderActivityPresenter, SelectOrderActivityPresenter.OnSelectOrderListListener {

    /**
     * Created once per presenter, so every request from this presenter goes through the same model
     * instance.
     */
    private val mSelectOrderActivityModel: SelectOrderActivityModel = SelectOrderActivityModelImpl()

    override fun getSelectOrderList(userId: String) {
        mSelectOrderActivityModel.getSelectOrderList(this, userId)
    }

    /**
     * Hands the whole wrapped result to the view without reading or filtering it.
     */
    override fun getSelectOrderListSuccess(result: BaseModel<List<OrderBean>>) {
        selectOrderActivityView.getSelectOrderListSuccess(result)
    }

    override fun getSelectOrderListFailed(message: String?) {
        selectOrderActivityView.getSelectOrderListFailed(message)
    }

    override fun showLoading() {
        selectOrderActivityView.showLoading()
    }

    override fun hideLoading() {
        selectOrderActivityView.hideLoading()
    }
}

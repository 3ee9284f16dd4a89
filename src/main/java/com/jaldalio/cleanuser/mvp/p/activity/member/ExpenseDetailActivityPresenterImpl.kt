/*
 * Relays expense-bill requests from a view to a model and passes the model's answers back. The
 * presenter hands itself to the model as the listener, so each callback the model fires lands in
 * one of the override methods below. Each of those forwards its argument unchanged to the view the
 * presenter was built with.
 */
package com.jaldalio.cleanuser.mvp.p.activity.member

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.ExpenseDetailBean
import com.jaldalio.cleanuser.mvp.m.activity.member.ExpenseDetailActivityModel
import com.jaldalio.cleanuser.mvp.m.activity.member.ExpenseDetailActivityModelImpl
import com.jaldalio.cleanuser.mvp.v.view.member.ExpenseDetailActivityView

class ExpenseDetailActivityPresenterImpl(private val expenseDetailActivityView: ExpenseDetailActivityView) : ExpenseDetailActivityPresenter, ExpenseDetailActivityPresenter.OnExpenseBillListener {

    /**
     * The model is created once per presenter, so both requests from this instance go through the
     * same model object.
     */
    private val mExpenseDetailActivityModel: ExpenseDetailActivityModel = ExpenseDetailActivityModelImpl()

    override fun deleteExpenseBill(userId: String, billId: Int) {
        mExpenseDetailActivityModel.deleteExpenseBill(this, userId, billId)
    }

    override fun getExpenseBillList(userId: String, lastId: Int) {
        // lastId is passed through untouched; the model decides which bills it selects.
        mExpenseDetailActivityModel.getExpenseBillList(this, userId, lastId)
    }

    override fun deleteExpenseBillSuccess(message: String?) {
        expenseDetailActivityView.deleteExpenseBillSuccess(message)
    }

    override fun deleteExpenseBillFailed(message: String?) {
        expenseDetailActivityView.deleteExpenseBillFailed(message)
    }

    override fun getExpenseBillListSuccess(result: BaseModel<List<ExpenseDetailBean>>) {
        expenseDetailActivityView.getExpenseBillListSuccess(result)
    }

    override fun getExpenseBillListFailed(message: String?) {
        expenseDetailActivityView.getExpenseBillListFailed(message)
    }

    override fun showLoading() {
        expenseDetailActivityView.showLoading()
    }

    override fun hideLoading() {
        expenseDetailActivityView.hideLoading()
    }

}

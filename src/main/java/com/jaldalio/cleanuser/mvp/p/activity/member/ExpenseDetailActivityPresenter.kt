/*
 * Declares the two expense-bill requests a screen can make, deleting one bill or loading bills
 * after a lastId, and the callbacks that return their results and toggle loading.
 */
package com.jaldalio.cleanuser.mvp.p.activity.member

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.ExpenseDetailBean

interface ExpenseDetailActivityPresenter {

    fun deleteExpenseBill(userId: String, billId: Int)

    fun getExpenseBillList(userId: String, lastId: Int)

    interface OnExpenseBillListener {

        fun deleteExpenseBillSuccess(message: String?)

        fun deleteExpenseBillFailed(message: String?)

        fun getExpenseBillListSuccess(result: BaseModel<List<ExpenseDetailBean>>)

        fun getExpenseBillListFailed(message: String?)

        fun showLoading()

        fun hideLoading()

    }

}

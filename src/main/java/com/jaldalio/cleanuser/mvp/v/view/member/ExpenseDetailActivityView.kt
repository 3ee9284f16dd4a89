/*
 * Declares what an expense bill screen supplies and receives: user, last and bill ids as request
 * inputs, list and delete results as success or failure callbacks, and loading toggles.
 */
package com.jaldalio.cleanuser.mvp.v.view.member

import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.ExpenseDetailBean

interface ExpenseDetailActivityView {

    fun getUserId_2():String

    fun getLastId():Int

    fun getBillId():Int

    fun getExpenseBillListSuccess(result: BaseModel<List<ExpenseDetailBean>>)

    fun getExpenseBillListFailed(message:String?)

    fun deleteExpenseBillSuccess(message:String?)

    fun deleteExpenseBillFailed(message:String?)

    fun showLoading()

    fun hideLoading()
}

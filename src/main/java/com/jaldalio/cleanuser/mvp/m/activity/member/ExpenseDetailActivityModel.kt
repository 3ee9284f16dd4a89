/*
 * Declares loading a user's expense bills, keyed by lastId, and deleting one bill by id, each
 * reporting through the given listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.member

import com.jaldalio.cleanuser.mvp.p.activity.member.ExpenseDetailActivityPresenter.OnExpenseBillListener

interface ExpenseDetailActivityModel {

    fun getExpenseBillList(onExpenseBillListener: OnExpenseBillListener, userId: String, lastId: Int)

    fun deleteExpenseBill(onExpenseBillListener: OnExpenseBillListener, userId: String, billId: Int)
}

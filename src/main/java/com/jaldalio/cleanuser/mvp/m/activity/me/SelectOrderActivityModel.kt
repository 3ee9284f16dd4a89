/*
 * Declares the model call that loads a user's order list for the presenter listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.mvp.p.activity.me.SelectOrderActivityPresenter

interface SelectOrderActivityModel {
    fun getSelectOrderList(onSelectOrderListListener: SelectOrderActivityPresenter.OnSelectOrderListListener, userId: String)
}

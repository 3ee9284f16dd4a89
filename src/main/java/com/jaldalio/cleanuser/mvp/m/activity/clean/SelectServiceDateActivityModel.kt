/*
 * Declares the contract for fetching service dates for a user, date and cleaner, with the results
 * reported to a listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.clean

import com.jaldalio.cleanuser.mvp.p.activity.clean.SelectServiceDateActivityPresenter

interface SelectServiceDateActivityModel {
    fun getSelectServiceDate(onSelectServiceDateListener: SelectServiceDateActivityPresenter.OnSelectServiceDateListener, userId:String, date:String, cleanerId:String)
}

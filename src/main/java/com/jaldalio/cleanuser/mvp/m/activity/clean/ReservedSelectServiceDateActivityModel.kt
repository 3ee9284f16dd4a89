/*
 * Model contract for the service-date query keyed by a user id and a date string, with results
 * returned through the presenter's listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.clean

import com.jaldalio.cleanuser.mvp.p.activity.clean.ReservedSelectServiceDateActivityPresenter

/**
 * *  Description : 立即预约选择服务时间activity Model接口
 */
interface ReservedSelectServiceDateActivityModel {
    fun getSelectServiceDate(onReservedSelectServiceDateListener: ReservedSelectServiceDateActivityPresenter.OnReservedSelectServiceDateListener, userId: String, date: String)
}

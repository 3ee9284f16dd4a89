/*
 * Contract for the cleaner detail screen: fetching details with a location, and collecting or
 * cancelling the collection of a cleaner.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.mvp.p.activity.me.CleanerDetailActivityPresenter

interface CleanerDetailActivityModel {

    /**
     * The order here is cleanerId, userId, while the two methods below take userId, cleanerId.
     */
    fun getCleanerDetailList(onCleanerDetailListener: CleanerDetailActivityPresenter.OnCleanerDetailListener, cleanerId:String, userId:String, longitude:Double, latitude:Double)

    fun collectCleaner(onCleanerDetailListener: CleanerDetailActivityPresenter.OnCleanerDetailListener, userId:String, cleanerId:String)

    fun cancelCollectCleaner(onCleanerDetailListener: CleanerDetailActivityPresenter.OnCleanerDetailListener, userId:String, cleanerId:String)

}

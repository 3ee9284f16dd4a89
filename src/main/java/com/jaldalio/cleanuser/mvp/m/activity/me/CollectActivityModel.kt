/*
 * Contract for fetching a user's collect list, given a lastId, with results sent to a presenter
 * listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.mvp.p.activity.me.CollectActivityPresenter

interface CollectActivityModel {

    fun getCollectList(onCollectListListener: CollectActivityPresenter.OnCollectListListener, userId:String, lastId:Int)

}

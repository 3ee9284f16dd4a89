/*
 * Contract for fetching a user's address list, with results reported back through a presenter
 * listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.mvp.p.activity.me.AddressManageActivityPresenter

interface AddressManageActivityModel {

    fun getAddressList(onAddressListListener: AddressManageActivityPresenter.OnAddressListListener, userId:String)

}

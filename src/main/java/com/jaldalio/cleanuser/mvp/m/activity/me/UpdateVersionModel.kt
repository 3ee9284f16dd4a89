/*
 * Declares the contract for fetching the app's version and reporting it through a listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.mvp.p.activity.me.UpdateVersionPresenter.OnUpdateVersionListener

interface UpdateVersionModel {
    fun getVersion(onUpdateVersionListener: OnUpdateVersionListener)
}

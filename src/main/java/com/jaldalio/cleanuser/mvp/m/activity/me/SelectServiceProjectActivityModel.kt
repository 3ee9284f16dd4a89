/*
 * Declares the model call that loads the service project list for a cleanId and reports it through
 * the presenter listener.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.mvp.p.activity.me.SelectServiceProjectActivityPresenter

interface SelectServiceProjectActivityModel {
    fun getSelectServiceProjectList(onSelectServiceProjectListener: SelectServiceProjectActivityPresenter.OnSelectServiceProjectListener, cleanId: String)
}

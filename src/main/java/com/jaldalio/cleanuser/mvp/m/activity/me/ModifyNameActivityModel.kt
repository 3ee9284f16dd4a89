/*
 * Declares the model call that renames a user, sending the user id and a request body.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.mvp.p.activity.me.ModifyNameActivityPresenter

import okhttp3.RequestBody

interface ModifyNameActivityModel {

    fun modifyName(onModifyNameListener: ModifyNameActivityPresenter.OnModifyNameListener, userId: String, body: RequestBody)
}

/*
 * Declares the model call that changes a user's pay password, sending the user id and a request
 * body.
 */
package com.jaldalio.cleanuser.mvp.m.activity.me

import com.jaldalio.cleanuser.mvp.p.activity.me.ModifyPayPasswordActivityPresenter

import okhttp3.RequestBody

interface ModifyPayPasswordActivityModel {

    fun modifyPayPassword(onModifyPayPasswordListener: ModifyPayPasswordActivityPresenter.OnModifyPayPasswordListener, userId: String, body: RequestBody)
}

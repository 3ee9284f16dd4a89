/*
 * Declares a request for a user's profile data by user id and city code, answered through a
 * presenter listener.
 */
package com.jaldalio.cleanuser.mvp.m.fragment

import com.jaldalio.cleanuser.mvp.p.fragment.MeFragmentPresenter

interface MeFragmentModel {
    fun getMeInfo(
        onMeInfoListener: MeFragmentPresenter.OnMeInfoListener,
        userId: String,
        cityCode: String
    )
}

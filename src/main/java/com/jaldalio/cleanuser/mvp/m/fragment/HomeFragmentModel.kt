/*
 * Declares a request for home screen data by city and coordinates, answered through a presenter
 * listener.
 */
package com.jaldalio.cleanuser.mvp.m.fragment

import com.jaldalio.cleanuser.mvp.p.fragment.HomeFragmentPresenter

interface HomeFragmentModel {
    fun getHomeInfo(
        onHomeInfoListener: HomeFragmentPresenter.OnHomeInfoListener,
        city: String,
        longitude: Double,
        latitude: Double
    )
}

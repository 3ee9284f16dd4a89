/*
 * Declares a request for a map's clean list by clean type and coordinates, answered through a
 * presenter listener.
 */
package com.jaldalio.cleanuser.mvp.m.fragment

import com.jaldalio.cleanuser.mvp.p.fragment.CommonAMapFragmentPresenter

interface CommonAMapFragmentModel {
    fun getAMapCleanList(
        onAMapCleanListListener: CommonAMapFragmentPresenter.OnAMapCleanListListener,
        cleanType: Int,
        longitude: Double,
        latitude: Double
    )
}

/*
 * Declares a paged clean-list request by last id, coordinates and clean type, answered through a
 * presenter listener.
 */
package com.jaldalio.cleanuser.mvp.m.fragment

import com.jaldalio.cleanuser.mvp.p.fragment.CommonListFragmentPresenter

interface CommonListFragmentModel {
    fun getCleanList(
        onCleanListListener: CommonListFragmentPresenter.OnCleanListListener,
        lastId: Int,
        longitude: Double,
        latitude: Double,
        cleanType: String
    )
}

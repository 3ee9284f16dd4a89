/*
 * Supplies the custom info window for AMap markers by inflating the info_window layout with the
 * app-wide context from AppContextHelper. The marker is read first, and then a new view is
 * returned for each request from the map.
 */
package com.jaldalio.cleanuser.view

import android.view.LayoutInflater
import android.view.View
import com.amap.api.maps.AMap
import com.amap.api.maps.model.Marker
import com.jaldalio.cleanuser.AppContextHelper
import com.jaldalio.cleanuser.R

class InfoWindowAdapter : AMap.InfoWindowAdapter {

    private val mContext = AppContextHelper.mContext

    override fun getInfoContents(marker: Marker?): View {
        TODO("not implemented")
    }

    override fun getInfoWindow(marker: Marker?): View {
        marker?.let {
            initData(it)
        }
        // A new view is inflated on every call, even when the marker is null.
        return initView()
    }

    private fun initData(marker: Marker) {
        val position = marker.position
        val title = marker.snippet
        val any = marker.`object`
    }

    private fun initView(): View =
        LayoutInflater.from(mContext).inflate(R.layout.info_window, null)
}

/*
 * Each row shows a city name above a 4-column grid of its openRegions, drawn by
 * HomeOpenCityAdapterAdapter. Tapping a region posts a HomeCitySelectEvent over RxBus carrying the
 * region name, longitude and latitude as strings, and the region code. It then finishes the host,
 * so mContext must be an Activity or the cast fails.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import android.app.Activity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.bean.OpenCityBean
import com.jaldalio.cleanuser.bean.OpenRegion
import com.jaldalio.cleanuser.event.HomeCitySelectEvent
import com.jaldalio.cleanuser.utils.RxBus

class HomeOpenCityAdapter :
    BaseQuickAdapter<OpenCityBean, BaseViewHolder>(R.layout.item_home_list_city) {
    override fun convert(helper: BaseViewHolder, item: OpenCityBean?) {
        item?.apply {
            helper.setText(R.id.city, item.cityName)
            val recyclerView = helper.getView<RecyclerView>(R.id.recyclerView)
            // The RecyclerView is also registered as a child-click target, so the outer adapter's
            // child click listener can see taps on it.
            helper.addOnClickListener(R.id.recyclerView)
            // The grid manager, nested adapter and click listener are recreated on each bind, so a
            // recycled row never keeps another city's regions.
            recyclerView.layoutManager = GridLayoutManager(mContext, 4)
            val adapter = HomeOpenCityAdapterAdapter()
            recyclerView.adapter = adapter
            adapter.setNewData(item.openRegions)
            adapter.setOnItemClickListener { adapter, view, position ->
                val region = adapter.getItem(position) as OpenRegion
                if (region != null) {
                    // The coordinates are converted with toString before posting; a longitude of
                    // 120.5 travels as "120.5".
                    RxBus.post(
                        HomeCitySelectEvent(
                            region.regionName,
                            region.longitude.toString(),
                            region.latitude.toString(),
                            region.regionCode
                        )
                    )
                    (mContext as Activity).finish()
                }
            }
        }
    }

}

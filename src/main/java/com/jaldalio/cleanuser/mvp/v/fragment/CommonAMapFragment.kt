/*
 * Shows nearby cleaners on a map. A presenter fetches cleaners for the current clean type and
 * saved coordinates, and each result becomes an avatar marker that opens an info panel when
 * tapped. Coordinates come from saved preferences when present. Otherwise they come from the
 * location client, which saves them, stops after its first good fix and triggers the first fetch.
 * Event-bus messages change the clean type or city and fetch again, and onResume fetches on every
 * return. Each successful fetch replaces mCleanList and redraws everything through setMarkView.
 */
package com.jaldalio.cleanuser.mvp.v.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jaldalio.cleanuser.AppContextHelper
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CleanBean
import com.jaldalio.cleanuser.event.AMapPositionEvent
import com.jaldalio.cleanuser.event.HomeCitySelectEvent
import com.jaldalio.cleanuser.mvp.p.fragment.CommonAMapFragmentPresenter
import com.jaldalio.cleanuser.mvp.p.fragment.CommonAMapFragmentPresenterImpl
import com.jaldalio.cleanuser.mvp.v.activity.me.CleanerDetailActivity
import com.jaldalio.cleanuser.mvp.v.adapter.CleanTypeAdapter
import com.jaldalio.cleanuser.mvp.v.view.fragment.CommonAMapFragmentView
import com.jaldalio.cleanuser.utils.JLog
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus
import com.jaldalio.cleanuser.view.ImageRatingView
import com.jaldalio.cleanuser.view.RoundImageView
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_common_amap.*

class CommonAMapFragment : Fragment(), CommonAMapFragmentView {

    // Taken from mapView once in initMap. Every later use goes through ?., so map calls are
    // skipped while it is null.
    private var aMap: AMap? = null
    // Created in initView, which runs before initClick, before the location callback can fire and
    // before onResume.
    private var mCommonAMapFragmentPresenter: CommonAMapFragmentPresenter? = null

    private var mUiSettings: UiSettings? = null
    // A single option object that getDefaultOption rewrites each time initLocation runs.
    private val mLocationOption: AMapLocationClientOption = AMapLocationClientOption()
    private var mLocationClient: AMapLocationClient? = null
    // Current centre used by addMark for the camera and the location marker. It stays 0.0 until it
    // is set from preferences, a location fix or a city event; getLongitude and getLatitude read
    // preferences instead.
    private var mLatitude: Double = 0.0
    private var mLongitude: Double = 0.0
    // Clean type sent with every list request; it stays 0 until an AMapPositionEvent changes it.
    private var mCleanType = 0
    // Id of the last tapped cleaner, set on every tap (including the tap that collapses the panel)
    // and passed as the "cleanerId" extra.
    private var mCleanerId: String? = null

    // Markers created by addView, each carrying its CleanBean as the marker object; setMarkView
    // empties this list before redrawing.
    private var mMarkerList: ArrayList<Marker> = ArrayList()
    // Cleaners from the latest successful request; setMarkView redraws markers from this list.
    private var mCleanList: ArrayList<CleanBean> = ArrayList()
    // Holds only the event-bus subscription, which onDestroyView clears.
    private var mCompositeDisposable = CompositeDisposable()
    // Clean types of the selected cleaner, shown in the two-column grid; it is refilled in place
    // on each selection and the adapter is notified.
    private var mCleanTypeList: ArrayList<String?> = ArrayList()
    private var mCleanTypeAdapter: CleanTypeAdapter? = null

    companion object {
        @JvmStatic
        fun newInstance() = CommonAMapFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        JLog.e("CommonAMapFragment ===  onCreate")
        return inflater.inflate(R.layout.fragment_common_amap, container, false);
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Order matters: initMap sets aMap, which initClick needs for the marker listener, and
        // initView creates the presenter before any request can be sent.
        initMap(savedInstanceState)

        initView()

        initClick()
        // Only the longitude key is checked. When it is set, both saved strings are parsed and the
        // camera jumps there at zoom 16 without starting location.
        if (PreferencesUtils.getString("longitude").isNotEmpty()) {
            mLatitude = PreferencesUtils.getString("latitude").toDouble()
            mLongitude = PreferencesUtils.getString("longitude").toDouble()
            if (aMap != null)
                aMap!!.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(mLatitude, mLongitude),
                        16f
                    )
                )
        } else {
            // With no saved position, the location client starts; its first good fix saves the
            // coordinates and sends the first request.
            initLocation()
        }

    }

    private fun initMap(savedInstanceState: Bundle?) {
        // MapView must receive onCreate with the saved state before its map is read.
        mapView.onCreate(savedInstanceState)
        // The null check stops the map settings and setUpMap from being applied again once aMap is
        // set.
        if (aMap == null) {
            aMap = mapView.map
            mUiSettings = aMap?.uiSettings
            mUiSettings?.isZoomControlsEnabled = false
            mUiSettings?.isCompassEnabled = true
            // This later assignment wins, so the compass ends up disabled.
            mUiSettings?.isCompassEnabled = false
            setUpMap()
        }
    }

    private fun initView() {
        //仅用于显示  不能点击
        ratingBar.setClickable(false);
        // Full steps and five stars are only the initial display; tapping a marker replaces them
        // with that cleaner's starCount.
        ratingBar.setStepSize(ImageRatingView.StepSize.Full)
        ratingBar.setStar(5.0f);

        recyclerView.setLayoutManager(GridLayoutManager(AppContextHelper.mContext, 2));

        mCleanTypeAdapter = CleanTypeAdapter()
        recyclerView.setAdapter(mCleanTypeAdapter)

        mCleanTypeAdapter?.setNewData(mCleanTypeList)

        mCommonAMapFragmentPresenter = CommonAMapFragmentPresenterImpl(this);
        // Added to the composite so onDestroyView can dispose it with the views.
        mCompositeDisposable.add(subscribeString())
    }

    private fun subscribeString(): Disposable {
        // Items are delivered on the main thread because the handlers touch views; objects of any
        // other type are ignored.
        return RxBus.toFlowable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Any> {
                override fun accept(o: Any) {

                    //分类选择 马上更新  并且把布局先隐藏
                    if (o is AMapPositionEvent) {
                        // position must be non-null, since !! throws otherwise. The panel is
                        // hidden because the cleaner list is about to be replaced.
                        mCleanType = o.position!!
                        field_clean_info.visibility = View.GONE
                        mCommonAMapFragmentPresenter?.getAMapCleanList(
                            getCleanType(),
                            getLongitude(),
                            getLatitude()
                        )
                    }

                    //更新选择的城市
                    if (o is HomeCitySelectEvent) {
                        // The city coordinates arrive as strings and are parsed here; a null value
                        // throws at !!.
                        mLatitude = o.latitude!!.toDouble()
                        mLongitude = o.longitude!!.toDouble()

                        // This request reads coordinates from preferences through getLongitude and
                        // getLatitude, not from the fields just set. The new fields reach the
                        // camera below and the location marker that addMark draws after the
                        // response.
                        mCommonAMapFragmentPresenter?.getAMapCleanList(
                            getCleanType(),
                            getLongitude(),
                            getLatitude()
                        )

                        if (aMap != null)
                            aMap?.moveCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    LatLng(mLatitude, mLongitude),
                                    16f
                                )
                            )
                    }
                }
            })
    }

    private fun initClick() {
        aMap?.setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                // The location marker from addMark carries no object, so tapping it gives null and
                // nothing happens.
                val data = marker.getObject() as CleanBean?

                // 再次点击已选中的标记则收起信息层，否则展开并显示该服务者信息
                if (null != data) {
                    mCleanerId = data.id;
                    // Tapping the cleaner that is already selected collapses the panel.
                    if (data.isCheck) {
                        field_clean_info.visibility = View.GONE
                        JLog.e("看看这里是怎么回事11111=== ")
                        data.isCheck = false
                        // Adds another marker for this cleaner in the unselected style; the
                        // earlier marker stays on the map until the next setMarkView.
                        addView(data)
                    } else {
                        JLog.e("看看这里是怎么回事22222=== ")
                        // The cleaner chosen before is unselected and gets a fresh unselected marker.
                        mCleanList.filter { it.isCheck }.forEach { it.isCheck = false; addView(it) }
                        data.isCheck = true
                        field_clean_info.visibility = View.VISIBLE

                        // A null cleanTypes leaves the grid empty.
                        mCleanTypeList.clear()
                        if (data.cleanTypes != null) {
                            data.cleanTypes?.let { mCleanTypeList.addAll(it) }
                        }
                        mCleanTypeAdapter?.notifyDataSetChanged()
                        activity?.let {
                            Glide.with(it).load(data.avatar).error(R.mipmap.icon_default_photo)
                                .into(cleanPhoto)
                        }
                        cleanName.setText(data.realName)
                        ratingBar.setStar(data.starCount)


                        // For example, ratingNumber 12 and rate 4.5 give "评价12评分4.5".
                        commentTotal.setText("评价" + data.ratingNumber + "评分" + data.rate)
                        addView(data)

                        // Keeps the current zoom, centres on the cleaner, tilts 30 degrees and
                        // sets bearing 0 so north is up.
                        val aMapPosition: CameraUpdate = CameraUpdateFactory.newCameraPosition(
                            aMap?.cameraPosition?.zoom?.let {
                                CameraPosition(
                                    LatLng(data.latitude, data.longitude),
                                    it,
                                    30f,
                                    0f
                                )
                            }
                        )
                        aMap?.animateCamera(aMapPosition)
                    }
                }
                // Returning true marks every click as handled, including taps on the location
                // marker.
                return true
            }

        })


        // The close button clears selection on every marker's bean and redraws, so all markers
        // come back in the unselected style and the panel closes.
        RxView.clicks(destroyImage)
            .subscribe(object : Consumer<Any> {
                override fun accept(t: Any) {

                    field_clean_info.visibility = View.GONE
                    // With an empty list the range is 0..-1, so the loop does not run. The
                    // non-null cast holds because addView sets an object on every marker it
                    // stores.
                    for (i in 0..mMarkerList.size - 1) {
                        val markerData = mMarkerList.get(i)
                        val cleanData = markerData.getObject() as CleanBean
                        cleanData.isCheck = false
                    }

                    setMarkView()
                }
            })
        RxView.clicks(field_clean_info)
            .subscribe(object : Consumer<Any> {
                override fun accept(t: Any) {
                    // Opens the detail screen for mCleanerId, which is null if no cleaner marker
                    // has been tapped yet.
                    var cleanInfoIntent = Intent(getActivity(), CleanerDetailActivity::class.java)
                    cleanInfoIntent.putExtra("cleanerId", mCleanerId)
                    startActivity(cleanInfoIntent)
                }
            })

    }


    private fun setUpMap() {
        aMap?.isMyLocationEnabled = true
        aMap?.uiSettings?.isMyLocationButtonEnabled = false
        aMap?.uiSettings?.isZoomControlsEnabled = false
        val myLocationStyle = MyLocationStyle()
        aMap?.setMyLocationStyle(myLocationStyle)
        // Enabling and then disabling leaves the built-in my-location layer off; the fragment
        // draws its own location marker in addMark.
        aMap?.isMyLocationEnabled = false
    }

    //声明定位回调监听器
    private val locationListener: AMapLocationListener = object : AMapLocationListener {
        override fun onLocationChanged(location: AMapLocation?) {

            // errorCode 0 means a successful fix. A null location or any other code only shows a
            // toast.
            if (location != null && location.errorCode == 0) {
                val address: StringBuffer = StringBuffer()
                address.append(location.province + location.city + location.district)
                mLatitude = location.latitude
                mLongitude = location.longitude

                // Saved as strings, so the next onActivityCreated skips locating and getLongitude
                // and getLatitude return them.
                PreferencesUtils.saveValue("latitude", "" + mLatitude)
                PreferencesUtils.saveValue("longitude", "" + mLongitude)

                //第一次加载就马上找附近的服务者列表
                mLocationClient?.stopLocation()
                mCommonAMapFragmentPresenter?.getAMapCleanList(
                    getCleanType(),
                    getLongitude(),
                    getLatitude()
                )
                JLog.e("走的哪里的 2 === ")
            } else {
                Toast.makeText(requireActivity(), "定位失败", Toast.LENGTH_SHORT).show()
            }
        }


    }

    private fun initLocation() {
        JLog.e("为什么定位不成功呢===  1111 === ")

        // The client is created once and reused across calls.
        if (mLocationClient == null) {
            JLog.e("为什么定位不成功呢 2222 === ")
            mLocationClient = AMapLocationClient(AppContextHelper.mContext)
        }

        mLocationClient?.setLocationOption(getDefaultOption())
        mLocationClient?.setLocationListener(locationListener)
        // The option asks for continuous fixes, but the listener stops the client after the first
        // successful one.
        mLocationClient?.startLocation()
    }

    private fun getDefaultOption(): AMapLocationClientOption {
        //高精度模式
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //GPS优先
        mLocationOption.isGpsFirst = true
        // 30,000 ms is a 30-second network timeout; interval sets 2,000 ms between fixes while
        // running.
        mLocationOption.httpTimeOut = 30000
        mLocationOption.interval = 2000
        //可选，是否返回地址描述
        mLocationOption.isNeedAddress = true
        // 可选，设置是否单次定位
        mLocationOption.isOnceLocation = false
        //可选，设置是否等待WIFI刷新
        mLocationOption.isOnceLocationLatest = false
        // Set on the class rather than on mLocationOption, so it is not part of the option object
        // returned below.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP)
        mLocationOption.isSensorEnable = false
        mLocationOption.isWifiScan = true
        // 可选，设置是否使用缓存定位
        mLocationOption.setLocationCacheEnable(true)
        return mLocationOption
    }


    // 在当前位置添加定位标记
    private fun addMark() {
        // Clears every overlay, including cleaner markers; setMarkView adds the cleaner markers
        // again afterwards.
        aMap?.clear()
        //把地图移到相应位置
        aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(mLatitude, mLongitude), 16f))
        val markerOptions: MarkerOptions = MarkerOptions()
        markerOptions.position(LatLng(mLatitude, mLongitude))
        markerOptions.icon(
            BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(resources, R.mipmap.icon_map_location)
            )
        )
        // Centres the icon on the coordinate instead of hanging it from its bottom edge.
        markerOptions.anchor(0.5f, 0.5f)
        aMap?.addMarker(markerOptions)
        // Also stops the location client; the call is skipped when no client was created.
        mLocationClient?.stopLocation()
    }

    // 自定义View 生成的Bitmap
    private fun addView(cleanBean: CleanBean) {

        // A fresh marker view is inflated without a parent for each call, so each marker has its
        // own snapshot.
        var mView = View.inflate(getActivity(), R.layout.custome_site_marker, null)
        var imageView: RoundImageView = mView.findViewById(R.id.imageView)

        //圆形图片
        Glide.with(this)
            .load(cleanBean.avatar)
            .placeholder(R.mipmap.icon_default_photo).into(imageView)

        val linerlayout = mView.findViewById<LinearLayout>(R.id.ll_background)

        // Green background for the selected cleaner, the other background for every other cleaner.
        if (cleanBean.isCheck) {
            linerlayout.setBackgroundResource(R.drawable.image_green_bg)
        } else {
            linerlayout.setBackgroundResource(R.drawable.image_waite_bg)
        }
        // The marker is only added once the avatar finishes loading, so markers appear one by one;
        // if the load fails, the default photo is loaded instead and the marker added with it.
        Glide.with(this)
            .load(cleanBean.avatar)
            .placeholder(R.mipmap.icon_default_photo)
            .error(Glide.with(this).load(R.mipmap.icon_default_photo))
            .into(object : CustomTarget<Drawable>() {
                override fun onLoadCleared(placeholder: Drawable?) {

                }

                // The loaded drawable is not used. The icon is a snapshot of mView as it looks at
                // this moment, and no marker is added until this callback runs.
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    val lng = LatLng(cleanBean.latitude, cleanBean.longitude)
                    // When aMap is null no marker is created, so nothing is tagged or stored.
                    val marker: Marker? = aMap?.addMarker(
                        MarkerOptions().position(lng).title("").snippet("").anchor(0.5f, 0.5f)
                    )
                    if (marker != null) {
                        marker.setObject(cleanBean)
                    }
                    if (marker != null) {
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(mView)))
                    }
                    if (marker != null) {
                        mMarkerList.add(marker)
                    }
                }
            });
    }

    /**
     * View转化成Bitmap
     */
    fun convertViewToBitmap(view: View): Bitmap {
        // The detached view is measured with unspecified constraints so it takes its natural
        // content size.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED
            ), View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED
            )
        )
        // Laying it out at the measured size gives the drawing cache real bounds to draw.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight())


        view.buildDrawingCache()

        // Returns the view's cached bitmap, which becomes the marker icon.
        return view.getDrawingCache()

    }

    // Full redraw: clear the map and marker list, add the location marker, then add one marker per
    // cleaner styled by its isCheck.
    private fun setMarkView() {
        aMap?.clear()
        mMarkerList.clear()

        addMark()

        for (cleanBean in mCleanList) {
            addView(cleanBean)
        }
    }

    override fun getCleanType(): Int {
        return mCleanType
    }

    // Reads the saved preference, not mLongitude, and a blank value gives 0.0. On a first launch
    // with nothing saved, onResume therefore sends (0.0, 0.0) before the location callback sends
    // real coordinates.
    override fun getLongitude(): Double {

        val longitude = PreferencesUtils.getString("longitude")
        return if (longitude.isNotBlank()) {
            longitude.toDouble()
        } else {
            0.0
        }
    }

    override fun getLatitude(): Double {
        val latitude = PreferencesUtils.getString("latitude")
        return if (latitude.isNotBlank()) {
            latitude.toDouble()
        } else {
            0.0
        }
    }

    override fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
    }

    // Null or empty info leaves mCleanList empty, so the redraw shows only the location marker.
    // The panel is hidden because the list and its markers are replaced.
    override fun getAMapCleanListSuccess(result: BaseModel<List<CleanBean>>) {
        val data: List<CleanBean>? = result.info
        field_clean_info.visibility = View.GONE
        mCleanList.clear()
        if (!data.isNullOrEmpty()) {
            mCleanList.addAll(data)
        }


        setMarkView()
    }

    // A null message shows nothing.
    override fun getAMapCleanListFailed(message: String?) {
        message?.let { Toast.makeText(requireActivity(), it, Toast.LENGTH_SHORT).show() }
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()

        // Fetches on every resume. On first show this runs after onActivityCreated, so the
        // presenter already exists.
        mCommonAMapFragmentPresenter?.getAMapCleanList(
            getCleanType(),
            getLongitude(),
            getLatitude()
        )
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (mapView != null) {
            // The map view is destroyed with the fragment's view, not in onDestroy.
            mapView.onDestroy()
        }
        // Disposes the event subscription so no event reaches this fragment's views after they are
        // destroyed.
        mCompositeDisposable.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The location client lives until onDestroy, past the view, so it is stopped and released
        // here.
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
    }
}

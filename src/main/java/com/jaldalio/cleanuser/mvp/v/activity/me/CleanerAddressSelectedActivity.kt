/*
 * Lets the user pick a service address on an AMap map and publish it, with a house number, as a
 * MapSelectAddressEvent on RxBus. Five fields hold the current choice, and each source overwrites
 * the fields it knows: the location client's first usable fix, a map tap resolved by reverse
 * geocoding, a forward geocode of the typed text, or an AddressSelectEvent carrying this
 * activity's tag. onCreate must obtain the map before initClick attaches the tap listener.
 * initView must create mGeocodeSearch before any click can query it. onDestroy stops the location
 * client and clears the RxBus subscription.
 */
package com.jaldalio.cleanuser.mvp.v.activity.me

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.Toast

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeQuery
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.bean.MapSelectAddressEvent
import com.jaldalio.cleanuser.event.AddressSelectEvent
import com.jaldalio.cleanuser.utils.EditTextUtils
import com.jaldalio.cleanuser.utils.JLog
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jaldalio.cleanuser.utils.StringUtils
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_cleaner_address_selected.*

/**
 * 高德地图选择位置
 */
class CleanerAddressSelectedActivity : BaseActivity(), GeocodeSearch.OnGeocodeSearchListener {

    // Used both as the tag sent to AddressSelectActivity and as the filter in subscribeString, so
    // only an AddressSelectEvent whose tag equals this simple class name is applied.
    private val mTAG: String = CleanerAddressSelectedActivity::class.java.simpleName
    private lateinit var mLocationClient: AMapLocationClient
    // One option object, filled in place by getDefaultOption and handed to the client.
    private val mLocationOption = AMapLocationClientOption()
    private val mCompositeDisposable = CompositeDisposable()
    private var aMap: AMap? = null
    private lateinit var mGeocodeSearch: GeocodeSearch
    // These start at 0.0 and stay there until a fix, tap, search or bus event sets them; confirm
    // posts whatever values they hold at that moment, empty strings included.
    private var mLatitude: Double = 0.0
    private var mLongitude: Double = 0.0
    // Only an AddressSelectEvent writes this field; fixes, taps and searches leave it unchanged.
    private var mDistrict: String = ""
    private var mAddress: String = ""
    private var mAdCode: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cleaner_address_selected)
        mapView.onCreate(savedInstanceState)

        // The map must be fetched here, before initClick, because the tap listener is attached
        // through aMap?. and would silently be skipped while aMap is null.
        if (aMap == null) {
            aMap = mapView!!.map
            // 初始化地图配置
            setUpMap()
        }
        // initView runs first because it creates mGeocodeSearch, which the search button and the
        // tap listener both use.
        initView()
        initClick()
        initLocation()
    }

    private fun initView() {
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)
        edt_house_number.filters = arrayOf(EditTextUtils())
        mCompositeDisposable.add(subscribeString())
        mGeocodeSearch = GeocodeSearch(this)
        mGeocodeSearch.setOnGeocodeSearchListener(this)
    }

    private fun initClick() {
        //关闭修改地址页面
        RxView.clicks(icon_back).subscribe {
            onBackPressed()
        }
        // Confirmation needs a non-blank house number; the event then carries the five current
        // fields plus the trimmed house number, and the screen closes.
        RxView.clicks(confirm).subscribe {
            if (isVerifyEdt()) {
                val houseNumber = edt_house_number.text.toString().trim()
                //实时位置 搜索位置 选择门牌号
                RxBus.post(
                    MapSelectAddressEvent(
                        mAdCode,
                        mAddress, mDistrict, mLatitude, mLongitude, houseNumber
                    )
                )
                finish()
            }
        }
        // Opens the picker with this screen's tag; the chosen address comes back through RxBus in
        // subscribeString, not as an activity result.
        RxView.clicks(location_address).subscribe {
            startActivity(Intent(this, AddressSelectActivity::class.java).putExtra("tag", mTAG))
        }
        RxView.clicks(search_address).subscribe {
            // The search text is read from location_address, the same field that fixes, taps and
            // picked addresses write into.
            val trim = location_address.text.toString().trim()
            if (StringUtils.isEmpty(trim)) {
                Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show()
                return@subscribe
            }
            // The address is looked up in the city of the last location fix (none: nationwide).
            val query = GeocodeQuery(trim, PreferencesUtils.getString("city_name", ""))
            // Asynchronous; the answer is delivered to onGeocodeSearched.
            mGeocodeSearch.getFromLocationNameAsyn(query)
        }

        //地图点击事件
        aMap?.setOnMapClickListener { it ->
            JLog.e("点击的经纬度==== ${it.latitude}")
            JLog.e("点击的经纬度==== ${it.longitude}")
            val latLonPoint = LatLonPoint(it.latitude, it.longitude)
            // The answer reaches onRegeocodeSearched, which replaces the stored address, adcode
            // and coordinates.
            val query = RegeocodeQuery(latLonPoint, 25f, GeocodeSearch.AMAP)// 第一个参数表示一个Latlng，第二个参数表示范围多少米，第三个参数表示是火测坐标系还是GPS原生坐标系
            mGeocodeSearch.getFromLocationAsyn(query)// 设置异步逆地理编码请求
            // Zoom 16, tilt 30 degrees, bearing 0; onGeocodeSearched uses the same camera values.
            val newCameraPosition = CameraPosition(
                LatLng(it.latitude, it.longitude), 16f, 30f,
                0f
            )
            //地图移动到点击位置
            val cameraUpdate = CameraUpdateFactory.newCameraPosition(newCameraPosition)
            aMap?.animateCamera(cameraUpdate)
        }

    }

    private fun isVerifyEdt(): Boolean {
        val trim = edt_house_number.text.toString().trim()
        // trim already removed surrounding whitespace, so this rejects only an empty field.
        if (trim.isNullOrBlank()) {
            Toast.makeText(this, R.string.please_input_house_number, Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }


    private fun subscribeString(): Disposable {
        // Events are observed on the main thread because the handler writes to location_address;
        // the returned disposable is kept in mCompositeDisposable and cleared in onDestroy.
        return RxBus.toFlowable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Every bus event reaches this subscriber; only an AddressSelectEvent with a
                // matching tag and a non-null bean changes state.
                if (it is AddressSelectEvent) {
                    if (mTAG == it.tag) {
                        val bean = it.bean
                        if (bean != null) {
                            location_address.setText(bean.address)
                            mDistrict = bean.district
                            mAdCode = bean.adcode
                            mAddress = bean.address
                            mLongitude = bean.longitude
                            mLatitude = bean.latitude
                        }
                    }
                }
            }
    }


    /**
     * 配置地图
     */
    private fun setUpMap() {
        aMap?.isMyLocationEnabled = true // 可触发定位并显示当前位置
        aMap?.uiSettings?.isMyLocationButtonEnabled = false // 隐藏定位按钮
        aMap?.uiSettings?.isZoomControlsEnabled = false
        val myLocationStyle = MyLocationStyle()
        aMap?.myLocationStyle = myLocationStyle
        aMap?.isMyLocationEnabled = false
    }

    private fun initLocation() {
        JLog.e("为什么定位不成功呢===  1111 === ")
        JLog.e("为什么定位不成功呢 2222 === ")
        //初始化client
        mLocationClient = AMapLocationClient(this)
        //设置定位参数
        mLocationClient.setLocationOption(getDefaultOption())
        // 设置定位监听
        mLocationClient.setLocationListener(locationListener)
        // With the options from getDefaultOption the client reports every 2000 ms until the
        // listener stops it.
        mLocationClient.startLocation()
    }

    private val locationListener = AMapLocationListener { location ->
        JLog.e("为什么定位不成功呢 3333 === ")
        // errorCode 0 marks a successful fix; a null location or any other code shows a failure
        // toast and leaves the fields as they were.
        if (null != location && location.errorCode == 0) {
            JLog.e("为什么定位不成功呢 4444 === ")
            val sb = StringBuffer()
            // Province, city and district are concatenated with no separator and passed to addMark
            // as its title.
            sb.append(location?.province + location?.city + location?.district)

            JLog.e("为什么定位不成功呢 5555 ===    ${location.toString()}")
            // Text and coordinates are written on every successful fix, but the address and adcode
            // only when the latitude check below passes.
            location_address.setText(location?.address)
            mLatitude = location.latitude
            mLongitude = location.longitude
            //解析定位结果
            if (mLatitude > 0) {
                mLocationClient.stopLocation()
                //设置地址标题
                mAddress = location.address
                mAdCode = location.adCode
                JLog.e("定位成功后的经纬度 $mLatitude=====$mLongitude")
                addMark(sb.toString())
            }
        } else {
            JLog.e("为什么定位不成功呢 6666 ===    ${location?.address}")
            JLog.e("为什么定位不成功呢 6666 ===    ${location?.address}")
            val toast = Toast.makeText(this, "定位失败", Toast.LENGTH_SHORT).apply { show() }
        }
    }

    private fun getDefaultOption(): AMapLocationClientOption {
        // High accuracy with GPS first; together with the 2000 ms interval and isOnceLocation
        // false, the client keeps reporting until stopLocation.
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络
        mLocationOption.isGpsFirst = true      //可选，设置是否gps优先，只在高精度模式下有效
        mLocationOption.httpTimeOut = 30000 //可选，设置网络请求超时时间
        mLocationOption.interval = 2000   //可选，设置定位间隔
        mLocationOption.isNeedAddress = true  //可选，设置是否返回逆地理地址信息
        mLocationOption.isOnceLocation = false
        //可选，设置是否单次定位
        mLocationOption.isOnceLocationLatest = false//可选，设置是否等待wifi刷新
        // This protocol setter is static, so it applies to the class rather than only to
        // mLocationOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP) //可选， 设置网络请求的协议
        mLocationOption.isSensorEnable = false    //可选，设置是否使用传感器
        mLocationOption.isWifiScan = true //可选，设置是否开启wifi扫描
        mLocationOption.isLocationCacheEnable = true //可选，设置是否使用缓存定位
        JLog.e("看看你走了没")
        return mLocationOption
    }

    private fun addMark(title: String) {
        // Clears every marker on the map, moves the camera to the stored coordinates at zoom 16
        // and adds one marker there.
        aMap?.clear()
        val mapStatusUpdate = CameraUpdateFactory.newLatLngZoom(
            LatLng(mLatitude, mLongitude),
            16f
        )
        aMap?.moveCamera(mapStatusUpdate)
        val markerOptions = MarkerOptions()//在地图上添加marker
        markerOptions.position(LatLng(mLatitude, mLongitude))
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.icon_location)))
        aMap?.addMarker(markerOptions)
        mLocationClient.stopLocation()
    }


    /**
     *根据一个逆地理编码的经纬度，得到对应的地址
     */
    override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        // A failed search (no result) leaves the address as it was.
        val formatAddress = result?.regeocodeAddress?.formatAddress ?: return
        // The !! makes a result with an address but no adcode throw NullPointerException.
        val adCode = result?.regeocodeAddress?.adCode!!
        location_address.setText(formatAddress)

        mAdCode = adCode
        mAddress = formatAddress
        mLatitude = result?.regeocodeQuery!!.point.latitude
        mLongitude = result?.regeocodeQuery!!.point.longitude


        JLog.e("点击的经纬度==== $mAdCode")
        JLog.e("点击的经纬度==== $mAddress")
        JLog.e("点击的经纬度==== $mLatitude")
        JLog.e("点击的经纬度==== $mLongitude")
    }

    /**
     * 根据一个地址，得到对应的经纬度
     */
    override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
        // A null result shows a failure toast; a non-null result with an empty list leaves the
        // previous choice untouched.
        if (result != null) {
            //有获取到一些信息
            if ((result.geocodeAddressList != null) && (result.geocodeAddressList.size != 0)) {
                // Only the first match is used; the camera moves there and its adcode, formatted
                // address and point replace the stored fields, while location_address keeps the
                // typed text.
                val lp = result.geocodeAddressList[0].latLonPoint
                val src = LatLng(lp.latitude, lp.longitude)
                val newCameraPosition = CameraPosition(src, 16f, 30f, 0f)
                //地图移动到查询地址
                val cameraUpdate = CameraUpdateFactory.newCameraPosition(newCameraPosition)
                aMap?.animateCamera(cameraUpdate)
                mAdCode = result.geocodeAddressList[0].adcode!!
                mAddress = result.geocodeAddressList[0].formatAddress!!
                mLatitude = result.geocodeAddressList[0].latLonPoint.latitude
                mLongitude = result.geocodeAddressList[0].latLonPoint.longitude
            }
        } else {
            Toast.makeText(this, "查询失败", Toast.LENGTH_SHORT).show()
        }
        JLog.e("点击的经纬度==== $mLongitude")

    }


    // Each lifecycle callback is forwarded to mapView, which needs them to render and to restore
    // its state from the bundle passed to onCreate.
    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    // mLocationClient is lateinit and set in initLocation during onCreate; it is stopped and then
    // destroyed.
    override fun onDestroy() {
        super.onDestroy()
        mapView?.onDestroy()
        mCompositeDisposable.clear()
        mLocationClient.stopLocation()
        mLocationClient.onDestroy()
    }
}

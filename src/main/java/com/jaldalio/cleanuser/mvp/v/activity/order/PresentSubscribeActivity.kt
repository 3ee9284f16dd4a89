/*
 * Shows the live state of one order, whose number comes from the launching intent, beside a map
 * centred on the device's current position. On create, the map is configured, the presenter is
 * asked for the order summary, and a location client starts; its first good fix places one marker
 * and stops the client. Each summary result fills the price, service, cleaner and address views
 * and picks a layout by the order's sub-status, starting or cancelling a 30-minute countdown.
 * While that countdown runs it re-requests the summary every ten seconds, so the screen follows
 * status changes until the order moves on or time runs out, both of which return to MainActivity.
 */
package com.jaldalio.cleanuser.mvp.v.activity.order

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Toast

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.bumptech.glide.Glide
import com.jaldalio.cleanuser.AppContextHelper
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.ChargeInfoBean
import com.jaldalio.cleanuser.bean.CleanTypeInfoBean
import com.jaldalio.cleanuser.bean.CleanerInfoBean
import com.jaldalio.cleanuser.bean.DataAnalysis
import com.jaldalio.cleanuser.bean.OrderInfoBean
import com.jaldalio.cleanuser.bean.PresentSubscribeBean
import com.jaldalio.cleanuser.bean.ServiceInfoBean
import com.jaldalio.cleanuser.mvp.p.activity.order.PresentSubscribeActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.order.PresentSubscribeActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.activity.MainActivity
import com.jaldalio.cleanuser.mvp.v.view.order.PresentSubscribeActivityView
import com.jaldalio.cleanuser.utils.JLog
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jaldalio.cleanuser.view.InfoWindowAdapter
import com.jaldalio.cleanuser.view.dialog.ReservedDialog
import com.jakewharton.rxbinding2.view.RxView
import kotlinx.android.synthetic.main.activity_present_subscribe.*

class PresentSubscribeActivity :BaseActivity(),PresentSubscribeActivityView{
    // Created in initView; the refresh buttons and the countdown's periodic fetch all call it, so
    // initView must run before any of them.
    private lateinit var mPresentSubscribeActivityPresenter: PresentSubscribeActivityPresenter
    // Records whether field_order_detail is currently shown; the more-detail click flips this flag
    // and the visibility together.
    private var isDetailsShow:Boolean =false
    // Written only from a successful fix and 0.0 until then; addMark reads both coordinates for
    // the camera and the marker.
    private var mLatitude: Double = 0.0
    private var mLongitude: Double = 0.0
    // True between timerStart and timerCancel; it stops repeated status-10 responses from
    // restarting the countdown.
    private var isStartTime:Boolean = false
    // Order number read from the launching intent; sent with every fetch and passed on to the
    // payment and cancel screens.
    private var mOrderNo  = ""
    // These three are filled from the clean-type section of a fetch result and forwarded to the
    // cancel screen; they stay empty strings until a result with that section arrives.
    private var mImageUrl  = ""
    private var mcleanType  = ""
    private var mDuration  = ""
    private  var aMap: AMap? = null
    private var mLocationClient: AMapLocationClient? = null
    // One option instance, filled by getDefaultOption before the client starts.
    private val mLocationOption: AMapLocationClientOption = AMapLocationClientOption()
    private  val locationListener :AMapLocationListener=object : AMapLocationListener{
        override fun onLocationChanged(location: AMapLocation?) {
             JLog.e("为什么定位不成功呢 3333 === ")
            // Only a non-null location with error code 0 counts as a fix; province, city and
            // district are joined into the text passed to addMark.
            if (null != location && location.errorCode == 0){
                JLog.e("为什么定位不成功呢 4444 === ")
                var sb: StringBuffer = StringBuffer()
                sb.append(location.province+location.city+location.district)
                mLatitude = location.latitude
                mLongitude = location.longitude
                JLog.e("为什么定位不成功呢 5555 ===    "+location.toString())
                // addMark below also stops the client, so any fix ends the updates.
                if(mLatitude > 0){
                    mLocationClient?.stopLocation()
                }
                addMark(sb.toString())
            }else{
                // A null or failed location stops nothing, so the client keeps trying at the set interval.
                JLog.e("为什么定位不成功呢 6666 ===    ${location}")
                Toast.makeText(this@PresentSubscribeActivity,"定位失败",Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_present_subscribe)
        // MapView needs the host's lifecycle calls; this one comes before reading the map, and
        // resume, pause, save and destroy are forwarded further down.
        mapView.onCreate(savedInstanceState)
        // The null check keeps setUpMap to a single run for this instance.
        if(aMap == null){
            aMap = mapView.map
            setUpMap()
        }
        initView()
        initClick()
        // Location starts after the fetch is requested; the two run independently, so a fix and a
        // fetch result can arrive in either order.
        initLocation()
    }


    private fun initView() {
        // Read before the presenter call below, which takes the number back through getOrderNo.
        mOrderNo = intent.getStringExtra("orderNo")
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this,toolbar)
        StatusBarUtil.setDarkMode(this)
        // The presenter gets this activity as its view, and the first summary is requested right
        // away.
        mPresentSubscribeActivityPresenter = PresentSubscribeActivityPresenterImpl(this)
        mPresentSubscribeActivityPresenter.getPresentSubscribeInfo(this.getOrderNo())
    }

    private fun initClick(){
        RxView.clicks(back).subscribe({
            onBackPressed()
        })
        // Each click flips the detail panel between visible and gone, with isDetailsShow holding
        // the current state.
        RxView.clicks(field_more_detail).subscribe({
            if (isDetailsShow){
                field_order_detail.visibility = View.GONE
                isDetailsShow = false
            }else{
                field_order_detail.visibility = View.VISIBLE
                isDetailsShow = true
            }
        })
        // The refresh and clean_type clicks only re-request the summary; the result goes through
        // the same success handler as the countdown's periodic fetch.
        RxView.clicks(refresh).subscribe({
            mPresentSubscribeActivityPresenter.getPresentSubscribeInfo(this.getOrderNo())
        })
        RxView.clicks(clean_type).subscribe({
            mPresentSubscribeActivityPresenter.getPresentSubscribeInfo(this.getOrderNo())
        })
        // Both cancel buttons open the same cancel screen with the same extras.
        RxView.clicks(cancel_reserved).subscribe({
            gotoCancelSubscribeActivity()
        })
        RxView.clicks(cancel_subscribe).subscribe({
            gotoCancelSubscribeActivity()
        })
        RxView.clicks(payment_price).subscribe({
            showDialog()
        })
    }



  private fun showDialog(){
        // With the stored "no_longer_prompt" flag true, payment opens directly with the order
        // number and status "home"; otherwise ReservedDialog is shown for this order. The default
        // is false, so the dialog appears until the flag is stored.
        if( PreferencesUtils.getBoolean("no_longer_prompt",false)){
            var intent = Intent(this, OrderPaymentActivity::class.java)
            intent.putExtra("orderNo",mOrderNo)
            intent.putExtra("status","home")
            startActivity(intent)
        }else{
            var dialog:ReservedDialog = ReservedDialog(this, R.style.Dialog,mOrderNo)
            dialog.show()
        }
    }

    private fun gotoCancelSubscribeActivity(){
        // Sends the cached clean-type values with the order number; before a successful fetch they
        // are empty strings.
        var intent = Intent(this, CancelSubscribeActivity::class.java)
        intent.putExtra("orderNo",mOrderNo)
        intent.putExtra("imageUrl",mImageUrl)
        intent.putExtra("cleanType",mcleanType)
        intent.putExtra("duration",mDuration)
        intent.putExtra("status","home")
        startActivity(intent)
    }


    private fun setUpMap(){
        // Enabling and then disabling the location layer leaves the built-in blue dot hidden, so
        // the position on this map comes from the separate location client through addMark.
        aMap?.setMyLocationEnabled(true)// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        aMap?.uiSettings?.isMyLocationButtonEnabled = false
        aMap?.uiSettings?.isZoomControlsEnabled = false
        var myLocationStyle = MyLocationStyle()//初始化定位蓝点样式类
        aMap?.setMyLocationStyle(myLocationStyle)//设置定位蓝点的Style
        aMap?.setMyLocationEnabled(false)// 隐藏定位蓝点
        aMap?.setInfoWindowAdapter(InfoWindowAdapter()) // 设置信息窗口适配器
    }


    //初始化定位
    private fun initLocation() {
        JLog.e("为什么定位不成功呢===  1111 === ")
        // The client is built once with the application context; a repeated call reuses it and
        // only resets option and listener.
        if (mLocationClient == null) {
            JLog.e("为什么定位不成功呢 2222 === ")
            mLocationClient = AMapLocationClient(AppContextHelper.mContext)
        }
        // Option and listener are set before startLocation so the first callback already uses
        // them.
        mLocationClient!!.setLocationOption(getDefaultOption()) //设置定位参数
        mLocationClient!!.setLocationListener(locationListener) //设置定位回调监听
        mLocationClient!!.startLocation()
    }

    // The same option object is changed and returned on every call. It asks for continuous fixes
    // every 2 seconds, but addMark stops the client after the first fix.
    private fun getDefaultOption():AMapLocationClientOption{
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mLocationOption.setGpsFirst(true)//可选，设置是否gps优先，只在高精度模式下有效。默认关闭
        mLocationOption.setHttpTimeOut(30000)//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mLocationOption.setInterval(2000)//可选，设置定位间隔。默认为2秒
        mLocationOption.setNeedAddress(true)//可选，设置是否返回逆地理地址信息。默认是true
        mLocationOption.setOnceLocation(false)//可选，设置是否单次定位。默认是false
        mLocationOption.setOnceLocationLatest(false)//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP); //可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mLocationOption.setSensorEnable(false) //可选，设置是否使用传感器。默认是false
        mLocationOption.setWifiScan(true) //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mLocationOption.setLocationCacheEnable(true);//可选，设置是否使用缓存定位，默认为true
        return mLocationOption
    }

    private fun addMark(title: String) {
        // Clearing first removes every earlier overlay, so one marker from the latest fix remains;
        // the camera jumps to that point at zoom 16.
        aMap?.clear()
        aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(mLatitude,mLongitude),16f))
        val options = MarkerOptions()
        options.position(LatLng(mLatitude,mLongitude))
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(resources, R.mipmap.icon_present_location)))//此为覆盖物的图标
        aMap?.addMarker(options)
        // Stopping here, and not only in the listener, ends updates even for a fix whose latitude
        // is not above zero.
        mLocationClient?.stopLocation()
    }

    // Every section of the result is optional; a missing section leaves its views with whatever
    // they showed before, so a partial response mixes old and new values.
    override fun getPresentSubscribeInfoSuccess(result: BaseModel<PresentSubscribeBean>) {
        val serviceInfoBean:ServiceInfoBean? = result.info?.serviceInfo
        val orderInfoBean:OrderInfoBean? = result.info?.orderInfo
        val cleanTypeInfoBean:CleanTypeInfoBean? = result.info?.cleanTypeInfo
        val dataAnalysis:DataAnalysis? = result.info?.dataAnalysis
        val cleanerInfoBean:CleanerInfoBean? = result.info?.cleanerInfo
        val chargeInfoBean:ChargeInfoBean? = result.info?.chargeInfo
        dataAnalysis?.let {
            person_count.text ="${dataAnalysis.informCount}" //通知的阿姨数
            minute.text = dataAnalysis.averageReceiveTime
        }
        cleanTypeInfoBean?.let {
            // With title "A" and numberString "2" the text reads "A(2)".
            time_and_area.text = "${cleanTypeInfoBean.title}(${cleanTypeInfoBean.numberString})"
            mImageUrl = cleanTypeInfoBean.imageUrl
            mcleanType = cleanTypeInfoBean.title
            mDuration = cleanTypeInfoBean.numberString
        }
        serviceInfoBean?.let {
            // The clean-type suffix falls back to an empty string when that section is absent.
            clean_type_time.text =  "${serviceInfoBean.serviceName}${cleanTypeInfoBean?.numberString ?: ""}"
            clean_type.text =  "${serviceInfoBean.serviceName}${cleanTypeInfoBean?.numberString ?: ""}"
            service_date.text = serviceInfoBean.serviceStartDateStr
        }
        chargeInfoBean?.let {
            price.text = chargeInfoBean.amount
            summation_price.text = chargeInfoBean.amount
            total_price.text = chargeInfoBean.orderPrice
            // A couponValue of "10" is shown as "-10".
            discount_price.text = "-${chargeInfoBean.couponValue}"
        }
        orderInfoBean?.let {
            service_address.text = orderInfoBean.address
            when (orderInfoBean.subStatus) {
                // Sub-statuses 21 through 26 leave this screen: MainActivity is started with
                // CLEAR_TOP, removing activities above it, and this one finishes.
                21, 22, 23, 24, 25, 26 -> Intent(this, MainActivity::class.java).run {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(this)
                    finish()
                }
                // Status 10 shows the waiting layout; the isStartTime check keeps the ten-second
                // refreshes from resetting the 30-minute countdown.
                10 -> {
                    title_status.text = getString(R.string.present_subscribe)
                    field_subscribe_detail.visibility = View.VISIBLE
                    field_subscribe_success.visibility = View.GONE
                    field_clean_info.visibility = View.GONE
                    field_info_window.visibility = View.VISIBLE
                    if(!isStartTime){
                        timerStart()
                    }   //设置倒计时
                }
                else -> {
                    // Any other status shows the success layout and stops the countdown, which
                    // also ends the periodic refresh driven from formatTime.
                    title_status.text = getString(R.string.reserved_success)
                    field_subscribe_detail.visibility = View.GONE
                    field_subscribe_success.visibility = View.VISIBLE
                    field_clean_info.visibility = View.VISIBLE
                    field_info_window.visibility = View.GONE
                    timerCancel() //终止倒计时
                }
            }
        }
        cleanerInfoBean?.let {
            Glide.with(this).load(cleanerInfoBean.avartarUrl).into(clean_photo)
            clean_name.text = cleanerInfoBean.name
            clean_des.text = cleanerInfoBean.description
        }
    }

    // Part of the view contract; returns an empty string until initView has read the intent.
    override fun getOrderNo():String{
       return  mOrderNo
    }

    // A null message shows nothing.
    override fun getPresentSubscribeInfoFailed(message: String?) {
        message?.let {
            Toast.makeText(this,message,Toast.LENGTH_SHORT).show()
        }
    }

    override fun showLoading() {
        loading.visibility = View.VISIBLE

    }

    override fun hideLoading() {
        loading.visibility = View.GONE
    }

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

    override fun onDestroy() {
        super.onDestroy()
        // Forwarded so MapView can release its resources along with the activity.
        mapView?.onDestroy()
        mLocationClient?.stopLocation()
        // The client is stopped, then destroyed; cancelling the timer keeps onFinish from opening
        // MainActivity after this screen is gone.
        mLocationClient?.onDestroy()
        mTimer.cancel()
    }

    // 30 × 60 × 1000 = 1,800,000 ms, counted down in 1,000 ms steps; built with the activity but
    // run only after timerStart.
    private val mTimer = object : CountDownTimer(30 * 60 * 1000.toLong(), 1000) {
        override fun onFinish() {
            // Reached only if the status stayed at 10 for the full 30 minutes; it then returns to
            // MainActivity like the final statuses.
            count_down.text = "00:00"
            Intent(this@PresentSubscribeActivity, MainActivity::class.java).run {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(this)
                finish()
            }
        }

        override fun onTick(millisUntilFinished: Long) {
            count_down.text = formatTime(millisUntilFinished)
        }
    }

    // Splits into whole minutes and leftover seconds, each padded to two digits: 599000 ms gives
    // minute 9, second 59, "09:59"; 605000 gives "10:05". When the seconds part is 0, 10, 20 and
    // so on, it also requests a fresh summary, so a running countdown polls the order about every
    // ten seconds.
    private fun formatTime(millisecond: Long): String {
        val minute: Int = (millisecond / 1000 / 60).toInt()
        val second: Int = (millisecond / 1000 % 60).toInt()
        if (second % 10 == 0) {
              mPresentSubscribeActivityPresenter.getPresentSubscribeInfo(this.getOrderNo())
        }
        return when {
            minute < 10 -> return when {
                second < 10 -> "0$minute:0$second"
                else -> "0$minute:$second"
            }
            else -> when {
                second < 10 -> "$minute:0$second"
                else -> "$minute:$second"
            }
        }
    }

    /**
     * 终止倒计时
     */
    private fun timerCancel() {
        // Clearing the flag lets a later status-10 response start the countdown again from the
        // full 30 minutes.
        isStartTime = false
        mTimer.cancel()
    }

    /**
     * 开始倒计时
     */
    private fun timerStart() {
        isStartTime = true
        // start on a CountDownTimer begins the full duration again, which is why callers check
        // isStartTime first.
        mTimer.start()
    }

}

/*
 * Lets the user search for an address by keyword within a city and hands the chosen result back
 * over RxBus. onCreate reads the caller's "tag" extra, restores the saved city, starts AMap
 * location and wires the clicks, in that order. Typing sets the keyword and calls onRefresh, which
 * passes city code, keyword and the latest coordinates to the presenter. The presenter answers
 * through the view callbacks, which refill the one list the adapter displays. A CitySelectEvent
 * arriving on RxBus changes the city code, and picking an item posts an AddressSelectEvent and
 * closes the screen.
 */
package com.jaldalio.cleanuser.mvp.v.activity.me

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.jaldalio.cleanuser.AppContextHelper
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.SearchAddressBean
import com.jaldalio.cleanuser.event.AddressSelectEvent
import com.jaldalio.cleanuser.event.CitySelectEvent
import com.jaldalio.cleanuser.mvp.p.activity.me.AddressSelectActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.me.AddressSelectActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.adapter.AddressSelectAdapter
import com.jaldalio.cleanuser.mvp.v.view.me.AddressSelectActivityView
import com.jaldalio.cleanuser.utils.JLog
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_address_select.*

class AddressSelectActivity : BaseActivity(), AddressSelectActivityView, SwipeRefreshLayout.OnRefreshListener {


    private lateinit var mAddressSelectActivityPresenter: AddressSelectActivityPresenter

    // Copied from the "tag" extra; it is sent back in AddressSelectEvent, and the value
    // "home_address" also makes the pick get saved to preferences.
    private var mTAG: String? = null

    // Stays null until the first text change, so a swipe refresh before any typing makes
    // getKeyWord return the text "null".
    private var  mKeyWord: String? = null

    // City code sent with each search; it starts from the saved "city_code" and is replaced by
    // each CitySelectEvent.
    private var mAdCode: String? = null

    private val mCompositeDisposable = CompositeDisposable()

    // The adapter is given this list once, so every later update clears and refills it in place
    // before notifying the adapter.
    private var mShareList = ArrayList<SearchAddressBean>()

    private lateinit var mAddressSelectAdapter: AddressSelectAdapter

    private var mLocationClient: AMapLocationClient? = null

    // One option object is kept, and getDefaultOption sets its fields again on each location
    // start.
    private val mLocationOption = AMapLocationClientOption()

    // Both stay 0.0 until a location fix with errorCode 0 arrives, so a search run before that
    // sends 0.0 for each.
    private var mLongitude: Double = 0.0
    private var mLatitude: Double = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address_select)
        initView()
        initLocation()
        initClick()
    }

    private fun initView() {
        mTAG  = intent.getStringExtra("tag")
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)//设置toolBar padding
        StatusBarUtil.setDarkMode(this);//设置浅色状态栏
        city_name.text = PreferencesUtils.getString("city_name", "")
        mAdCode = PreferencesUtils.getString("city_code", "")
        // The disposable is kept so onDestroy can end the city-change subscription.
        mCompositeDisposable.add(subscribeString())//获取选中的城市
        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(0x2f, 0xdf, 0xbd))
        recyclerView.layoutManager = LinearLayoutManager(this)
        mAddressSelectAdapter = AddressSelectAdapter()
        recyclerView.adapter = mAddressSelectAdapter
        mAddressSelectAdapter.setNewData(mShareList)
        // The presenter is created last, after the adapter exists, because its results go straight
        // to the adapter's list.
        mAddressSelectActivityPresenter = AddressSelectActivityPresenterImpl(this)
    }

    private fun initClick() {

        RxView.clicks(cancel).subscribe {
            onBackPressed()
        }
        // 重新定位
        RxView.clicks(reset_location).subscribe {
            // Starts the existing client again with the same listener, which resumes 2000 ms
            // updates if an earlier fix had stopped them.
            initLocation()
        }
        // 选择城市
        RxView.clicks(city_name).subscribe {
            // The chosen city comes back as a CitySelectEvent, not as an activity result.
            val intent = Intent(this@AddressSelectActivity, CitySelectActivity::class.java)
            startActivity(intent)
        }

        edtShareAddress.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Spaces are removed as they are typed; for example, typing a space after "abc"
                // gives "abc " with start 3, so the field becomes "abc" with the cursor at 3.
                if (s.toString().contains(" ")) {
                    val data = s.toString().split(" ")
                    var content = ""
                    for (item in data) {
                        content += item
                    }
                    // setText runs this watcher again with the text without spaces.
                    edtShareAddress.setText(content)
                    edtShareAddress.setSelection(start)
                }
                // Any text that is not blank becomes the keyword and starts a search; blank text
                // clears the keyword and the list without asking the presenter.
                if (s.toString().trim().isNotBlank()) {
                    mKeyWord = edtShareAddress.text.toString().trim()
                    onRefresh()
                } else { // 为空直接清空列表
                    mKeyWord = ""
                    mShareList.clear()
                    mAddressSelectAdapter.notifyDataSetChanged()
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        mAddressSelectAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mAddressSelectAdapter.getItem(position)
            if (item != null) {
                // Only the "home_address" caller has the pick written to preferences. The numbers
                // are stored as strings, so longitude 116.4 becomes "116.4".
                if (mTAG == "home_address") {
                    if (item.adcode != null) {
                        PreferencesUtils.saveValue("city_code", item.adcode)
                    }
                    if (item.address != null) {
                        PreferencesUtils.saveValue("address", item.address)
                    }
                    PreferencesUtils.saveValue("longitude", "" + item.longitude)
                    PreferencesUtils.saveValue("latitude", "" + item.latitude)
                }
                // Listeners can tell which screen asked by reading the tag that comes with the
                // item.
                RxBus.post(AddressSelectEvent(mTAG, item))
                finish()
            }
        }
    }

    private fun initLocation() {
        JLog.e("为什么定位不成功呢===  1111 === ")
        if (null == mLocationClient) {
            JLog.e("为什么定位不成功呢 2222 === ")
            mLocationClient = AMapLocationClient(AppContextHelper.mContext);
        }
        //设置定位参数
        mLocationClient!!.setLocationOption(getDefaultOption());
        // 设置定位监听
        mLocationClient!!.setLocationListener(locationListener);
        // 启动定位
        mLocationClient!!.startLocation();
    }

    //默认的定位参数
    private fun getDefaultOption(): AMapLocationClientOption {
        mLocationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络
        mLocationOption.isGpsFirst = true;//可选，设置是否gps优先，只在高精度模式下有效
        mLocationOption.httpTimeOut = 30000;//可选，设置网络请求超时时间。在仅设备模式下无效
        mLocationOption.interval = 2000;//可选，设置定位间隔
        mLocationOption.isNeedAddress = true;//可选，设置是否返回逆地理地址信息
        mLocationOption.isOnceLocation = false;//可选，设置是否单次定位
        mLocationOption.isOnceLocationLatest = false;//可选，设置是否等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议
        mLocationOption.isSensorEnable = false;//可选，设置是否使用传感器
        mLocationOption.isWifiScan = true; //可选，设置是否开启wifi扫描
        mLocationOption.isLocationCacheEnable = true; //可选，设置是否使用缓存定位
        return mLocationOption
    }

    private val locationListener = object : AMapLocationListener {
        // The client runs continuously (every 2000 ms, not once) until a fix with a positive
        // latitude arrives. Any other fix that did not fail still overwrites both coordinates used
        // by the next search.
        override fun onLocationChanged(amapLocation: AMapLocation?) {
                // A failed fix or a null fix is ignored, and the coordinates and the address text
                // stay as they were.
                if (amapLocation != null && amapLocation.errorCode == 0) {
                    mLatitude = amapLocation.latitude
                    mLongitude =  amapLocation.longitude
                    if (mLatitude  > 0) {
                        if (mLocationClient != null) {
                            mLocationClient!!.stopLocation()
                        }
                        address.text = amapLocation.address
                    }
                }
        }
    }

    // 选择完城市回调
    private fun subscribeString(): Disposable {
        // Listens to every RxBus event and acts only on CitySelectEvent. It updates the city for
        // the next search but does not start a search.
        return RxBus.toFlowable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Any> {
                    override fun accept(event: Any) {
                        if (event is CitySelectEvent) {
                            mAdCode = event.cityId
                            city_name.text = event.cityName
                        }
                    }
                })
    }

    override fun onRefresh() {
        // The values are read at call time, so the search uses whatever city, keyword and last fix
        // exist at that moment.
        mAddressSelectActivityPresenter.getAddressSelectList(getCity(), getKeyWord(), getLatitude(), getLongitude())
    }

    override fun getAddressSelectSuccess(result: BaseModel<List<SearchAddressBean>>) {
        val info = result.info
        // A null info clears the list, so an old result list is never left on screen for a new
        // keyword.
        if (info != null) {
            mShareList.clear()
            mShareList.addAll(info)
            mAddressSelectAdapter.notifyDataSetChanged()
        } else {
            mShareList.clear()
            mAddressSelectAdapter.notifyDataSetChanged()
        }
    }

    override fun getAddressSelectFailed(message: String?) {
        // A null message shows no toast, and the current list is left as it was.
        if (message != null) {
            Toast.makeText(this@AddressSelectActivity, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun getCity(): String {
        // Returns the text "null" if no city code was ever set.
        return mAdCode.toString()
    }

    override fun getKeyWord(): String {
        return mKeyWord.toString()
    }

    override fun showLoading() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun getLongitude(): Double {
        return  mLongitude
    }

    override fun getLatitude(): Double {
        return mLatitude

    }
    override fun onDestroy() {
        super.onDestroy()
        // Ends the RxBus city subscription, so no later event can reach this screen's views.
        mCompositeDisposable.clear()
        // Stops the updates first, then releases the client.
        mLocationClient?.stopLocation()
        mLocationClient?.onDestroy()
    }
}

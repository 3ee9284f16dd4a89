/*
 * Lists the opened cities in a four-column grid and hands the chosen one back through RxBus. The
 * adapter is bound once to mCityList. The presenter's success callback refills that same list in
 * place and notifies the adapter, so no rebinding is needed. Tapping a city posts a
 * CitySelectEvent with its name and id, then closes the screen. The header shows the stored city
 * name, or the location-failed text when none is stored.
 */
package com.jaldalio.cleanuser.mvp.v.activity.me

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.OpenCityBean
import com.jaldalio.cleanuser.event.CitySelectEvent
import com.jaldalio.cleanuser.mvp.p.activity.me.CitySelectActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.me.CitySelectActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.adapter.OpenCityAdapter
import com.jaldalio.cleanuser.mvp.v.view.me.CitySelectActivityView
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView

//城市选择界面
class CitySelectActivity : BaseActivity(), CitySelectActivityView {
    //展示列表
    private val mCityList: MutableList<OpenCityBean> = ArrayList()
    /**
     * Created in initView; initClick attaches its item listener, so initView must run first.
     */
    private lateinit var mOpenCityAdapter: OpenCityAdapter
    //网络处理
    private var mCitySelectActivityPresenter: CitySelectActivityPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_city_select)
        initView()
        initClick()
    }

    private fun initView() {
        // When no city name is stored, this shows the location-failed text instead.
        findViewById<AppCompatTextView>(R.id.city_name).text = PreferencesUtils.getString("city_name", "定位失败")
        // 适配沉浸式状态栏
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, findViewById<Toolbar>(R.id.toolbar))
        StatusBarUtil.setDarkMode(this)
        //城市列表展示
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 4)
        mOpenCityAdapter = OpenCityAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = mOpenCityAdapter
        // The adapter gets the mCityList instance itself, so later clear and addAll calls change
        // what it shows.
        mOpenCityAdapter.setNewData(mCityList)
        //网络获取
        mCitySelectActivityPresenter = CitySelectActivityPresenterImpl(this)
        mCitySelectActivityPresenter!!.getCityList()
    }

    private fun initClick() {
        //返回按钮点击事件
        RxView.clicks(findViewById<AppCompatImageView>(R.id.back)).subscribe {
            onBackPressed()
        }
        //城市列表
        mOpenCityAdapter.setOnItemClickListener { adapter, view, position ->
            mOpenCityAdapter.getItem(position)?.let {
                RxBus.post(CitySelectEvent(it.cityName, it.cityId))
                finish()
            }
        }
    }

    override fun getCityListSuccess(result: BaseModel<List<OpenCityBean>>) {
        val open_city = result.info
        // The list is cleared first, so a success with null info shows an empty grid instead of
        // stale cities.
        mCityList.clear()
        if (open_city != null) {
            mCityList.addAll(open_city)
        }
        mOpenCityAdapter.notifyDataSetChanged()
    }

    /**
     * A failure keeps whatever list is already shown and only toasts a non-null message.
     */
    override fun getCityListFailed(message: String?) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showLoading() {
        findViewById<LinearLayoutCompat>(R.id.loading).visibility = View.VISIBLE
    }

    override fun hideLoading(){
        findViewById<LinearLayoutCompat>(R.id.loading).visibility = View.GONE
    }

}

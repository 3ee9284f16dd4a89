/*
 * Shows the list of open cities fetched through a presenter. initView ties a RecyclerView to
 * mCityList, then creates CitySelectActivityPresenterImpl with this activity as its view and asks
 * it for the cities. The presenter answers through getCityListSuccess or getCityListFailed, and
 * toggles the loading view through showLoading and hideLoading. The list given to the adapter is
 * the same one that is later refilled in place.
 */
package com.jaldalio.cleanuser.mvp.v.activity.me

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.OpenCityBean
import com.jaldalio.cleanuser.mvp.p.activity.me.CitySelectActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.me.CitySelectActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.adapter.HomeOpenCityAdapter
import com.jaldalio.cleanuser.mvp.v.view.me.CitySelectActivityView
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView

import kotlinx.android.synthetic.main.activity_home_city_select.*

class HomeCitySelectActivity : BaseActivity(), CitySelectActivityView {

    private var mCitySelectActivityPresenter: CitySelectActivityPresenter? = null
    // Handed to the adapter once in initView; later results refill this same instance instead of
    // replacing it.
    private var mCityList: ArrayList<OpenCityBean> = arrayListOf()
    private lateinit var mOpenCityAdapter: HomeOpenCityAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_city_select)
        initView()
        initClick()
    }

    private fun initView(){
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this,toolbar)
        StatusBarUtil.setDarkMode(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        mOpenCityAdapter = HomeOpenCityAdapter()
        recyclerView.adapter = mOpenCityAdapter
        mOpenCityAdapter.setNewData(mCityList)
        // Comes after the adapter is assigned, because getCityListSuccess uses the lateinit
        // mOpenCityAdapter and would throw if an answer arrived before it was set.
        mCitySelectActivityPresenter = CitySelectActivityPresenterImpl(this)
        mCitySelectActivityPresenter?.getCityList()
    }

    private fun initClick(){
        RxView.clicks(back).subscribe{
            onBackPressed()
        }
    }

    override fun getCityListSuccess(result: BaseModel<List<OpenCityBean>>) {
        val list = result.info
        // Cleared even when info is null, so a null result leaves an empty list rather than the
        // old cities.
        mCityList.clear()
        list?.let {
            mCityList.addAll(it)
        }
        mOpenCityAdapter.notifyDataSetChanged()
    }

    override fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
    }

    override fun getCityListFailed(message: String?) {
        // A null message shows no toast.
        message?.let{
            val toast = Toast.makeText(this, it, Toast.LENGTH_SHORT)
            toast.show()
        }
    }
}

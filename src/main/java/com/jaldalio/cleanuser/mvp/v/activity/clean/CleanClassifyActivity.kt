/*
 * Shows the cleaning products for one cleaner category. The user picks the category from a
 * horizontal row of three tabs, and a presenter loads the products. initView builds the tab list
 * from four arrays that line up by index and checks the tab whose id matches the "type" intent
 * extra. It then wires both lists, creates the presenter and starts the first load. Tapping
 * another tab or pulling to refresh reloads the list. The presenter reads type, code, longitude
 * and latitude from this view and answers through the loading, success and failure callbacks.
 */
package com.jaldalio.cleanuser.mvp.v.activity.clean

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CleanProductBean
import com.jaldalio.cleanuser.bean.CleanerTypeBean
import com.jaldalio.cleanuser.mvp.p.activity.clean.CleanClassifyActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.clean.CleanClassifyActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.adapter.CleanProductAdapter
import com.jaldalio.cleanuser.mvp.v.adapter.CleanerTypeAdapter
import com.jaldalio.cleanuser.mvp.v.view.clean.CleanClassifyActivityView
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView

import kotlinx.android.synthetic.main.activity_clean_classify.*

class CleanClassifyActivity : BaseActivity(), CleanClassifyActivityView, SwipeRefreshLayout.OnRefreshListener {
    private lateinit var mCleanerType: Array<String>
    private var mCleanProductAdapter: CleanProductAdapter? = null
    private lateinit var mCleanerTypeAdapter: CleanerTypeAdapter
    private lateinit var mImageUnSelectedArray: Array<Int>
    private lateinit var mImageSelectedArray: Array<Int>
    private lateinit var mImageIdArray: Array<Int>
    private var mCleanClassifyActivityPresenter: CleanClassifyActivityPresenter? = null
    // Same default as the intent extra in initView, so with no extra the second tab (id 2) starts
    // checked.
    private var mType: Int = 2
    private var mCleanProductList = arrayListOf<CleanProductBean>()
    private var mCleanerTypeList = arrayListOf<CleanerTypeBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clean_classify)
        initView()
        initClick()
    }


    private fun initView() {
        mType = intent.getIntExtra("type", 2)
        mImageUnSelectedArray = arrayOf(
                R.mipmap.icon_family_cleaner_unselected,
                R.mipmap.icon_guesthouse_cleaner_unselected,
                R.mipmap.icon_hotel_cleaner_unselected
        )
        mImageSelectedArray = arrayOf(
                R.mipmap.icon_family_cleaner_selected,
                R.mipmap.icon_guesthouse_cleaner_selected,
                R.mipmap.icon_hotel_cleaner_selected
        )
        mCleanerType = arrayOf(
                getString(R.string.family_cleaner),
                getString(R.string.guesthouse_cleaner),
                getString(R.string.hotel_cleaner)
        )
        // Type ids that line up by index with the icon and label arrays, so index 0 means id 1
        // with the family icons and label; a type outside 1..3 leaves no tab checked.
        mImageIdArray = arrayOf(1, 2, 3)

        StatusBarUtil.setTransparentForWindow(this)// 设置状态栏为透明
        StatusBarUtil.setPaddingTop(this, toolbar)// 设置toolbar距离顶部padding状态栏高度
        StatusBarUtil.setDarkMode(this)// 设置状态栏为深色模式


        var linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        cleaner_type_recyclerView.layoutManager = linearLayoutManager
        mCleanerTypeAdapter = CleanerTypeAdapter()
        cleaner_type_recyclerView.adapter = mCleanerTypeAdapter
        mCleanerTypeList.clear()
        // Only the index whose id equals mType is built with true, so for type 3 just the third
        // bean, index 2, is checked.
        for (index in mImageIdArray.indices) {
            if (mType == mImageIdArray[index]) {
                mCleanerTypeList.add(
                        CleanerTypeBean(
                                mImageIdArray[index],
                                mImageSelectedArray[index],
                                mImageUnSelectedArray[index],
                                mCleanerType[index],
                                true
                        )
                )
            } else {
                mCleanerTypeList.add(
                        CleanerTypeBean(
                                mImageIdArray[index],
                                mImageSelectedArray[index],
                                mImageUnSelectedArray[index],
                                mCleanerType[index],
                                false
                        )
                )
            }
        }
        mCleanerTypeAdapter.addData(mCleanerTypeList)

        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189))
        recyclerView.layoutManager = LinearLayoutManager(this)
        mCleanProductAdapter = CleanProductAdapter()
        recyclerView.adapter = mCleanProductAdapter

        // The adapter is given mCleanProductList itself, and getCleanProductListSuccess refills
        // that same list in place, so this field must not be reassigned to a new list.
        mCleanProductAdapter?.setNewData(mCleanProductList)
        // Must come before onRefresh below, because the safe call in onRefresh skips the load
        // while the presenter is still null.
        mCleanClassifyActivityPresenter = CleanClassifyActivityPresenterImpl(this)
        onRefresh()
    }


    private fun initClick() {
        RxView.clicks(back).subscribe {
            onBackPressed()
        }
        // initClick runs after initView in onCreate, so the adapter already exists here and the
        // safe call does attach the listener.
        mCleanProductAdapter?.setOnItemClickListener { _, _, position ->
            mCleanProductAdapter?.getItem(position)?.let {
                Intent(this, CleanDetailActivity::class.java)
                        .apply {
                            putExtra("productId", it.productId)
                        }
                        .run(::startActivity)
            }
        }
        mCleanerTypeAdapter.setOnItemClickListener { adapter, view, position ->
            mCleanerTypeAdapter.getItem(position)?.let {
                // Tapping the tab that is already checked returns at once, so no reload is
                // started.
                if (it.isCheck) {
                    return@setOnItemClickListener
                }
                // Clears every flag before setting the tapped one, so exactly one tab stays
                // checked.
                mCleanerTypeList.forEach {
                    it.isCheck = false
                }
                it.isCheck = true
                // Stored before onRefresh, whose request reads the type property and so gets the
                // new category.
                mType = it.type
                mCleanerTypeAdapter.notifyDataSetChanged()
                onRefresh()
            }
        }
    }

    // The four arguments are read from the view properties at call time, so a reload always uses
    // the current tab and the stored location.
    override fun onRefresh() {
        mCleanClassifyActivityPresenter?.getCleanProductList(
                code,
                type,
                longitude,
                latitude
        )
    }

    override fun getCleanProductListSuccess(result: BaseModel<List<CleanProductBean>>) {
        with(result) {
            // A null info still clears the list and notifies the adapter, so an empty answer
            // empties the screen instead of leaving old products shown.
            info.let {
                mCleanProductList.clear()
                it?.let {
                    mCleanProductList.addAll(it)
                }
                mCleanProductAdapter?.notifyDataSetChanged()
            }
        }
    }

    override val type: Int
        get() = mType
    // An empty string is sent when no city code is stored.
    override val code: String
        get() = PreferencesUtils.getString("city_code", "")

    override val longitude: Double
        get() {
            val longitude = PreferencesUtils.getString("longitude")
            // A blank stored longitude, for example one never saved, is sent as 0.0.
            return if (longitude.isNotBlank()) longitude.toDouble() else 0.0
        }
    override val latitude: Double
        get() {
            val latitude = PreferencesUtils.getString("latitude")
            // Same rule as longitude: a blank stored value becomes 0.0.
            return if (latitude.isNotBlank()) latitude.toDouble() else 0.0
        }

    override fun showLoading() {
        // Shows the pull-to-refresh spinner, so the load looks the same whether it was started by
        // code or by a pull.
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
    }

    // A null message shows no toast, and the product list keeps whatever it showed before.
    override fun getCleanProductListFailed(message: String?) {
        message?.apply {
            Toast.makeText(this@CleanClassifyActivity, this, Toast.LENGTH_SHORT)
                    .show()
        }
    }
}

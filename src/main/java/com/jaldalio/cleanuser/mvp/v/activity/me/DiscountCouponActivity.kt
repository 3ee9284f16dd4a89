/*
 * Shows the signed-in user's coupon list with pull-to-refresh, and lets the user tap a coupon to
 * leave for the home screen. The list is loaded through DiscountCouponActivityPresenterImpl:
 * onRefresh passes the stored user id and an expired flag of 0, and the results come back through
 * the DiscountCouponActivityView callbacks. getDiscountCouponSuccess refills mCouponList, the list
 * the adapter was given, while showLoading and hideLoading drive the refresh spinner. A header
 * button opens FutilityDiscountCouponActivity, which uses the same presenter with a different
 * flag.
 */
package com.jaldalio.cleanuser.mvp.v.activity.me

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CouponBean
import com.jaldalio.cleanuser.mvp.p.activity.me.DiscountCouponActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.me.DiscountCouponActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.adapter.DiscountCouponAdapter
import com.jaldalio.cleanuser.mvp.v.view.me.DiscountCouponActivityView
import com.jaldalio.cleanuser.utils.LiveDateBus
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView

import kotlinx.android.synthetic.main.activity_discount_coupon.*

class DiscountCouponActivity : AppCompatActivity(), SwipeRefreshLayout.OnRefreshListener,
    DiscountCouponActivityView {

    // A refresh updates this list in place and then notifies the adapter, instead of handing the
    // adapter a new list.
    private var mCouponList = arrayListOf<CouponBean>()
    private lateinit var mDiscountCouponAdapter: DiscountCouponAdapter

    // Assigned in initView just before the first onRefresh; calling onRefresh any earlier would
    // throw, because the property is lateinit.
    private lateinit var mDiscountCouponActivityPresenter: DiscountCouponActivityPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_discount_coupon)
        // initView must run before initClick, because initClick registers listeners on the
        // lateinit adapter that initView creates.
        initView()
        initClick()
    }

    private fun initView() {
        StatusBarUtil.setTransparentForWindow(this)
        // The window is made transparent above, so the toolbar is padded down to clear the status
        // bar.
        StatusBarUtil.setPaddingTop(this, findViewById<Toolbar>(R.id.toolbar))
        StatusBarUtil.setDarkMode(this)

        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189))

        recyclerView.layoutManager = LinearLayoutManager(this)
        mDiscountCouponAdapter = DiscountCouponAdapter()
        recyclerView.adapter = mDiscountCouponAdapter
        mDiscountCouponAdapter.setNewData(mCouponList)
        // The empty layout shows whenever mCouponList has no items: before the first load
        // finishes, and after a reply whose info is null or empty.
        mDiscountCouponAdapter.setEmptyView(initEmptyView())

        mDiscountCouponActivityPresenter = DiscountCouponActivityPresenterImpl(this)

        // Starts the first load directly; the spinner then depends on the presenter calling
        // showLoading and hideLoading.
        onRefresh()
    }

    private fun initEmptyView(): View {
        return layoutInflater.inflate(R.layout.empty_layout, null)
    }

    private fun initClick() {
        // Only taps on the employRule child react: they flip that coupon's isCheck flag and redraw
        // the whole list.
        mDiscountCouponAdapter.setOnItemChildClickListener { _, view, position ->
            val item = mDiscountCouponAdapter.getItem(position)
            item?.let {
                when (view.id) {
                    R.id.employRule ->{
                        it.isCheck = !it.isCheck
                        mDiscountCouponAdapter.notifyDataSetChanged()
                    }
                }
            }
        }

        // A row tap posts "go_main_home" with an empty payload and closes this screen; the tapped
        // coupon itself is not sent anywhere.
        mDiscountCouponAdapter.setOnItemClickListener { adapter, view, position ->
            val item = mDiscountCouponAdapter.getItem(position)
            item?.let {
                LiveDateBus.get().post("go_main_home", "")
                finish()
            }

        }

        RxView.clicks(back).subscribe {
            onBackPressed()
        }

        RxView.clicks(futility_discount_coupon).subscribe {
            startActivity(Intent(this, FutilityDiscountCouponActivity::class.java))
        }
    }

    override fun onRefresh() {
        // Expired flag 0 here; FutilityDiscountCouponActivity sends 1 through the same presenter.
        mDiscountCouponActivityPresenter.getDiscountCoupon(getUserId_2(), getExpired())
    }

    override fun getDiscountCouponSuccess(result: BaseModel<List<CouponBean>>) {
        val couponList = result.info
        // The list is cleared before any check, so a null or empty reply wipes the old coupons;
        // for example, a 3-item list followed by info = null leaves 0 items and the empty view.
        mCouponList.clear()
        couponList?.let {
            if (it.isNotEmpty()) {
                mCouponList.addAll(it)
            }
        }
        mDiscountCouponAdapter.notifyDataSetChanged()
    }

    // Returns "" when no user id has been stored.
    override fun getUserId_2(): String = PreferencesUtils.getString("user_id", "")

    override fun getExpired(): Int = 0

    override fun showLoading() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
    }


    // A null message is ignored, so no toast appears.
    override fun getDiscountCouponFailed(message: String?) {
        message?.let {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
    }


}

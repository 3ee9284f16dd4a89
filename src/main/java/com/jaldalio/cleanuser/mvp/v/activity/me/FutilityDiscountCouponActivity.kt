/*
 * Lists coupons in the same way as DiscountCouponActivity, but asks the shared presenter with an
 * expired flag of 1 and uses FutilityDiscountCouponAdapter. The refresh flow is the same:
 * onRefresh sends the user id and the flag, getDiscountCouponSuccess refills mCouponList in place
 * and notifies the adapter, and the loading callbacks toggle the spinner. Rows here only toggle
 * their isCheck flag; there is no row-tap navigation.
 */
package com.jaldalio.cleanuser.mvp.v.activity.me

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.base.BaseModel
import com.jaldalio.cleanuser.bean.CouponBean
import com.jaldalio.cleanuser.mvp.p.activity.me.DiscountCouponActivityPresenter
import com.jaldalio.cleanuser.mvp.p.activity.me.DiscountCouponActivityPresenterImpl
import com.jaldalio.cleanuser.mvp.v.adapter.FutilityDiscountCouponAdapter
import com.jaldalio.cleanuser.mvp.v.view.me.DiscountCouponActivityView
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView

import kotlinx.android.synthetic.main.activity_futility_discount_coupon.*

class FutilityDiscountCouponActivity : BaseActivity(), SwipeRefreshLayout.OnRefreshListener,
    DiscountCouponActivityView {
    // The adapter is given this list once; each refresh clears and refills it rather than
    // replacing it.
    private var mCouponList = arrayListOf<CouponBean>()
    private lateinit var mFutilityDiscountCouponAdapter: FutilityDiscountCouponAdapter

    // Nullable instead of lateinit, so an onRefresh before initView quietly sends no request
    // instead of throwing.
    private var mDiscountCouponActivityPresenter: DiscountCouponActivityPresenter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_futility_discount_coupon)
        // initView must come first, because initClick uses the lateinit adapter created there.
        initView()
        initClick()
    }

    private fun initView() {
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, findViewById<Toolbar>(R.id.toolbar))
        StatusBarUtil.setDarkMode(this)

        swipeRefreshLayout.setOnRefreshListener(this)
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189))


        recyclerView.layoutManager = LinearLayoutManager(this)
        mFutilityDiscountCouponAdapter = FutilityDiscountCouponAdapter()
        recyclerView.adapter = mFutilityDiscountCouponAdapter
        mFutilityDiscountCouponAdapter.setNewData(mCouponList)
        // The empty layout appears while mCouponList is empty, including after a null or empty
        // reply.
        mFutilityDiscountCouponAdapter.setEmptyView(initEmptyView())

        mDiscountCouponActivityPresenter = DiscountCouponActivityPresenterImpl(this)

        // Starts the first load as soon as the screen is built.
        onRefresh()

    }

    private fun initEmptyView(): View {
        return layoutInflater.inflate(R.layout.empty_layout, null)
    }

    private fun initClick() {
        RxView.clicks(back).subscribe {
            onBackPressed()
        }

        // Taps on the employRule child flip the coupon's isCheck flag and redraw every row; taps
        // on other children are ignored.
        mFutilityDiscountCouponAdapter.setOnItemChildClickListener { _, view, position ->
            val item = mFutilityDiscountCouponAdapter.getItem(position)
            item?.let {
                when (view.id) {
                    R.id.employRule -> {
                        it.isCheck = !it.isCheck
                        mFutilityDiscountCouponAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onRefresh() {
        // The safe call skips the request while the presenter is still null.
        mDiscountCouponActivityPresenter?.getDiscountCoupon(getUserId_2(), getExpired())
    }

    override fun getDiscountCouponSuccess(result: BaseModel<List<CouponBean>>) {
        val couponList = result.info
        // Cleared before the null check, so a reply with null info empties the screen; for
        // example, 2 old coupons plus info = null gives 0 rows.
        mCouponList.clear()
        couponList?.let {
            if (it.isNotEmpty()) {
                mCouponList.addAll(it)
            }
        }
        mFutilityDiscountCouponAdapter.notifyDataSetChanged()
    }

    // Falls back to "" when no user id is saved.
    override fun getUserId_2(): String = PreferencesUtils.getString("user_id", "")

    // DiscountCouponActivity returns 0 here; this flag is the only request difference between the
    // two screens.
    override fun getExpired(): Int = 1

    override fun showLoading() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
    }


    // Only non-null messages are shown as a short toast.
    override fun getDiscountCouponFailed(message: String?) {
        message?.let {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        }
    }


}

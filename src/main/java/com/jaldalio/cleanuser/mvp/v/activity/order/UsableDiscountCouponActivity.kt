/*
 * Lists the coupons passed in the "couponList" extra. Tapping a coupon's rules toggles its isCheck
 * flag and redraws the list; tapping the coupon itself posts its id, amount and minimum price on
 * RxBus and closes the screen. No request is made here: all data comes from the intent.
 */
package com.jaldalio.cleanuser.mvp.v.activity.order

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.bean.CouponBean
import com.jaldalio.cleanuser.event.CouponEvent
import com.jaldalio.cleanuser.mvp.v.adapter.UsableDiscountCouponAdapter
import com.jaldalio.cleanuser.utils.RxBus
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView

import kotlinx.android.synthetic.main.activity_usable_discount_coupon.*

/**
 * 可用优惠券 of the order being written. Extra "couponList" (ArrayList<CouponBean>, Parcelable);
 * tapping a coupon posts CouponEvent(id, amount, minPrice) to WriteOrderActivity and closes.
 */
class UsableDiscountCouponActivity : BaseActivity() {

    // The adapter's own data list; filled once from the intent and never reloaded.
    private val mCouponList = ArrayList<CouponBean>()
    private lateinit var mUsableDiscountCouponAdapter: UsableDiscountCouponAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_usable_discount_coupon)
        initView()
        initClick()
    }

    private fun initView() {
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)

        // A missing extra leaves the list, and so the screen, empty.
        intent.getParcelableArrayListExtra<CouponBean>("couponList")?.let { mCouponList.addAll(it) }
        recyclerView.layoutManager = LinearLayoutManager(this)
        mUsableDiscountCouponAdapter = UsableDiscountCouponAdapter()
        recyclerView.adapter = mUsableDiscountCouponAdapter
        mUsableDiscountCouponAdapter.setNewData(mCouponList)
    }

    private fun initClick() {
        RxView.clicks(back).subscribe { onBackPressed() }

        // Tapping employRule shows or hides that coupon's rules.
        mUsableDiscountCouponAdapter.setOnItemChildClickListener { _, view, position ->
            val item = mUsableDiscountCouponAdapter.getItem(position)
            // getItem gives null for a position outside the data, and then nothing happens.
            item?.let {
                when (view.id) {
                    R.id.employRule -> {
                        // Changes the coupon object in the list itself; notifyDataSetChanged
                        // redraws every row so the adapter can show or hide the rules.
                        it.isCheck = !it.isCheck
                        mUsableDiscountCouponAdapter.notifyDataSetChanged()
                    }
                }
            }
        }

        mUsableDiscountCouponAdapter.setOnItemClickListener { _, _, position ->
            val item = mUsableDiscountCouponAdapter.getItem(position)
            item?.let {
                // The choice is delivered only through RxBus, not as an activity result, so the
                // receiver must be subscribed before this screen closes.
                RxBus.post(CouponEvent(it.id, it.amount, it.minPrice))
                finish()
            }
        }
    }
}

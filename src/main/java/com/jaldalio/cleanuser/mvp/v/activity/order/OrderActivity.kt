/*
 * Shows five order categories as tabs over a ViewPager, with one fragment per tab. The "index"
 * extra picks which tab is selected when the screen opens. Fragments and titles are matched by
 * position, so the order of the adds in initView has to follow the order of titles.
 */
package com.jaldalio.cleanuser.mvp.v.activity.order

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.mvp.v.adapter.FragmentPagerAdapter
import com.jaldalio.cleanuser.mvp.v.fragment.AllOrderFragment
import com.jaldalio.cleanuser.mvp.v.fragment.ReservedOrderFragment
import com.jaldalio.cleanuser.mvp.v.fragment.UnderwayOrderFragment
import com.jaldalio.cleanuser.mvp.v.fragment.WaitCommentOrderFragment
import com.jaldalio.cleanuser.mvp.v.fragment.WaitPaymentOrderFragment
import com.jaldalio.cleanuser.utils.StatusBarUtil
import kotlinx.android.synthetic.main.activity_order.*

/**
 * 我的订单
 */
class OrderActivity : BaseActivity() {

    private lateinit var mFragmentPagerAdapter: FragmentPagerAdapter

    private var mIndex: Int = 0

    private var mFragmentList: ArrayList<Fragment> = ArrayList()

    private val titles = arrayOf("全部", "预约中", "待支付", "进行中", "待评价")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order)

        initView()
        initClick()
    }

    private fun initView() {
        // If the extra is missing, the first tab ("全部") is used. For a value outside 0..4,
        // getTabAt returns null and the later select call is skipped.
        mIndex = intent.getIntExtra("index", 0)

        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)

        // Fixed mode shares the width among all five tabs instead of letting the tab strip scroll.
        tabs.tabMode = TabLayout.MODE_FIXED
        mFragmentList.apply {
            // The fragment at index i appears under titles[i], so adding, removing or reordering a
            // fragment means changing titles in the same way.
            add(AllOrderFragment.newInstance())//全部
            add(ReservedOrderFragment.newInstance())//预约中
            add(WaitPaymentOrderFragment.newInstance())//待支付
            add(UnderwayOrderFragment.newInstance())//进行中
            add(WaitCommentOrderFragment.newInstance())//待评价
        }
        mFragmentPagerAdapter = FragmentPagerAdapter(
            mFragmentList,
            titles,
            supportFragmentManager
        )
        view_pager.apply {
            adapter = mFragmentPagerAdapter
        }
        // The tabs are linked to the pager before currentItem is set, so the linked tab follows
        // the page change.
        tabs.setupWithViewPager(view_pager)
        view_pager.currentItem = mIndex
        tabs.getTabAt(mIndex)?.select()
    }

    private fun initClick() {
        back.setOnClickListener { onBackPressed() }
    }
}

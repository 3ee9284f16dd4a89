/*
 * Shows a scrollable tab strip over a ViewPager with eight CommonListFragment pages, each created
 * for one type string. The pages are built in onActivityCreated, once the layout is inflated. The
 * pager adapter receives the pages, the titles and the child fragment manager, and the tabs are
 * then linked to the pager.
 */
package com.jaldalio.cleanuser.mvp.v.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.mvp.v.adapter.FragmentPagerAdapter

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.fragment_list.view.*

class ListFragment : Fragment() {
    private lateinit var mFragmentPagerAdapter: com.jaldalio.cleanuser.mvp.v.adapter.FragmentPagerAdapter
    // This list lives as long as the fragment, so initView clears it before filling it.
    private var mFragmentList = java.util.ArrayList<Fragment>()
    // Title at index i labels the page added i-th in initView, so both must stay eight long and in
    // the same order.
    private val titles = arrayOf("全部服务", "民宿日常", "家庭日常",
            "家庭深度", "民宿深度", "开荒保洁", "家电清洗", "日居洁净")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }



    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initView()

    }

    private fun initView() {
        view!!.tabs.tabMode = TabLayout.MODE_SCROLLABLE
        // A view made again gets the same eight pages, not eight more.
        mFragmentList.clear()
        // The same string is passed as both arguments, and CommonListFragment uses the first one
        // as its clean type.
        mFragmentList.add(CommonListFragment.newInstance("0", "0"))
        mFragmentList.add(CommonListFragment.newInstance("1", "1"))
        mFragmentList.add(CommonListFragment.newInstance("2", "2"))
        mFragmentList.add(CommonListFragment.newInstance("3", "3"))
        mFragmentList.add(CommonListFragment.newInstance("4", "4"))
        mFragmentList.add(CommonListFragment.newInstance("5", "5"))
        mFragmentList.add(CommonListFragment.newInstance("8", "8"))
        mFragmentList.add(CommonListFragment.newInstance("9", "9"))
        // The child fragment manager is used because the pages are nested inside this fragment.
        mFragmentPagerAdapter = FragmentPagerAdapter(mFragmentList, titles, childFragmentManager)
        view!!.view_pager.adapter = mFragmentPagerAdapter
        // The tabs take their count and labels from the pager's adapter, so the adapter is set
        // first.
        view!!.tabs.setupWithViewPager(view!!.view_pager)

    }



    companion object {

        @JvmStatic
        fun newInstance() =
                ListFragment().apply {
                    // The bundle is empty because onCreate reads nothing from it.
                    arguments = Bundle().apply {

                    }
                }
    }


}

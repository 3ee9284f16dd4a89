package com.jaldalio.cleanuser.mvp.v.activity.specialService

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The special-service tabs: one fragment per service type, titled by titles at the same position.
 */
class SSFragmentPagerAdapter(
    private val mDataList: List<Fragment>,
    private val titles: List<String>,
    fragmentManager: FragmentManager
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return mDataList[position]
    }

    override fun getCount(): Int {
        return mDataList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }
}

/*
 * Serves a fixed list of fragments to a ViewPager with matching tab titles, using
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT so only the visible page reaches the resumed state.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentPagerAdapter(private val mDataList: List<Fragment>,
                           private val titles: Array<String>
                           , supportFragmentManager: FragmentManager) : androidx.fragment.app.FragmentPagerAdapter(supportFragmentManager, androidx.fragment.app.FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        return mDataList[position]
    }

    override fun getCount(): Int {
        return mDataList.size
    }

    /**
     * titles is indexed by the same position as mDataList, so it needs at least as many entries as
     * there are fragments or this throws ArrayIndexOutOfBoundsException.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Pages are kept instead of being destroyed
    }

}

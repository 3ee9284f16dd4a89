/*
 * Pages the given views in order; each view is added to the pager when its page is made and
 * removed when it is destroyed.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * 引导页 pages
 */
class WelcomViewpagerAdapter(private val views: ArrayList<View>) : PagerAdapter() {

    override fun getCount(): Int = views.size

    /**
     * Each page's key object is the view itself, as instantiateItem returns it.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean = view === any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        container.addView(views[position])
        return views[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        // Removes the view by position, the same view that instantiateItem added.
        container.removeView(views[position])
    }
}

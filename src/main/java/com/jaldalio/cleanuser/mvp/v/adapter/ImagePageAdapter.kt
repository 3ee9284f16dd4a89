/*
 * A ViewPager adapter that builds one zoomable PhotoView per URL in mImageUrl and starts a Glide
 * load into it. It adds the view to the container and returns that same view as the page key. This
 * is why isViewFromObject compares by identity and destroyItem can cast the key back to a View and
 * remove it.
 */
package com.jaldalio.cleanuser.mvp.v.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView

class ImagePageAdapter(private var mImageUrl: ArrayList<String>, private val mContext: Context) :
    PagerAdapter() {
    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        // ViewPager only asks for positions from 0 to getCount() - 1, so this index stays within
        // the list.
        val image = mImageUrl[position]
        val photoView = PhotoView(mContext)
        Glide.with(mContext).load(image).into(photoView)

        //添加到容器中
        container.addView(photoView)

        //设置点击事件
        photoView.setOnClickListener {

        }

        // The returned view is the key ViewPager later hands to isViewFromObject and destroyItem.
        return photoView
    }

    override fun getCount(): Int {
        // An empty list gives 0 pages, and the pager then shows nothing.
        return if (mImageUrl == null || mImageUrl.isEmpty()) {
            0
        } else mImageUrl.size

    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The cast holds because instantiateItem always returns the PhotoView it added.
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }
}

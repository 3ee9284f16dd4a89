/*
 * Shows full-screen image URLs in a swipeable pager. The pager opens at the index passed in
 * "position", and a title reads "current/total". The list and start index come from the launching
 * intent, as CheckCleanDetailActivity sends them. A page-change listener keeps the title in step
 * while the user swipes.
 */
package com.jaldalio.cleanuser.mvp.v.activity.order

import android.os.Bundle

import androidx.viewpager.widget.ViewPager

import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.mvp.v.adapter.ImagePageAdapter
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView

import kotlinx.android.synthetic.main.activity_check_image.*

class CheckImageActivity :BaseActivity() {

    private var mImagesUrlList: ArrayList<String> = ArrayList()
    private lateinit var mPagerAdapter: ImagePageAdapter
    private var mCurrent:Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_image)
        initView()
        initClick()
    }

    private fun initView() {
        // The launching intent is expected to supply an "images" string list.
        mImagesUrlList = intent.getStringArrayListExtra("images")
        mCurrent = intent.getIntExtra("position", 0)
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this,toolbar)
        StatusBarUtil.setDarkMode(this)

        mPagerAdapter = ImagePageAdapter(mImagesUrlList,this)
        view_pager.adapter = mPagerAdapter
        // The listener is added only later, so this initial selection does not reach
        // onPageSelected, and the title is set by hand on the next line.
        view_pager.currentItem = mCurrent
        // The title is 1-based: index 0 of 3 images reads "1/3".
        image_title.text = "${mCurrent + 1}/${mImagesUrlList.size}"

        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Only page selection matters here. It keeps mCurrent and the title in sync, so
            // swiping to index 2 of 3 shows "3/3".
            override fun onPageSelected(position: Int) {
                mCurrent = position
                image_title.text = "${mCurrent + 1}/${mImagesUrlList.size}"
            }
        })
    }

    private fun initClick() {
        RxView.clicks(back).subscribe {
            onBackPressed()
        }
    }
}

/*
 * Shows a three-page swipe-through intro whose pages are inflated from layout resources into a
 * pager, with a row of dots marking the current page. onCreate builds the pages and dots first,
 * then binds the start button on the last page to open MainActivity and close this screen. Page
 * changes from the pager flow through onPageSelected into setCurDot, which moves the single
 * enabled dot. Pausing records in preferences that the intro has been shown, and the back key is
 * consumed, so the intro is left through the start button.
 */
package com.jaldalio.cleanuser.mvp.v.activity.login

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.ViewPager

import com.jaldalio.cleanuser.R
import com.jaldalio.cleanuser.base.BaseActivity
import com.jaldalio.cleanuser.mvp.v.activity.MainActivity
import com.jaldalio.cleanuser.mvp.v.adapter.WelcomViewpagerAdapter
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.StatusBarUtil
import com.jakewharton.rxbinding2.view.RxView

import kotlinx.android.synthetic.main.activity_welcome.*

/**
 * 引导页
 */
class WelcomeActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    /**
     * * 定义数组来存放Layout资源
     *
     */
    private var mLayoutArray =
        intArrayOf(R.layout.welcome_layout_1, R.layout.welcome_layout_2, R.layout.welcome_layout_3)
    // Dot views taken from field_dot, one per layout and index-aligned with the pager pages; the
    // enabled dot marks the current page.
    private val dots = arrayListOf<AppCompatImageView>()
    private lateinit var mWelcomViewpagerAdapter: WelcomViewpagerAdapter
    private val mViewList = arrayListOf<View>()
    // Index of the dot that is currently enabled; setCurDot reads it to disable the previous dot
    // before storing the new position.
    private var mCurrentIndex: Int = 0
    private lateinit var mStart: AppCompatImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        // initView must run before initClick because mStart is only assigned while the pages are
        // inflated.
        initView()
        initClick()
    }

    private fun initView() {
        StatusBarUtil.setTransparentForWindow(this)
        StatusBarUtil.setPaddingTop(this, toolbar)
        StatusBarUtil.setDarkMode(this)
        val layoutInflater = LayoutInflater.from(this)
        mLayoutArray.forEachIndexed { index, resId ->
            var view: View? = layoutInflater.inflate(resId, null)
            // Only the last layout holds the start button, so mStart is looked up there; with
            // three layouts that is index 2.
            if (index == mLayoutArray.size - 1 && view != null) {
                mStart = view.findViewById(R.id.start)
            }
            mViewList.add(view!!)
        }
        mWelcomViewpagerAdapter = WelcomViewpagerAdapter(mViewList)
        viewpager.adapter = mWelcomViewpagerAdapter
        viewpager.addOnPageChangeListener(this)
        initDots()
    }

    private fun initClick() {
        RxView.clicks(mStart)
            .subscribe {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
    }

    /**
     * 设置当前的小点的位置
     */
    private fun setCurDot(positon: Int) {
        // Reselecting the current page returns early, otherwise the same dot would be enabled and
        // then disabled again at once.
        if (positon < 0 || positon > mLayoutArray.size || mCurrentIndex == positon) {
            return
        }
        dots[positon].isEnabled = true
        dots[mCurrentIndex].isEnabled = false
        mCurrentIndex = positon
    }

    /**
     * 这只小点的位置
     */
    private fun initDots() {
        for (i in mLayoutArray.indices) {
            // Each of the first mLayoutArray.size children of field_dot is cast to
            // AppCompatImageView and tagged with its index.
            dots.add(i, field_dot.getChildAt(i) as AppCompatImageView)
            dots[i].isEnabled = false
            dots[i].tag = i
        }
        mCurrentIndex = 0
        dots[mCurrentIndex].isEnabled = true
    }

    override fun onPause() {
        super.onPause()
        // 标记引导页已显示过
        PreferencesUtils.saveValue("first",false)
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        setCurDot(position)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key, so back does not dismiss the welcome screen.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.onKeyDown(keyCode, event)
    }
}

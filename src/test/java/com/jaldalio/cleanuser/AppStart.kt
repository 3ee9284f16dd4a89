package com.jaldalio.cleanuser

import android.view.View
import com.jaldalio.cleanuser.mvp.v.activity.MainActivity
import com.jaldalio.cleanuser.mvp.v.activity.login.StartActivity
import com.jaldalio.cleanuser.mvp.v.activity.login.WelcomeActivity
import com.jaldalio.cleanuser.utils.PreferencesUtils
import kotlinx.android.synthetic.main.activity_welcome.*
import org.junit.Test

/**
 * The start command's run (README), not a test: the API stand-in on this machine, then the app
 * under Robolectric from StartActivity as a first launch goes, saying which screen it reached.
 */
class AppStart : AppTest() {

    @Test
    fun firstLaunch() {
        println("API stand-in at ${api.baseUrl()}")
        val start = launch(StartActivity::class.java)
        println("StartActivity: open cities ${PreferencesUtils.getString("city_list")}")
        val guide = opened(start, WelcomeActivity::class.java)
        println("Reached WelcomeActivity, the guide (${guide.viewpager.adapter!!.count} pages)")
        guide.viewpager.currentItem = 2
        guide.viewpager.findViewById<View>(R.id.start).performClick()
        opened(guide, MainActivity::class.java)
        println("Reached MainActivity")
    }
}

/*
 * Exercises app start-up and the main screen through the AppTest helpers: launch starts a screen,
 * opened returns the screen another one started, and idle or advance run pending work. The stored
 * "first" flag picks the path: a guide on a fresh install, a timed splash once the flag is false.
 * Every start also stores the city list, and MainActivity changes tab in answer to bus messages.
 */
package com.jaldalio.cleanuser

import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatImageView
import com.google.gson.JsonPrimitive
import com.jaldalio.cleanuser.event.ExitLoginEvent
import com.jaldalio.cleanuser.mvp.v.activity.MainActivity
import com.jaldalio.cleanuser.mvp.v.activity.login.StartActivity
import com.jaldalio.cleanuser.mvp.v.activity.login.WelcomeActivity
import com.jaldalio.cleanuser.utils.LiveDateBus
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.activity_welcome.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {

    @Test
    fun firstLaunchShowsTheGuideThenMain() {
        val start = launch(StartActivity::class.java)
        // With no stored "first" flag, StartActivity finishes at once and the guide is the screen
        // it started.
        assertTrue(start.isFinishing)
        val guide = opened(start, WelcomeActivity::class.java)

        assertEquals(3, guide.viewpager.adapter!!.count)
        val dots = (0..2).map { guide.field_dot.getChildAt(it) as AppCompatImageView }
        // Only the current page's dot is enabled, so moving to page 2 moves the one enabled dot to
        // the end.
        assertEquals(listOf(true, false, false), dots.map { it.isEnabled })
        guide.viewpager.currentItem = 2
        assertEquals(listOf(false, false, true), dots.map { it.isEnabled })
        // onKeyDown returns true, so the guide consumes the back key.
        assertTrue(guide.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))

        guide.viewpager.findViewById<AppCompatImageView>(R.id.start).performClick()
        assertTrue(guide.isFinishing)
        opened(guide, MainActivity::class.java)
        leave(guide)
        // Going through the guide clears the flag, so the default true is no longer returned and
        // the next launch takes the splash path.
        assertFalse(PreferencesUtils.getBoolean("first", true))
    }

    @Test
    fun laterLaunchShowsTheSplashForASecond() {
        PreferencesUtils.saveValue("first", false)
        val start = launch(StartActivity::class.java)
        clock.advanceTimeBy(500, java.util.concurrent.TimeUnit.MILLISECONDS)
        idle()
        // Half a second in, nothing has started yet; after advance(1), MainActivity is open.
        assertNull(shadowOf(start).nextStartedActivity)
        advance(1)
        opened(start, MainActivity::class.java)
        assertTrue(start.isFinishing)
    }

    @Test
    fun openCitiesAreStoredAtEveryStart() {
        launch(StartActivity::class.java)
        val stored = PreferencesUtils.getString("city_list")
        // The stored string is the assertion message, so a failure shows what was actually saved.
        assertTrue(stored, stored.contains("\"RegionCode\":\"310115\"") && stored.contains("西湖区"))

        // A failed request keeps what was stored.
        api.store.table("cities").add(JsonPrimitive("broken"))
        launch(StartActivity::class.java)
        // The broken entry makes the second request fail, and the string saved by the first launch
        // stays as it was.
        assertEquals(stored, PreferencesUtils.getString("city_list"))
    }

    @Test
    fun mainSwitchesTabsOnRequest() {
        val main = launch(MainActivity::class.java)
        assertEquals(R.id.tab_home, main.main_tab.checkedRadioButtonId)

        // Moving to the me tab first means each message's switch is visible: go_main_home selects
        // home, clean_list selects subscribe and ExitLoginEvent goes back to home.
        main.tab_me.performClick()
        assertEquals(R.id.tab_me, main.main_tab.checkedRadioButtonId)
        LiveDateBus.get().post("go_main_home", "")
        idle()
        assertEquals(R.id.tab_home, main.main_tab.checkedRadioButtonId)

        LiveDateBus.get().post("clean_list", "")
        idle()
        assertEquals(R.id.tab_subscribe, main.main_tab.checkedRadioButtonId)

        RxBus.post(ExitLoginEvent())
        idle()
        assertEquals(R.id.tab_home, main.main_tab.checkedRadioButtonId)
    }
}

package com.jaldalio.cleanuser

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.ApiServer
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/**
 * Base of the tests: the app runs under Robolectric against the API stand-in on this machine,
 * reset for each test. Requests run at once (io and new threads are a trampoline) and timers only move with
 * [advance].
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    lateinit var api: ApiServer
    val clock = TestScheduler()

    @Before
    fun startApp() {
        api = ApiServer.start()
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setNewThreadSchedulerHandler { Schedulers.trampoline() }
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        PreferencesUtils.clear()
        System.clearProperty("amap.location")
    }

    @After
    fun stopApp() {
        // Screens left open would go on hearing the app's buses (LiveDateBus, RxBus) in later tests.
        controllers.values.filter { !it.get().isDestroyed }.forEach { it.destroy() }
        RxJavaPlugins.reset()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits for work on other threads (Glide's picture loads, the success dialogs' timers, Alipay). */
    fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle()
        }
        check(done()) { "no $what" }
    }

    /** The list's next page is lost to the network at its end; scrolled up and down again, it comes. */
    fun nextPageFailsThenComes(list: RecyclerView) {
        api.offline = true
        list.scrollBy(0, 100_000)
        idle()
        api.offline = false
        list.scrollBy(0, -100_000)
        idle()
        list.scrollBy(0, 100_000)
        idle()
    }

    fun advance(seconds: Long) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS)
        idle()
    }

    private val controllers = HashMap<Activity, ActivityController<*>>()

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T {
        val controller = if (intent == null) Robolectric.buildActivity(type) else Robolectric.buildActivity(type, intent)
        return controller.setup().get().also { controllers[it] = controller; idle() }
    }

    /** The user leaves the screen (it is paused and stopped). */
    fun leave(activity: Activity) {
        controllers[activity]!!.pause().stop()
        idle()
    }

    /** The user comes back to a screen he left (it is restarted and resumed). */
    fun comeBack(activity: Activity) {
        controllers[activity]!!.restart().resume()
        idle()
    }

    /** The screen the activity opened last, started for real. */
    fun <T : Activity> opened(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        requireNotNull(intent) { "nothing was opened" }
        check(intent.component?.className == type.name) { "opened ${intent.component?.className}" }
        return launch(type, intent)
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** The seed customer (stubs/api/seed/users.json) is logged in, as a login leaves the prefs. */
    fun signIn(userId: String = "u1001", phone: String = "13800000001") {
        PreferencesUtils.saveValue("user_id", userId)
        PreferencesUtils.saveValue("user_phone", phone)
    }

    /** The device's location fix, as the AMap location stand-in reports it. */
    fun locateAt(latitude: Double, longitude: Double, adCode: String, city: String, address: String) {
        System.setProperty("amap.location", "$latitude,$longitude,$adCode,,$city,,$address")
    }

    /** The device's location fails with the AMap error code (12: no location permission). */
    fun locationFails(errorCode: Int = 12) = System.setProperty("amap.location", "error,$errorCode")

    /**
     * WeChat's part: it answers the app through the SDK's own channel to the app's entry activity
     * (WXEntryActivity or WXPayEntryActivity), which handles the answer and closes.
     */
    fun <T : Activity> weChatAnswers(from: Activity, resp: BaseResp, entry: Class<T>) {
        val answer = MMessageActV2.Args()
        answer.targetPkgName = from.packageName
        answer.targetClassName = entry.name
        answer.token = "com.tencent.mm.openapi.token"
        answer.bundle = android.os.Bundle().also { resp.toBundle(it) }
        answer.bundle.putString("wx_token_key", answer.token)
        MMessageActV2.send(from, answer)
        idle()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        check(intent.component!!.className == entry.name) { "opened ${intent.component?.className}" }
        check(launch(entry, intent).isFinishing) { "${entry.simpleName} stayed open" }
    }

    /** The SMS code the stand-in sent to the phone, as its user reads it. */
    fun sms(phone: String): String = api.store.find("sms", "Phone", phone)!!.get("Code").asString

    /** Taps a button of the dialog shown last (CustomDialog's ids). */
    fun tapDialog(buttonId: Int) {
        ShadowDialog.getLatestDialog().findViewById<View>(buttonId).performClick()
        idle()
    }

    fun tap(view: View) {
        view.performClick()
        idle()
    }
}

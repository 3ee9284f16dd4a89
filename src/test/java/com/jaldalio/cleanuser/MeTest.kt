/*
 * Exercises the me tab and the screens reachable from it under Robolectric, against the server
 * data held in api.store. openMe signs in the seed customer u1001, records consent, builds
 * MainActivity through a held controller and switches to the me tab; closeMain tears that
 * controller down after each test. Tests reach further screens by tapping and taking the activity
 * they started with opened, or check only the started intent with started. Extra rows are added to
 * the store tables through order and message, and assertions read toasts, preferences, view text
 * and the stored rows that the screens change.
 */
package com.jaldalio.cleanuser

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.jaldalio.cleanuser.event.ModifyUserInfoEvent
import com.jaldalio.cleanuser.mvp.v.activity.MainActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.AccountSafetyActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.AddressManageActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.BasicInformationActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.CollectActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.CommonSuggestionsActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.DiscountCouponActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.FeedbackActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.FutilityDiscountCouponActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.MessageActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.ModifyLoginPasswordActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.ModifyNameActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.ModifyPayPasswordActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.ModifyPhoneActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.OrderComplainActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.SelectOrderActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.SettingActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.WebViewActivity
import com.jaldalio.cleanuser.mvp.v.activity.member.ExpenseDetailActivity
import com.jaldalio.cleanuser.mvp.v.activity.member.MemberCardActivity
import com.jaldalio.cleanuser.mvp.v.activity.member.VIPActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.OrderActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.OrderDetailActivity
import com.jaldalio.cleanuser.mvp.v.adapter.FutilityDiscountCouponAdapter
import com.jaldalio.cleanuser.mvp.v.fragment.MeFragment
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus
import com.jaldalio.cleanuser.view.dialog.ReservedDialog
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.PictureSelectorWeChatStyleActivity
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.DoubleUtils
import com.google.gson.JsonParser
import io.reactivex.plugins.RxJavaPlugins
import com.jaldalio.cleanuser.update.update.UpdateAppActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL

class MeTest : AppTest() {

    /**
     * This is the live main screen. It can only be used between openMe and the end of the test,
     * and it throws once the controller is null.
     */
    private val main get() = mainController!!.get()
    /**
     * The controller is kept so that closeMain can pause, stop and destroy the screen; a test that
     * destroys the screen itself sets this field to null to skip that.
     */
    private var mainController: ActivityController<MainActivity>? = null

    /** The seed customer opens the app and its me tab. */
    private fun openMe(): View {
        signIn()
        PreferencesUtils.saveValue("is_consent_protocol", true)
        // setup runs create, start and resume; idle then lets the requests made on resume answer
        // before the tab is chosen.
        mainController = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        tap(main.findViewById(R.id.tab_me))
        return me().view!!
    }

    // Requests on a thread of their own (uploads) run at once too, as io does.

    // A fresh app: main screens other tests left open don't take this test's "go_main_home".

    @After
    fun closeMain() {
        mainController?.pause()?.stop()?.destroy()
    }

    /**
     * The fragment is looked up on each call, so a fragment that was detached and attached again
     * is still found.
     */
    private fun me() = main.supportFragmentManager.fragments.first { it is MeFragment } as MeFragment

    /** The user comes back to the app's main screen. */
    private fun backToMain() {
        // Pausing and resuming the main screen triggers the reload that the me tab does when it is
        // shown again, and idle lets that reload answer.
        mainController!!.pause().resume()
        idle()
    }

    private fun text(screen: Activity, id: Int) = screen.findViewById<TextView>(id).text.toString()
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
    private fun input(screen: Activity, id: Int, value: String) = screen.findViewById<TextView>(id).setText(value)
    private fun tap(screen: Activity, id: Int) = tap(screen.findViewById<View>(id))

    /** The screen the activity started last, not started here (its jobs belong to another part). */
    private fun started(from: Activity, type: Class<*>): Intent {
        // nextStartedActivity removes the intent from the queue. Each call therefore checks the
        // next start, and a second call for the same tap fails on the null check.
        val intent = shadowOf(from).nextStartedActivity
        requireNotNull(intent) { "nothing was opened" }
        assertEquals(type.name, intent.component?.className)
        return intent
    }

    private fun grant(vararg permissions: String) =
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    /** The screen's list with every row laid out (what a tall enough screen shows). */
    private fun rows(screen: Activity): RecyclerView = screen.findViewById<RecyclerView>(R.id.recyclerView).apply {
        // The list is laid out twice at 1080 by 20000 pixels. The first pass binds the rows that
        // fit and idles so that any page the list asked for can arrive; the second pass lays out
        // the rows that page added.
        repeat(2) {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 20000)
            if (it == 0) idle()
        }
    }

    /**
     * This throws if rows has not laid the row out first.
     */
    private fun row(list: RecyclerView, i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView

    /** The user taps a control that opens the gallery (a user never taps twice within its 800 ms guard). */
    private fun openGallery(control: View) {
        // The gallery library's static click timestamp is reset through reflection, so that
        // back-to-back openGallery calls within one test are not swallowed as a double click.
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        tap(control)
    }

    /**
     * peek leaves the intent queued, so this only looks; it is false when the last tap started
     * nothing.
     */
    private fun galleryOpened() = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()
        ?.component?.className == PictureSelectorWeChatStyleActivity::class.java.name

    /** The gallery picks these pictures (small PNG files) and answers as PictureSelector does. */
    private fun galleryPicks(screen: Activity, requestCode: Int, vararg names: String): List<File> {
        // The gallery is started for a result. The plain start queue holds the same start, and it
        // is drained so that a later started call does not see it.
        val started = shadowOf(screen).nextStartedActivityForResult
        requireNotNull(started) { "the gallery was not opened" }
        shadowOf(screen).nextStartedActivity
        assertEquals(PictureSelectorWeChatStyleActivity::class.java.name, started.intent.component?.className)
        assertEquals(requestCode, started.requestCode)
        val files = names.mapIndexed { i, name ->
            File(screen.cacheDir, name).apply {
                // Each bitmap is one pixel wider than the one before (4, 5, 6 and so on), so every
                // file has distinct bytes and an upload can be matched to the picture it came
                // from.
                outputStream().use { Bitmap.createBitmap(4 + i, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
        }
        // path and compressPath both point at the file, so whichever one the screen reads gives
        // the same bytes.
        val media = files.map { LocalMedia().apply { path = it.path; compressPath = it.path; isCompressed = true; mimeType = "image/png" } }
        // putIntentResult packs the list as PictureSelector's own result, and receiveResult
        // delivers it to onActivityResult with RESULT_OK.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(media))
        idle()
        return files
    }

    private fun order(orderNo: String, status: Int, subStatus: Int) = JsonObject().apply {
        addProperty("OrderNo", orderNo)
        // The numeric Id comes from the order number's hash, so the same number always gives the
        // same Id.
        addProperty("Id", orderNo.hashCode())
        addProperty("UserId", "u1001")
        addProperty("Status", status)
        addProperty("SubStatus", subStatus)
        addProperty("Name", "日常保洁")
        addProperty("Address", "浦东新区世纪大道1号")
        addProperty("StartTime", "2024-03-10 09:00")
        addProperty("Charge", 120.0)
    }.also { api.store.table("orders").add(it) }

    private fun message(index: Int, orderNo: String) = JsonObject().apply {
        // Id is 4000 plus the index, and UserBaseIndex is the index itself. The message screen
        // later stores the index it reached as user_message_index, which the tests compare.
        addProperty("Id", 4000 + index)
        addProperty("UserId", "u1001")
        addProperty("UserBaseIndex", index)
        addProperty("MsgType", 1)
        addProperty("Title", "订单消息$index")
        addProperty("MsgContent", "您的订单状态已更新")
        addProperty("DataReference", orderNo)
        addProperty("DateCreated", "2024-03-10 09:00:00")
        addProperty("DateCreatedStr", "03-10 09:00")
    }.also { api.store.table("messages").add(it) }

    /**
     * This throws if the seed user row has been removed.
     */
    private fun user() = api.store.find("users", "UserId", "u1001")!!

    // ---- 1. the me tab -------------------------------------------------------------------

    @Test
    fun theMeTabShowsMyProfileAndReloadsIt() {
        // With these rows the tab counts one reserved order, two awaiting payment and one awaiting
        // comment; the in-process count and the product payment count stay hidden.
        order("A1", 10, 10)
        order("A2", 90, 90)
        order("A3", 90, 90)
        order("A4", 50, 50)
        message(1, "A1")
        val view = openMe()

        assertEquals("李女士", text(view, R.id.nickName))
        assertEquals("138****0001", text(view, R.id.phone))
        assertEquals("500.0", text(view, R.id.member_card_balance))
        assertEquals("2", text(view, R.id.discount_coupon_count))
        assertEquals("1", text(view, R.id.reserve_count))
        assertEquals("2", text(view, R.id.service_pending_payment_count))
        assertEquals(View.GONE, view.findViewById<View>(R.id.service_in_process_count).visibility)
        assertEquals("1", text(view, R.id.service_pending_comment_count))
        assertEquals(View.GONE, view.findViewById<View>(R.id.product_pending_payment_count).visibility)
        // Message 1 has not been read yet, so the unread dot shows.
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.messageCountImage).visibility)
        // Loading the profile also writes vip_level and user_name into the preferences.
        assertEquals(1, PreferencesUtils.getInt("vip_level", 0))
        assertEquals("李女士", PreferencesUtils.getString("user_name"))

        // Changed elsewhere: the tab reloads on ModifyUserInfoEvent and whenever it is shown again.
        user().addProperty("NickName", "李敏")
        RxBus.post(ModifyUserInfoEvent())
        idle()
        assertEquals("李敏", text(view, R.id.nickName))
        // Removing the first stored order takes the reserved count to zero, and a zero count is
        // hidden rather than shown as 0.
        api.store.table("orders").remove(0)
        user().addProperty("Balance", 320.5)
        backToMain()
        assertEquals(View.GONE, view.findViewById<View>(R.id.reserve_count).visibility)
        assertEquals("320.5", text(view, R.id.member_card_balance))

        // Once the app's main screen is gone, a later change reaches no dead tab.
        mainController!!.pause().stop().destroy()
        RxBus.post(ModifyUserInfoEvent())
        idle()
        // Nulling the controller keeps closeMain from destroying the screen a second time.
        mainController = null
    }

    @Test
    fun theMeTabMadeAgainHearsTheBusOnlyWithItsView() {
        openMe()
        val errors = ArrayList<Throwable>()
        // Errors that RxJava cannot deliver go to this handler, so any error from the bus
        // subscription fails the final assertion instead of being lost.
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        // Its view is destroyed (detached) and made again (attached): no event reaches it without a view.
        val me = me()
        // commitNow applies the detach at once, so the fragment's view is gone before the event is
        // posted.
        main.supportFragmentManager.beginTransaction().detach(me).commitNow()
        RxBus.post(ModifyUserInfoEvent())
        idle()
        // Attaching again builds a new view, which must subscribe again for the next event to
        // reach it.
        main.supportFragmentManager.beginTransaction().attach(me).commitNow()
        idle()
        user().addProperty("NickName", "李敏")
        RxBus.post(ModifyUserInfoEvent())
        idle()
        assertEquals("李敏", text(me.view!!, R.id.nickName))
        assertEquals(emptyList<Throwable>(), errors)
    }

    @Test
    fun everyEntryOfTheMeTabOpensItsScreen() {
        val view = openMe()
        // Taps an entry, checks that it started the given screen, and returns the intent so its
        // extras can be read.
        fun open(id: Int, type: Class<*>): Intent {
            tap(view.findViewById<View>(id))
            return started(main, type)
        }
        open(R.id.field_message, MessageActivity::class.java)
        open(R.id.setting, SettingActivity::class.java)
        open(R.id.field_member_card, VIPActivity::class.java)
        open(R.id.field_vip, VIPActivity::class.java)
        open(R.id.field_discount_coupon, DiscountCouponActivity::class.java)
        val orderTabs = listOf(R.id.field_service_all_order, R.id.field_service_waiting, R.id.field_service_obligation,
            R.id.field_service_underway, R.id.field_service_comment)
        // The five order entries open the same screen, each passing its tab position, 0 to 4, in
        // the index extra.
        orderTabs.forEachIndexed { index, id -> assertEquals(index, open(id, OrderActivity::class.java).getIntExtra("index", -1)) }
        open(R.id.field_product_obligation, ExpenseDetailActivity::class.java)
        // Address management opened from the me tab passes Type 1; the settings entry later does
        // the same.
        assertEquals(1, open(R.id.address_manage, AddressManageActivity::class.java).getIntExtra("Type", 0))
        open(R.id.collect, CollectActivity::class.java)
        open(R.id.feedback, FeedbackActivity::class.java)
        val pages = mapOf(R.id.clean_recruit_image to ("RecruitCleaner.html" to "保洁员招募"),
            R.id.service_safeguard to ("ServiceGuarantee.html" to main.getString(R.string.service_safeguard)),
            R.id.share_friend to ("InvitationUser/down.html" to main.getString(R.string.share_friend)),
            R.id.apply_agency to ("ApplyAgent.html" to main.getString(R.string.become_agent)))
        // Each web entry opens the web screen with a URL ending in its page and the matching
        // title.
        for ((id, page) in pages) {
            val intent = open(id, WebViewActivity::class.java)
            assertTrue(intent.getStringExtra("url")!!.endsWith(page.first))
            assertEquals(page.second, intent.getStringExtra("title"))
        }
        // Customer service starts a dial intent for the service number instead of a screen of the
        // app.
        tap(view.findViewById<View>(R.id.service))
        val dial = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:400-000-0000", dial.data.toString())
        tap(view.findViewById<View>(R.id.shopping_mall))
        // The shopping mall entry shows a ReservedDialog and opens no screen.
        assertTrue(ShadowDialog.getLatestDialog() is ReservedDialog)

        // Without a VIP level the card entries offer the member card.
        user().addProperty("VipLevel", 0)
        backToMain()
        // After the reload, the VIP entry leads to the member card screen instead of the VIP
        // screen.
        open(R.id.field_vip, MemberCardActivity::class.java)
    }

    // ---- 2. nickname and avatar ------------------------------------------------------------

    private fun openSettings(): SettingActivity {
        openMe()
        // Settings are reached from the me tab, so the main screen stays open behind them and its
        // tab can be checked later.
        tap(me().view!!.findViewById<View>(R.id.setting))
        return opened(main, SettingActivity::class.java)
    }

    @Test
    fun editMyNicknameAndAvatar() {
        val settings = openSettings()
        tap(settings, R.id.basic_information)
        val screen = opened(settings, BasicInformationActivity::class.java)
        assertEquals("李女士", text(screen, R.id.edt_name))
        assertEquals("13800000001", text(screen, R.id.phone))
        assertEquals("已认证", text(screen, R.id.authentication_status))

        // Camera and storage are both granted here; without them the gallery does not open, as the
        // next test shows.
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        openGallery(screen.findViewById(R.id.field_photo))
        val picked = galleryPicks(screen, PictureConfig.CHOOSE_REQUEST, "avatar.png").single()
        // The picked picture is uploaded as soon as it comes back, which leaves exactly one row in
        // the files table.
        assertEquals("成功", toast())
        val file = api.store.table("files").single().asJsonObject

        // Spaces around the name are trimmed before it is saved.
        input(screen, R.id.edt_name, "  王先生 ")
        tap(screen, R.id.save)
        assertEquals("修改成功", toast())
        assertTrue(screen.isFinishing)
        assertEquals("王先生", user().get("NickName").asString)
        val avatar = user().get("AvatarUrl").asString
        assertEquals(file.get("FilePath").asString, avatar)
        // The saved avatar URL serves the same bytes as the picked file, so the upload stored the
        // picture itself.
        assertArrayEquals(picked.readBytes(), URL(avatar).readBytes())
        assertEquals("王先生", PreferencesUtils.getString("user_name"))
        // The me tab behind the screen shows the new name without being opened again.
        assertEquals("王先生", text(me().view!!, R.id.nickName))
        assertEquals(avatar, PreferencesUtils.getString("USER_HEAD_IMAGE"))
    }

    @Test
    fun theNicknameIsNeededAndTheGalleryTheCamera() {
        val settings = openSettings()
        tap(settings, R.id.basic_information)
        val screen = opened(settings, BasicInformationActivity::class.java)
        openGallery(screen.findViewById(R.id.field_photo))
        // No permission was granted in this test, so the tap opens no gallery.
        assertFalse(galleryOpened())

        // A name of spaces only counts as empty: the toast asks for a name, the screen stays open
        // and the stored nickname is unchanged.
        input(screen, R.id.edt_name, "   ")
        tap(screen, R.id.save)
        assertEquals("请输入您的名称", toast())
        assertFalse(screen.isFinishing)
        assertEquals("李女士", user().get("NickName").asString)
    }

    // ---- 3. phone and pay password ---------------------------------------------------------

    private fun openAccountSafety(): AccountSafetyActivity {
        val settings = openSettings()
        tap(settings, R.id.account_and_security)
        return opened(settings, AccountSafetyActivity::class.java)
    }

    @Test
    fun changeMyPhoneAndPayPassword() {
        val safety = openAccountSafety()
        assertEquals("13800000001", text(safety, R.id.phone))
        tap(safety, R.id.login_password)
        // The login password entry only starts its screen here; that form is exercised in
        // LoginTest.
        started(safety, ModifyLoginPasswordActivity::class.java)

        tap(safety, R.id.member_card_pay_password)
        val pay = opened(safety, ModifyPayPasswordActivity::class.java)
        // The code is sent to the account's own phone, and sms reads it after the tap that sends
        // it.
        tap(pay, R.id.verifyCode)
        input(pay, R.id.edtVerifyCode, sms("13800000001"))
        input(pay, R.id.edtPayPassword, "654321")
        tap(pay, R.id.confirm_pay_password)
        assertEquals("支付密码设置成功", toast())
        assertTrue(pay.isFinishing)
        assertEquals("654321", user().get("PayPassword").asString)
        // A successful change stores the new pay password and sets the IsSetPayPwd preference to
        // 1.
        assertEquals(1, PreferencesUtils.getInt("IsSetPayPwd", 0))

        tap(safety, R.id.field_phone)
        val phone = opened(safety, ModifyPhoneActivity::class.java)
        assertEquals("13800000001", text(phone, R.id.phone))
        // The new number gets its own code. Success updates the stored user, the user_phone
        // preference and the masked phone on the me tab.
        input(phone, R.id.edtPhone, "13900000007")
        tap(phone, R.id.verifyCode)
        input(phone, R.id.edtVerifyCode, sms("13900000007"))
        tap(phone, R.id.submit)
        assertEquals("手机号修改成功", toast())
        assertTrue(phone.isFinishing)
        assertEquals("13900000007", user().get("Phone").asString)
        assertEquals("13900000007", PreferencesUtils.getString("user_phone"))
        assertEquals("139****0007", text(me().view!!, R.id.phone))
    }

    @Test
    fun phoneAndPayPasswordFormsCheckTheirFields() {
        val safety = openAccountSafety()
        tap(safety, R.id.field_phone)
        val phone = opened(safety, ModifyPhoneActivity::class.java)
        // The form rejects input in this order: an empty phone blocks both sending a code and
        // submitting, then a bad format, a missing code, a wrong code, and a phone that another
        // account owns.
        tap(phone, R.id.verifyCode)
        assertEquals("请输入电话号码", toast())
        tap(phone, R.id.submit)
        assertEquals("请输入电话号码", toast())
        input(phone, R.id.edtPhone, "1390000")
        tap(phone, R.id.submit)
        assertEquals("手机号码格式错误", toast())
        input(phone, R.id.edtPhone, "13900000007")
        tap(phone, R.id.submit)
        assertEquals("请输入验证码", toast())
        tap(phone, R.id.verifyCode)
        // The code chosen always differs from the one that was sent.
        input(phone, R.id.edtVerifyCode, if (sms("13900000007") == "000000") "111111" else "000000")
        tap(phone, R.id.submit)
        assertEquals("验证码错误", toast())
        // A phone bound to another account is refused.
        api.store.table("users").add(JsonObject().apply { addProperty("UserId", "u2002"); addProperty("Phone", "13900000008") })
        input(phone, R.id.edtPhone, "13900000008")
        input(phone, R.id.edtVerifyCode, "123456")
        tap(phone, R.id.submit)
        assertEquals("该手机号已被其他账号绑定", toast())
        assertFalse(phone.isFinishing)
        // After the refusal the preferences still hold the seed phone.
        assertEquals("13800000001", PreferencesUtils.getString("user_phone"))

        tap(safety, R.id.member_card_pay_password)
        val pay = opened(safety, ModifyPayPasswordActivity::class.java)
        // The pay form checks in this order: the code is present, the password is present, the
        // password has six digits, and finally the code is correct.
        tap(pay, R.id.confirm_pay_password)
        assertEquals("请输入验证码", toast())
        input(pay, R.id.edtVerifyCode, "123456")
        tap(pay, R.id.confirm_pay_password)
        assertEquals("请输入密码", toast())
        input(pay, R.id.edtPayPassword, "12345")
        tap(pay, R.id.confirm_pay_password)
        assertEquals("请输入六位数密码", toast())
        input(pay, R.id.edtPayPassword, "654321")
        tap(pay, R.id.confirm_pay_password)
        assertEquals("验证码错误", toast())
        // The seed pay password is left in place after every refusal.
        assertEquals("123456", user().get("PayPassword").asString)
        assertFalse(pay.isFinishing)
    }

    // ---- 4. settings ---------------------------------------------------------------------

    @Test
    fun settingsShowTheVersionAndClearTheImageCache() {
        Glide.tearDown() // a fresh app: Glide's cache lives in this run's cache folder
        // Glide's disk cache folder is given one file of 3 × 1024 bytes, which the settings screen
        // shows as 3.0KB.
        val cache = File(RuntimeEnvironment.getApplication().cacheDir, "image_manager_disk_cache").apply { mkdirs() }
        File(cache, "cached.0").writeBytes(ByteArray(3 * 1024))
        val settings = openSettings()
        assertEquals("v1.0.7", text(settings, R.id.version_code))
        assertEquals("v1.0.7", text(settings, R.id.app_version_code))
        assertEquals("3.0KB", text(settings, R.id.cache_size))

        tap(settings, R.id.field_clear_cache)
        // Declining the dialog leaves the cache and its label unchanged.
        tapDialog(R.id.negative)
        assertEquals("3.0KB", text(settings, R.id.cache_size))
        tap(settings, R.id.field_clear_cache)
        tapDialog(R.id.positive)
        // The label changes at once to 0kb while the folder is emptied off the main thread, and
        // the loop waits up to five seconds for the files to go.
        assertEquals("0kb", text(settings, R.id.cache_size))
        val deadline = System.currentTimeMillis() + 5000
        while (cache.listFiles().orEmpty().isNotEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        // A newly launched settings screen measures the now empty folder and formats it as 0.0KB,
        // which differs from the label set right after clearing.
        assertEquals("0.0KB", launch(SettingActivity::class.java).findViewById<TextView>(R.id.cache_size).text.toString())

        tap(settings, R.id.business_licenses)
        assertEquals("经营证照", started(settings, WebViewActivity::class.java).getStringExtra("title"))
        tap(settings, R.id.privacy_policy)
        assertEquals("隐私政策", started(settings, WebViewActivity::class.java).getStringExtra("title"))
        tap(settings, R.id.address_manage)
        assertEquals(1, started(settings, AddressManageActivity::class.java).getIntExtra("Type", 0))
    }

    // The check itself answers from HomeApi's `version` endpoint (another part); here only its failure.
    @Test
    fun theVersionCheckOffersANewerVersionAndSurvivesAFailure() {
        val settings = openSettings()
        tap(settings, R.id.field_version_info)
        // Without permission to write external storage, the version check stops at the permission
        // toast.
        assertEquals("权限被禁止！请打开权限，否则部分功能无法使用", toast())

        grant(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // With the version rows removed, the toast reports that there is no version and the screen
        // stays open.
        api.store.table("app_versions").remove(0)
        tap(settings, R.id.field_version_info)
        assertEquals("暂无版本信息", toast())
        assertFalse(settings.isFinishing)

        api.store.table("app_versions").add(JsonParser.parseString(
            """{"VersionCode": 108, "VersionName": "1.0.8", "Title": "新版本", "Desc": "修复已知问题", "IsForce": false}"""))
        tap(settings, R.id.field_version_info)
        val update = opened(settings, UpdateAppActivity::class.java)
        assertEquals("新版本", update.findViewById<TextView>(R.id.tv_update_title).text.toString())
    }

    @Test
    fun logOutAndCancelTheAccountEndTheSession() {
        // A message for the seed user would show the unread dot if she were still signed in.
        message(1, "ORD1001")
        var settings = openSettings()
        tap(settings, R.id.logOut)
        // Declining the dialog keeps the session.
        tapDialog(R.id.negative)
        assertEquals("u1001", PreferencesUtils.getString("user_id"))
        tap(settings, R.id.logOut)
        tapDialog(R.id.positive)
        assertTrue(settings.isFinishing)
        assertEquals("", PreferencesUtils.getString("user_id"))
        assertEquals("", PreferencesUtils.getString("user_phone"))
        // Logging out switches the main screen to its home tab.
        assertEquals(R.id.tab_home, main.findViewById<RadioGroup>(R.id.main_tab).checkedRadioButtonId)
        // The me tab no longer shows her.
        tap(main.findViewById(R.id.tab_me))
        val view = me().view!!
        // Signed out, the tab shows an empty name and phone and a balance of 0, unlike the 0.0
        // shown for a new account that is signed in.
        assertEquals(listOf("", "", "0"), listOf(R.id.nickName, R.id.phone, R.id.member_card_balance).map { text(view, it) })
        assertEquals(View.GONE, view.findViewById<View>(R.id.messageCountImage).visibility)

        // She signs in again so that the cancellation has an account to end.
        signIn()
        tap(me().view!!.findViewById<View>(R.id.setting))
        settings = opened(main, SettingActivity::class.java)
        tap(settings, R.id.cancellation)
        // Only the opening words of the cancellation dialog's text are checked.
        assertTrue(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message).text.startsWith("1、该账号的账号信息"))
        tapDialog(R.id.positive)
        assertTrue(settings.isFinishing)
        assertEquals("", PreferencesUtils.getString("user_id"))
        assertEquals(R.id.tab_home, main.findViewById<RadioGroup>(R.id.main_tab).checkedRadioButtonId)
    }

    // ---- 5. messages ---------------------------------------------------------------------

    @Test
    fun readingMyMessagesClearsTheDotAndOpensTheirOrders() {
        message(3, "ORD1003")
        val view = openMe()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.messageCountImage).visibility)
        tap(view.findViewById<View>(R.id.field_message))
        val screen = opened(main, MessageActivity::class.java)
        val list = rows(screen)
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("订单消息3", text(row(list, 0), R.id.title))
        // Opening the list stores the index of the message read, which is 3 here.
        assertEquals(3, PreferencesUtils.getInt("user_message_index", 0))

        tap(row(list, 0))
        // A message row opens the order named in its DataReference, passed as the orderNo extra.
        assertEquals("ORD1003", started(screen, OrderDetailActivity::class.java).getStringExtra("orderNo"))
        backToMain()
        // Back on the main screen the dot is cleared, and a message with a higher index brings it
        // back.
        assertEquals(View.GONE, view.findViewById<View>(R.id.messageCountImage).visibility)
        message(4, "ORD1004")
        backToMain()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.messageCountImage).visibility)
    }

    @Test
    fun messagesArePagedTenAtATime() {
        // Fourteen messages give a first page of ten and a second page of four.
        for (i in 1..14) message(i, "ORD$i")
        signIn()
        val screen = launch(MessageActivity::class.java)
        // Each time its last row shows, the list asks for the next page, until a page comes back empty.
        rows(screen)
        val list = rows(screen)
        assertEquals(14, list.adapter!!.itemCount)
        // Rows run newest first: the first page holds messages 14 to 5 and the second holds 4 to
        // 1.
        assertEquals("订单消息5", text(row(list, 9), R.id.title))
        assertEquals("订单消息4", text(row(list, 10), R.id.title))
        assertEquals("订单消息1", text(row(list, 13), R.id.title))
        // One more layout asks for another page, gets an empty one and adds nothing.
        assertEquals(14, rows(screen).adapter!!.itemCount)
        // After all fourteen messages are listed, the stored index is the highest one.
        assertEquals(14, PreferencesUtils.getInt("user_message_index", 0))
    }

    @Test
    fun aFailedPageOfMessagesComesOnTheNextScroll() {
        for (i in 1..14) message(i, "ORD$i")
        signIn()
        val screen = launch(MessageActivity::class.java)
        // After the failed and then repeated page request arranged here, a fresh layout shows all
        // fourteen rows, the second page included.
        nextPageFailsThenComes(screen.findViewById(R.id.recyclerView))
        val list = rows(screen)
        assertEquals(14, list.adapter!!.itemCount)
        assertEquals("订单消息4", text(row(list, 10), R.id.title))
    }

    @Test
    fun aFailedPageOfFavouritesComesOnTheNextScroll() {
        val cleaner = api.store.find("cleaners", "Id", "c2001")!!
        for (i in 1..12) {
            // Each favourite points at a copy of cleaner c2001 under a new id, from c301 to c3012.
            api.store.table("cleaners").add(cleaner.deepCopy().apply { addProperty("Id", "c30$i") })
            api.store.table("favorite_cleaners").add(JsonObject().apply {
                addProperty("Id", i)
                addProperty("UserId", "u1001")
                addProperty("CleanerId", "c30$i")
            })
        }
        signIn()
        val screen = launch(CollectActivity::class.java)
        nextPageFailsThenComes(screen.findViewById(R.id.recyclerView))
        assertEquals(12, rows(screen).adapter!!.itemCount)
    }

    // ---- 6. coupons ----------------------------------------------------------------------

    @Test
    fun myCouponsShowTheirRulesAndLeadToBooking() {
        val view = openMe()
        tap(view.findViewById<View>(R.id.field_discount_coupon))
        val screen = opened(main, DiscountCouponActivity::class.java)
        var list = rows(screen)
        // The seed user holds two usable coupons.
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("新人专享券", text(row(list, 0), R.id.title))
        assertEquals("20", text(row(list, 0), R.id.price))
        assertEquals("满100元可用\n限日常保洁使用", text(row(list, 0), R.id.rule))
        // The extra rules stay folded until the rule toggle is tapped; rows is called again so
        // that the rebound row is the one read.
        assertEquals(View.GONE, row(list, 0).findViewById<View>(R.id.field_more_rule).visibility)
        tap(row(list, 0).findViewById<View>(R.id.employRule))
        list = rows(screen)
        assertEquals(View.VISIBLE, row(list, 0).findViewById<View>(R.id.field_more_rule).visibility)

        tap(screen, R.id.futility_discount_coupon)
        val used = opened(screen, FutilityDiscountCouponActivity::class.java)
        val usedList = rows(used)
        assertEquals(1, usedList.adapter!!.itemCount)
        assertEquals("开荒保洁券", text(row(usedList, 0), R.id.title))
        tap(row(usedList, 0))
        // Tapping a used or expired coupon does nothing, and the screen stays open.
        assertFalse(used.isFinishing)

        // Tapping a usable coupon closes the coupon screen and sends the main screen to the home
        // tab.
        tap(row(list, 1))
        assertTrue(screen.isFinishing)
        assertEquals(R.id.tab_home, main.findViewById<RadioGroup>(R.id.main_tab).checkedRadioButtonId)
    }

    @Test
    fun withoutCouponsTheEmptyViewShows() {
        // Removing the third stored coupon leaves the used list with no data. The adapter then
        // shows a single row that holds its empty view.
        api.store.table("coupons").remove(2)
        signIn()
        val used = launch(FutilityDiscountCouponActivity::class.java)
        val list = rows(used)
        assertEquals(1, list.adapter!!.itemCount)
        assertSame((list.adapter as FutilityDiscountCouponAdapter).emptyView, (row(list, 0) as ViewGroup).getChildAt(0))
    }

    // ---- 7. feedback and complaints -----------------------------------------------------

    private fun openFeedback(): FeedbackActivity {
        val view = openMe()
        tap(view.findViewById<View>(R.id.feedback))
        return opened(main, FeedbackActivity::class.java)
    }

    @Test
    fun sendASuggestionWithPictures() {
        val feedback = openFeedback()
        val kinds = listOf(R.id.optimization_suggestions, R.id.page_caton, R.id.service_staff_suggestion,
            R.id.business_suggestion, R.id.app_operation_is_not_understood)
        kinds.forEachIndexed { i, id ->
            tap(feedback, id)
            // The five kinds pass status 1 to 5 in the order of the list.
            assertEquals(i + 1, started(feedback, CommonSuggestionsActivity::class.java).getIntExtra("status", 0))
        }
        tap(feedback, R.id.service_staff_suggestion)
        val screen = opened(feedback, CommonSuggestionsActivity::class.java)
        assertEquals(screen.getString(R.string.service_staff_suggestion), text(screen, R.id.common_title))

        grant(Manifest.permission.CAMERA)
        openGallery(screen.findViewById(R.id.upload_image))
        // Two pictures come back under request code 188.
        val picked = galleryPicks(screen, 188, "s1.png", "s2.png")
        var list = rows(screen)
        assertEquals(2, list.adapter!!.itemCount)
        // Deleting the first picture leaves s2.png, whose bytes the upload is checked against at
        // the end.
        tap(row(list, 0).findViewById<View>(R.id.delete))
        list = rows(screen)
        assertEquals(1, list.adapter!!.itemCount)

        input(screen, R.id.edt_suggestion, "保洁阿姨来得很准时，服务也很好")
        // The counter shows the characters left: the text has 15, so 300 − 15 = 285.
        assertEquals("285/300", text(screen, R.id.count))
        input(screen, R.id.edt_name, "王先生")
        input(screen, R.id.edt_phone, "13900000005")
        tap(screen, R.id.submit)
        assertEquals("提交成功，感谢您的反馈", toast())
        assertTrue(screen.isFinishing)
        val sent = api.store.table("feedback").single().asJsonObject
        // Type carries status 3, the kind chosen above.
        assertEquals(3, sent.get("Type").asInt)
        assertEquals("u1001", sent.get("UserId").asString)
        assertEquals("王先生", sent.get("Contact").asString)
        val image = api.store.find("files", "FileId", sent.getAsJsonArray("Images").single().asString)!!
        assertArrayEquals(picked[1].readBytes(), URL(image.get("FilePath").asString).readBytes())
    }

    @Test
    fun aSuggestionChecksItsFieldsAndTakesSixPictures() {
        signIn()
        // The screen is launched directly with status 2, which skips the feedback menu.
        val screen = launch(CommonSuggestionsActivity::class.java, Intent().putExtra("status", 2))
        fun submit(expected: String) {
            tap(screen, R.id.submit)
            assertEquals(expected, toast())
        }
        // Each submit checks the next rule in turn; the padded text is under ten characters with
        // or without its spaces, so it fails the length rule.
        submit("请输入您的问题")
        input(screen, R.id.edt_suggestion, " 页面很卡 ")
        submit("您的问题不得少于10个字符")
        input(screen, R.id.edt_suggestion, "打开订单页面要等好几秒钟")
        submit("请输入联系人")
        input(screen, R.id.edt_name, "王先生")
        submit("请输入联系人电话号码")
        input(screen, R.id.edt_phone, "1390000")
        submit("手机号码格式错误")
        // None of the refused submits reached the server.
        assertTrue(api.store.table("feedback").isEmpty)

        grant(Manifest.permission.CAMERA)
        openGallery(screen.findViewById(R.id.upload_image))
        galleryPicks(screen, 188, "a.png", "b.png", "c.png", "d.png", "e.png", "f.png")
        openGallery(screen.findViewById(R.id.upload_image))
        // With six pictures held, the next tap only shows the limit toast and opens no gallery.
        assertEquals("最多上传6张图片", toast())
        assertFalse(galleryOpened())
    }

    @Test
    fun complainAboutAFinishedOrder() {
        order("B1", 10, 10)
        order("B2", 50, 50)
        val feedback = openFeedback()
        tap(feedback, R.id.order_complain)
        val select = opened(feedback, SelectOrderActivity::class.java)
        val orders = rows(select)
        // Of the two orders only B2 is offered, and it is shown as awaiting review.
        assertEquals(1, orders.adapter!!.itemCount)
        assertEquals("待评价", text(row(orders, 0), R.id.orderStatus))
        tap(row(orders, 0))
        assertTrue(select.isFinishing)
        val screen = opened(select, OrderComplainActivity::class.java)
        assertEquals("订单号: B2", text(screen, R.id.order_number))

        openGallery(screen.findViewById(R.id.upload_image))
        // Without camera permission the upload tap stops at this toast.
        assertEquals("请打开相机权限，否则此功能无法使用", toast())
        grant(Manifest.permission.CAMERA)
        openGallery(screen.findViewById(R.id.upload_image))
        galleryPicks(screen, PictureConfig.CHOOSE_REQUEST, "c1.png", "c2.png")
        // Deleting the second picture leaves only c1.png.
        tap(row(rows(screen), 1).findViewById<View>(R.id.delete))
        assertEquals(1, rows(screen).adapter!!.itemCount)

        fun submit(expected: String) {
            tap(screen, R.id.submit)
            assertEquals(expected, toast())
        }
        submit("请输入投诉内容")
        input(screen, R.id.edt_suggestion, "迟到")
        submit("投诉内容不得少于10个字符")
        input(screen, R.id.edt_suggestion, "保洁员迟到了一个小时还没有道歉")
        submit("请输入联系人")
        input(screen, R.id.edt_name, "李女士")
        submit("请输入联系人电话号码")
        input(screen, R.id.edt_phone, "138000")
        submit("手机号码格式错误")
        input(screen, R.id.edt_phone, "13800000001")
        // Refused once after the picture went up: the next try sends only the picture shown.
        api.store.find("orders", "OrderNo", "B2")!!.addProperty("SubStatus", 45)
        submit("只能投诉已完成的订单")
        api.store.find("orders", "OrderNo", "B2")!!.addProperty("SubStatus", 50)
        submit("提交成功，感谢您的反馈")
        assertTrue(screen.isFinishing)
        val sent = api.store.table("feedback").single().asJsonObject
        assertEquals(6, sent.get("Type").asInt)
        assertEquals("B2", sent.get("OrderNo").asString)
        // Only the picture still shown is sent.
        assertEquals(1, sent.getAsJsonArray("Images").size())
    }

    // ---- 8. the real name screen (nothing starts it) ------------------------------------

    @Test
    fun theRealNameScreenSavesTheName() {
        signIn()
        // The screen is launched directly, and it saves RealName, a field separate from the
        // NickName edited on the basic information screen.
        val screen = launch(ModifyNameActivity::class.java)
        tap(screen, R.id.complete)
        assertEquals("请输入姓名", toast())
        input(screen, R.id.edtName, "李小敏")
        tap(screen, R.id.complete)
        assertEquals("修改成功", toast())
        assertTrue(screen.isFinishing)
        assertEquals("李小敏", user().get("RealName").asString)
    }
}

/*
 * Drives the booking and payment screens under Robolectric against the JSON tables behind
 * api.store. Each test seeds or edits rows, walks real activities by tapping views and following
 * the intents they start, then checks both the text on screen and the rows left in the store. The
 * helpers build on one another: book chains signInPudong, form, pickAddress and pickTime to reach
 * the waiting screen, taken has a cleaner accept that order through a plain POST route, and
 * payment gets past the reminder dialog to the payment screen. Main-looper time is advanced with
 * later, so countdowns and timed refreshes can be checked to the second.
 */
package com.jaldalio.cleanuser

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import backend.PaymentProvider
import com.amap.api.maps.MapView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jaldalio.cleanuser.mvp.v.activity.MainActivity
import com.jaldalio.cleanuser.mvp.v.activity.clean.CleanDetailActivity
import com.jaldalio.cleanuser.mvp.v.activity.clean.ReservedSelectServiceDateActivity
import com.jaldalio.cleanuser.mvp.v.activity.clean.SelectServiceDateActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.AddressManageActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.CleanerDetailActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.ModifyPayPasswordActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.SelectServiceProjectActivity
import com.jaldalio.cleanuser.mvp.v.activity.member.MemberCardActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.CancelSubscribeActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.OrderPaymentActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.PresentSubscribeActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.UsableDiscountCouponActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.WriteOrderActivity
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Calendar

/**
 * Booking a service and paying it: the order form (from a service's detail or a cleaner's services),
 * the wait for a cleaner, cancelling and paying. A cleaner takes an order through the stand-in's
 * route that plays the cleaners' app.
 */
class BookingTest : AppTest() {

    /**
     * Typed findViewById: the view type comes from an explicit type argument, as in
     * v<TextView>(id), or from where the result is passed.
     */
    private fun <T : View> Activity.v(id: Int): T = findViewById(id)

    private fun text(activity: Activity, id: Int) = activity.v<TextView>(id).text.toString()

    /**
     * Returns the item view of every adapter position. idle runs pending work first so the adapter
     * has its data. The list is then measured and laid out by hand at a fixed 1080 by 5000 pixels
     * so that view holders exist for the rows. A position that falls below that height gets no
     * holder and fails on the !!.
     */
    private fun rows(list: RecyclerView): List<View> {
        idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 5000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * Defaults to the id most screens here use for their list; the date screen passes
     * weekRecyclerView and timeRecyclerView instead.
     */
    private fun rows(activity: Activity, id: Int = R.id.recyclerView) = rows(activity.v<RecyclerView>(id))

    /**
     * Reads the seed customer's row fresh on each call, so balance changes made by a payment are
     * visible.
     */
    private fun user(): JsonObject = api.store.find("users", "UserId", "u1001")!!

    /**
     * The newest row of orders, which is the booking just made. bookACleanerFromHerServices adds
     * its blocking order before booking, so last still points at the new booking.
     */
    private fun order(): JsonObject = api.store.table("orders").last().asJsonObject

    /**
     * Advances the main looper's clock by the given seconds and runs every timer that falls due in
     * that span; the countdown and the waiting screen's refreshes depend on it.
     */
    private fun later(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** The waiting screen's countdown (mm:ss) in seconds. */
    private fun secondsLeft(waiting: Activity) = text(waiting, R.id.count_down).split(":").let { it[0].toInt() * 60 + it[1].toInt() }

    /** A start time offered tomorrow, as the date screens show it. */
    private fun tomorrow(hour: String): String = SimpleDateFormat("yyyy-MM-dd")
        .format(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.time) + " " + hour

    /**
     * Picks a coupon row by its title, which addCoupon builds from the amounts: addCoupon("k1",
     * 20, 150) yields 满150减20.
     */
    private fun coupon(list: Activity, title: String): View =
        rows(list).first { it.findViewById<TextView>(R.id.title).text.toString() == title }

    /**
     * Adds an unexpired coupon for u1001. IsExpired 0 is the state that the
     * fillInAnOrderFromAService test later sees turned to 1 once an order uses the coupon.
     */
    private fun addCoupon(id: String, amount: Int, minPrice: Int) = api.store.table("coupons").add(JsonObject().apply {
        addProperty("Id", id)
        addProperty("UserId", "u1001")
        addProperty("IsExpired", 0)
        addProperty("Title", "满${minPrice}减$amount")
        addProperty("Amount", amount)
        addProperty("MinPrice", minPrice)
        addProperty("ExpirationTime", "2099-12-31")
        add("Rules", JsonArray().apply { add("满${minPrice}元可用") })
        addProperty("LastId", 1)
    })

    /** The stand-in's plain routes that play the cleaners' app. */
    private fun post(path: String) {
        // Builds the URL from api's base URL plus the path. Asserting 200 makes a rejected take
        // fail here, instead of later as a waiting screen that never changes.
        val http = URL(api.baseUrl() + path).openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        assertEquals(200, http.responseCode)
        http.disconnect()
    }

    /** The seed customer in Pudong, signed in, with her card as the me tab stored it. */
    private fun signInPudong() {
        // The stored vip_level 1 and IsSetPayPwd 1 let the card branch ask for a password.
        // cardAndAlipayBranches flips each one to reach the membership screen and the password
        // screen.
        signIn()
        locateAt(31.2215, 121.5447, "310115", "上海市", "浦东新区世纪大道100号")
        PreferencesUtils.saveValue("city_code", "310115")
        PreferencesUtils.saveValue("vip_level", 1)
        PreferencesUtils.saveValue("IsSetPayPwd", 1)
    }

    /** The service's detail → 立即预约. */
    private fun form(productId: String): WriteOrderActivity {
        // The productId extra selects the service; opened returns the WriteOrderActivity that the
        // detail screen starts.
        val detail = launch(CleanDetailActivity::class.java, Intent().putExtra("productId", productId))
        tap(detail.v(R.id.immediately_subscribe))
        return opened(detail, WriteOrderActivity::class.java)
    }

    /** The first saved address (Pudong), picked in the address list. */
    private fun pickAddress(form: Activity) {
        // Row 0 of the address list is the Pudong address; tapping its field_address returns it to
        // the form.
        tap(form.v(R.id.field_select_address))
        val pick = opened(form, AddressManageActivity::class.java)
        tap(rows(pick)[0].findViewById(R.id.field_address))
    }

    /** Tomorrow's start time at the slot, picked in the date screen the form opens. */
    private fun pickTime(form: Activity, slot: Int, type: Class<out Activity> = ReservedSelectServiceDateActivity::class.java) {
        // Row 1 of the week list is tomorrow, which matches the tomorrow helper. slot indexes the
        // time rows, and slot 2 is 10:00. Forms that name a cleaner open
        // SelectServiceDateActivity, so callers pass that type instead of the default.
        tap(form.v(R.id.appointment_time))
        val dates = opened(form, type)
        tap(rows(dates, R.id.weekRecyclerView)[1])
        tap(rows(dates, R.id.timeRecyclerView)[slot])
        tap(dates.v(R.id.confirm_service_time))
    }

    /** An order of product 101 for tomorrow 10:00, booked from its detail: the waiting screen. */
    private fun book(): PresentSubscribeActivity {
        // Leaves the count at the product's default, so the waiting screen later shows the
        // three-hour price.
        signInPudong()
        val form = form("101")
        pickAddress(form)
        pickTime(form, 2)
        tap(form.v(R.id.start_reserve))
        return opened(form, PresentSubscribeActivity::class.java)
    }

    /** The order booked, taken by a cleaner, seen on the waiting screen. */
    private fun taken(): PresentSubscribeActivity {
        val waiting = book()
        // cleaner c2002 accepts the order; the manual refresh pulls the new state at once instead
        // of waiting for the next timed refresh.
        post("stand-in/orders/${order()["OrderNo"].asString}/take?cleanerId=c2002")
        tap(waiting.v(R.id.refresh))
        return waiting
    }

    /** 去支付 on the waiting screen, past the reminder (我知道了). */
    private fun payment(waiting: PresentSubscribeActivity): OrderPaymentActivity {
        // Tapping payment_price first shows a reminder dialog. Clicking its roger button without
        // ticking 不再提示 leads on to the payment screen once idle runs. payWithWeChat stores
        // no_longer_prompt as true and gets no dialog.
        tap(waiting.v(R.id.payment_price))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.roger).performClick()
        idle()
        return opened(waiting, OrderPaymentActivity::class.java)
    }

    /** A success dialog closes itself after two seconds and the screen returns home. */
    private fun closesToHome(screen: Activity) {
        // waitFor polls until the screen finishes. After that the dialog must be gone and
        // MainActivity started. The flags must equal FLAG_ACTIVITY_CLEAR_TOP exactly, so any extra
        // flag fails the check.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        waitFor("return home") { screen.isFinishing }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        val home = shadowOf(screen).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.flags)
    }

    @Test
    fun fillInAnOrderFromAService() {
        // Worked prices: 45 per hour for 3 hours gives 135. add_image raises the count to 4,
        // giving 180. The 20 coupon needs at least 150, which 180 meets, so the total becomes 160.
        signInPudong()
        addCoupon("k1", 20, 150)
        val form = form("101")
        assertEquals(listOf("家庭日常保洁", "￥45/小时", "3", "￥135"),
            listOf(R.id.clean_type, R.id.price, R.id.number, R.id.total_price).map { text(form, it) })
        assertEquals(View.GONE, form.v<View>(R.id.field_assign_cleaner).visibility)

        pickAddress(form)
        assertEquals(listOf("李敏", "13800000001", "上海市上海市浦东新区世纪大道100号8号楼1201"),
            listOf(R.id.cleanName, R.id.cleanPhone, R.id.address).map { text(form, it) })
        pickTime(form, 2)
        assertEquals(tomorrow("10:00"), text(form, R.id.appointment_time))
        tap(form.v(R.id.add_image))
        assertEquals(listOf("4", "￥180"), listOf(R.id.number, R.id.total_price).map { text(form, it) })

        tap(form.v(R.id.discount_coupon))
        val coupons = opened(form, UsableDiscountCouponActivity::class.java)
        tap(coupon(coupons, "满150减20"))
        assertTrue(coupons.isFinishing)
        assertEquals(listOf("-20", "￥160"), listOf(R.id.discount_coupon, R.id.total_price).map { text(form, it) })
        form.v<EditText>(R.id.edt_remark).setText("家里有猫")

        tap(form.v(R.id.start_reserve))
        val order = order()
        assertEquals(order["OrderNo"].asString, opened(form, PresentSubscribeActivity::class.java).intent.getStringExtra("orderNo"))
        // Charge keeps the price before the coupon (180) and Amount the price after it (160).
        // OrderType is 2 here, while a booking that names a cleaner stores 1. Status and SubStatus
        // both start at 10.
        assertEquals(listOf("u1001", "101", "501", tomorrow("10:00"), "4", "180", "160", "k1", "家里有猫", "2", "10", "10"),
            listOf("UserId", "ProductId", "AddressId", "StartTime", "Count", "Charge", "Amount", "CouponId", "Remark",
                "OrderType", "Status", "SubStatus").map { order[it].asString })
        assertEquals(1, api.store.find("coupons", "Id", "k1")!!["IsExpired"].asInt)
    }

    @Test
    fun waitForACleaner() {
        // The service address joins the city with the stored address, so 上海市 appears twice.
        val waiting = book()
        assertEquals(listOf("正在预约", "2", "暂无", "家庭日常保洁(3小时)", "上海市上海市浦东新区世纪大道100号8号楼1201"),
            listOf(R.id.title_status, R.id.person_count, R.id.minute, R.id.time_and_area, R.id.service_address)
                .map { text(waiting, it) })
        assertEquals(View.GONE, waiting.v<View>(R.id.field_subscribe_success).visibility)
        // Read on a whole second of the countdown, so ten seconds later it shows ten less.
        later(1)
        val start = secondsLeft(waiting)
        // The countdown starts at half an hour. After a further second more than 1797 seconds must
        // remain, which allows for the little time the booking took.
        assertTrue(start > 29 * 60 + 57)

        later(10)
        assertEquals(start - 10, secondsLeft(waiting))
        post("stand-in/orders/${order()["OrderNo"].asString}/take?cleanerId=c2002")
        // The next of its refreshes, every ten seconds, finds the cleaner.
        later(10)
        // 135.00 is 45 times the unchanged count of 3.
        assertEquals(listOf("预约成功", "李秀英", "￥135.00", "1分钟"),
            listOf(R.id.title_status, R.id.clean_name, R.id.price, R.id.minute).map { text(waiting, it) })
        assertEquals(View.VISIBLE, waiting.v<View>(R.id.field_subscribe_success).visibility)
        // The countdown has stopped.
        val stopped = secondsLeft(waiting)
        later(20)
        assertEquals(stopped, secondsLeft(waiting))

        // Cancelled meanwhile (from the order list): the screen goes home.
        order().addProperty("SubStatus", 23)
        // The line above edits the live order row, so the backend's next answer carries SubStatus
        // 23, the same value a cancellation leaves. One manual refresh is enough for the screen to
        // close.
        tap(waiting.v(R.id.refresh))
        assertTrue(waiting.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(waiting).nextStartedActivity.component!!.className)
    }

    @Test
    fun aWithdrawnServiceStillShowsTheCleaner() {
        val waiting = book()
        // The product is removed before the order is taken. The service name still shows
        // afterwards, so the waiting screen gets it from somewhere other than the products table.
        api.store.table("products").remove(api.store.find("products", "ProductId", "101"))
        post("stand-in/orders/${order()["OrderNo"].asString}/take?cleanerId=c2002")
        tap(waiting.v(R.id.refresh))
        assertEquals(listOf("预约成功", "李秀英", "家庭日常保洁"),
            listOf(R.id.title_status, R.id.clean_name, R.id.clean_type).map { text(waiting, it) })
    }

    @Test
    fun theWaitingScreenTellsOfAFailedFixUntilClosed() {
        val waiting = book()
        locationFails()
        // A second waiting screen on the same intent, built while location fails; setup takes it
        // through create, start and resume.
        val again = Robolectric.buildActivity(PresentSubscribeActivity::class.java, waiting.intent).setup()
        idle()
        assertEquals("定位失败", toast())
        assertEquals(0, again.get().v<MapView>(R.id.mapView).childCount)
        // After the screen is destroyed and the toasts are cleared, two more seconds pass. No new
        // toast may appear, so nothing left by the destroyed screen still posts one.
        again.pause().stop().destroy()
        ShadowToast.reset()
        later(2)
        assertNull(toast())
    }

    @Test
    fun cancelAReservation() {
        val waiting = book()
        tap(waiting.v(R.id.cancel_subscribe))
        val cancel = opened(waiting, CancelSubscribeActivity::class.java)
        assertEquals(listOf("家庭日常保洁", "3小时"), listOf(R.id.clean_type, R.id.clean_time).map { text(cancel, it) })
        tap(cancel.v(R.id.confirm))
        // Confirming with no cause chosen is refused with a toast and leaves the order alone.
        assertEquals("请选择取消原因", toast())

        tap(cancel.v(R.id.field_cancel_cause))
        val causes = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        // The causes come in a popup window. The row at index 3 is 等待时间太长, and it is stored as
        // ReasonType 4.
        tap(rows(causes.contentView.findViewById<RecyclerView>(R.id.recyclerView))[3])
        tap(causes.contentView.findViewById(R.id.confirm))
        assertFalse(causes.isShowing)
        assertEquals("等待时间太长", text(cancel, R.id.cancel_cause))

        tap(cancel.v(R.id.confirm))
        assertEquals(listOf("23", "20", "等待时间太长", "4"),
            listOf("SubStatus", "Status", "Reason", "ReasonType").map { order()[it].asString })
        assertEquals("取消预约成功", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_des).text.toString())
        closesToHome(cancel)
    }

    @Test
    fun payFromTheCard() {
        // Worked card price: 135 at 9.5折 is 128.25. The 500 balance drops to 371.75, and the bill
        // records -128.25.
        val pay = payment(taken())
        // 不再提示 was left unticked.
        assertFalse(PreferencesUtils.getBoolean("no_longer_prompt", true))
        assertEquals(listOf("家庭日常保洁", "3小时"), listOf(R.id.clean_type, R.id.clean_time).map { text(pay, it) })
        val methods = rows(pay)
        assertEquals(listOf("会员卡支付", "微信支付", "支付宝支付"),
            methods.map { it.findViewById<TextView>(R.id.payment_name).text.toString() })
        assertEquals("余额￥500.00，享9.5折", methods[0].findViewById<TextView>(R.id.pay_hint_text).text.toString())

        tap(pay.v(R.id.payment))
        val password = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertEquals("￥128.25", password.contentView.findViewById<TextView>(R.id.pay_price).text.toString())
        // The six digits are set in one go; once idle runs, the popup has closed and the card
        // payment has gone through.
        password.contentView.findViewById<EditText>(R.id.edt_password).setText("123456")
        idle()
        assertFalse(password.isShowing)
        assertEquals(listOf("true", "41", "40", "128.25"), listOf("Paid", "SubStatus", "Status", "RealCharge").map { order()[it].asString })
        assertEquals(371.75, user()["Balance"].asDouble, 0.001)
        val bill = api.store.table("bills").last().asJsonObject
        assertEquals(listOf("家庭日常保洁", "2", "-128.25"), listOf("Name", "BillType", "AmountStr").map { bill[it].asString })
        closesToHome(pay)
    }

    @Test
    fun payWithWeChat() {
        val waiting = taken()
        // With no_longer_prompt stored as true, payment_price opens the payment screen directly,
        // without the reminder.
        PreferencesUtils.saveValue("no_longer_prompt", true)
        tap(waiting.v(R.id.payment_price))
        val pay = opened(waiting, OrderPaymentActivity::class.java)
        tap(rows(pay)[1])
        tap(pay.v(R.id.payment))
        assertEquals(pay.getString(R.string.starting_weChat_payments), toast())

        // WeChat answers that the user paid; its server tells the backend.
        val resp = PayResp()
        resp.errCode = 0
        // errCode 0 is the WeChat SDK's success code. The order is only checked after
        // PaymentProvider.confirm, which plays the notice from WeChat's server.
        weChatAnswers(pay, resp, WXPayEntryActivity::class.java)
        PaymentProvider.confirm(api, order()["OrderNo"].asString)
        assertEquals(listOf("true", "41"), listOf("Paid", "SubStatus").map { order()[it].asString })
        closesToHome(pay)
    }

    @Test
    fun bookACleanerFromHerServices() {
        signInPudong()
        // Her 10:00 tomorrow is taken by another customer's order.
        api.store.table("orders").add(JsonObject().apply {
            // This order of another customer takes c2001's 10:00 tomorrow, which is slot 2 in her
            // date screen.
            addProperty("OrderNo", "S1"); addProperty("UserId", "u2002"); addProperty("CleanerId", "c2001")
            addProperty("StartTime", tomorrow("10:00")); addProperty("Status", 90); addProperty("SubStatus", 90)
        })
        val detail = launch(CleanerDetailActivity::class.java, Intent().putExtra("cleanerId", "c2001"))
        tap(detail.v(R.id.immediately_subscribe))
        val services = opened(detail, SelectServiceProjectActivity::class.java)
        val list = rows(services)
        // Group headers and services share one list, so each label is read from group_title or,
        // failing that, from name. Row 4 is 民宿日常保洁.
        assertEquals(listOf("家庭保洁", "家庭日常保洁", "家庭深度保洁", "民宿保洁", "民宿日常保洁"),
            list.map { (it.findViewById<TextView>(R.id.group_title) ?: it.findViewById<TextView>(R.id.name)).text.toString() })
        tap(list[4])
        val form = opened(services, WriteOrderActivity::class.java)
        assertEquals("c2001", form.intent.getStringExtra("cleanerId"))
        assertEquals(View.VISIBLE, form.v<View>(R.id.field_assign_cleaner).visibility)
        assertEquals(listOf("王芳", "已接单126  评价3  好评67%"), listOf(R.id.cleaner_name, R.id.cleaner_des).map { text(form, it) })

        pickAddress(form)
        tap(form.v(R.id.appointment_time))
        val dates = opened(form, SelectServiceDateActivity::class.java)
        tap(rows(dates, R.id.weekRecyclerView)[1])
        val slots = rows(dates, R.id.timeRecyclerView)
        // The taken slot is marked. Choosing it and confirming leaves the appointment time empty,
        // and slot 3 is then accepted.
        assertEquals(View.VISIBLE, slots[2].findViewById<View>(R.id.time_status).visibility)
        tap(slots[2])
        tap(dates.v(R.id.confirm_service_time))
        assertEquals("", text(form, R.id.appointment_time))
        pickTime(form, 3, SelectServiceDateActivity::class.java)

        tap(form.v(R.id.select_house_area))
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 0)
        idle()
        assertEquals(listOf("两室", "￥80/次", "￥80"), listOf(R.id.select_house_area, R.id.service_price, R.id.total_price).map { text(form, it) })
        tap(form.v(R.id.add_image))
        assertEquals("￥160", text(form, R.id.total_price))
        tap(form.v(R.id.start_reserve))
        opened(form, PresentSubscribeActivity::class.java)
        assertEquals(listOf("c2001", "1", "0", "2", "两室", "160"),
            listOf("CleanerId", "OrderType", "UseOtherCleaner", "SizeType", "SizeInfo", "Amount").map { order()[it].asString })
    }

    @Test
    fun theFormOpensWithoutACleanerId() {
        signInPudong()
        // The form is started directly with only a productId. It still loads the service and keeps
        // the assigned-cleaner field hidden.
        val form = launch(WriteOrderActivity::class.java, Intent().putExtra("productId", "101"))
        assertEquals("家庭日常保洁", text(form, R.id.clean_type))
        assertEquals(View.GONE, form.v<View>(R.id.field_assign_cleaner).visibility)
    }

    @Test
    fun theFormChecksItsFields() {
        signInPudong()
        // filter returns a new list, so rows can be removed from the table while iterating that
        // copy. With no coupon left, the coupon button only shows a toast and starts nothing.
        with(api.store.table("coupons")) { filter { it.asJsonObject["UserId"].asString == "u1001" }.forEach { remove(it) } }
        val form = form("201")
        tap(form.v(R.id.reduce_image))
        assertEquals("1", text(form, R.id.number))
        tap(form.v(R.id.discount_coupon))
        assertEquals("暂无可用优惠券", toast())
        assertNull(shadowOf(form).nextStartedActivity)

        // The checks come in a fixed order: the address first, then the time.
        tap(form.v(R.id.start_reserve))
        assertEquals("请先选择地址", toast())
        pickAddress(form)
        tap(form.v(R.id.start_reserve))
        assertEquals("请选择上门时间", toast())
        pickTime(form, 0)

        // A second form for the same product and slot, made before the first one books. The coupon
        // k2 needs 100, which the count of 1 does not reach; after add_image the coupon passes and
        // the slot conflict shows instead. k2 stays unused, and only the first order exists.
        addCoupon("k2", 30, 100)
        val again = form("201")
        pickAddress(again)
        pickTime(again, 0)
        // Meanwhile the first form books that time.
        tap(form.v(R.id.start_reserve))
        opened(form, PresentSubscribeActivity::class.java)
        tap(again.v(R.id.discount_coupon))
        tap(coupon(opened(again, UsableDiscountCouponActivity::class.java), "满100减30"))
        tap(again.v(R.id.start_reserve))
        assertEquals("订单金额不满足优惠券使用条件", toast())
        tap(again.v(R.id.add_image))
        tap(again.v(R.id.start_reserve))
        assertEquals("该时间段不可预约，请重新选择", toast())
        assertEquals(0, api.store.find("coupons", "Id", "k2")!!["IsExpired"].asInt)
        assertEquals(1, api.store.table("orders").size())
    }

    @Test
    fun cardAndAlipayBranches() {
        val pay = payment(taken())
        // vip_level 0 sends the card button to MemberCardActivity, and IsSetPayPwd 0 sends it to
        // ModifyPayPasswordActivity, before any password is asked for.
        PreferencesUtils.saveValue("vip_level", 0)
        tap(pay.v(R.id.payment))
        assertEquals(MemberCardActivity::class.java.name, shadowOf(pay).nextStartedActivity.component!!.className)
        PreferencesUtils.saveValue("vip_level", 1)
        PreferencesUtils.saveValue("IsSetPayPwd", 0)
        tap(pay.v(R.id.payment))
        assertEquals(ModifyPayPasswordActivity::class.java.name, shadowOf(pay).nextStartedActivity.component!!.className)

        PreferencesUtils.saveValue("IsSetPayPwd", 1)
        // Each call opens the password popup again, enters the digits, runs pending work and
        // returns the toast that followed.
        fun password(digits: String): String? {
            tap(pay.v(R.id.payment))
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
                .findViewById<EditText>(R.id.edt_password).setText(digits)
            idle()
            return toast()
        }
        assertEquals("支付密码错误", password("654321"))
        // A balance of 100 is below the 128.25 due, so the correct password is refused too, and
        // the order stays unpaid.
        user().addProperty("Balance", 100)
        assertEquals("会员卡余额不足", password("123456"))
        assertEquals(false, order()["Paid"].asBoolean)

        // Clearing the toasts first means waitFor only ends on Alipay's own answer. After the
        // cancel, SubStatus is 90, not the paid 41.
        ShadowToast.reset()
        tap(rows(pay)[2])
        tap(pay.v(R.id.payment))
        waitFor("Alipay's answer") { toast() != null }
        assertEquals("已取消支付", toast())
        assertEquals(90, order()["SubStatus"].asInt)
    }

    @Test
    fun anOrderNobodyTakesGoesHomeAfterHalfAnHour() {
        val waiting = book()
        // 29 × 60 + 50 = 1790 seconds is short of the half hour (1800), so the screen is still
        // open. Eleven more seconds make 1801: the countdown reads 00:00 and the screen goes home.
        later(29 * 60 + 50)
        assertFalse(waiting.isFinishing)
        later(11)
        assertEquals("00:00", text(waiting, R.id.count_down))
        assertTrue(waiting.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(waiting).nextStartedActivity.component!!.className)
    }
}

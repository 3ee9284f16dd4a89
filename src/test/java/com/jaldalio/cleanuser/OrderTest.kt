/*
 * Drives the customer app's order screens under Robolectric: each test seeds rows in `api.store`
 * or books orders through the api, launches a screen, taps through rows and buttons, and checks
 * shown text, started intents, toasts and the store afterwards. The helpers stack on one another:
 * `tall` lays a list out so its rows are bound, `rows`, `row` and `orderNos` read it, `page`
 * reaches the list of the pager's current tab, and `detail` joins `orders`, `orderNos` and a tap
 * to open one order. Orders move between states only through posted routes (`book`, `take`,
 * `PaymentProvider.confirm`, the cleaner steps). Screens showing an order are then left and
 * returned to with `again` before being read.
 */
package com.jaldalio.cleanuser

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import backend.PaymentProvider
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jaldalio.cleanuser.event.DeleteOrderEvent
import com.jaldalio.cleanuser.mvp.v.activity.MainActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.ApplyRefundActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.CancelSubscribeActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.CheckCleanDetailActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.CheckImageActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.CommentActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.MySubscribeActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.OrderActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.OrderDetailActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.OrderPaymentActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.PreviewVideoActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.PriceSpreadActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.RefundDetailActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.TailAfterOrderActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.WriteOrderActivity
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.DoubleUtils
import io.reactivex.plugins.RxJavaPlugins
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * My orders: the five lists (from the me tab), an order's detail and its actions, its trace, refunds,
 * making up a price difference, rating and the cleaning result. Orders are booked with the request the
 * order form sends; the cleaner's part and the payment provider's are played through the stand-in's routes.
 */
class OrderTest : AppTest() {

    /**
     * Generic `findViewById` whose type is fixed at the call site, so `v<EditText>` and `v<View>`
     * share one helper; a mismatched type fails only where the view is used.
     */
    private fun <T : View> Activity.v(id: Int): T = findViewById(id)

    /**
     * Reads the view's current text as a `String` for comparisons; the overload below does the
     * same inside a row.
     */
    private fun text(activity: Activity, id: Int) = activity.v<TextView>(id).text.toString()

    private fun text(row: View, id: Int) = row.findViewById<TextView>(id).text.toString()

    /** The list laid out on a tall screen, each row bound (which loads the next pages). */
    private fun tall(list: RecyclerView): RecyclerView {
        // Each of the four rounds first runs `idle` so pending replies and posted work land, then
        // measures and lays out at 1080 by 40000 pixels so every row the adapter holds gets a
        // holder. Rows added by a page that arrives late show up in the next round, so at most
        // four rounds of growth are seen.
        repeat(4) {
            idle()
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 40000)
        }
        return list
    }

    /** The rows as shown now (the screen's own layout pass later recycles those below its end). */
    private fun rows(list: RecyclerView): List<View> =
        (0 until (tall(list).adapter as BaseQuickAdapter<*, *>).data.size).map { list.findViewHolderForAdapterPosition(it)!!.itemView }

    /**
     * Uses the screen's `R.id.recyclerView` unless another id is given, as the comment screen's
     * tag list does.
     */
    private fun rows(activity: Activity, id: Int = R.id.recyclerView) = rows(activity.v<RecyclerView>(id))

    /**
     * Lays the list out again before reading, so a row a late page has just added is found; an
     * index past the bound rows gives null and the `!!` throws.
     */
    private fun row(list: RecyclerView, i: Int): View = tall(list).findViewHolderForAdapterPosition(i)!!.itemView

    /** The list of the order tab shown. */
    private fun page(orders: OrderActivity): RecyclerView {
        // Goes through the adapter rather than the fragment manager so the list matches whichever
        // tab `currentItem` now names.
        val pager = orders.v<ViewPager>(R.id.view_pager)
        // The cast assumes the pager's items are fragments, and `requireView` throws if that tab's
        // view has not been created.
        val tab = pager.adapter!!.instantiateItem(pager, pager.currentItem) as Fragment
        return tab.requireView().findViewById(R.id.recyclerView)
    }

    /** A row's buttons, laid out with it. */
    private fun buttons(row: View): List<View> = row.findViewById<RecyclerView>(R.id.recyclerView).let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Taps the first button in the row whose label matches; `first` throws if the row has no such
     * button, which fails the test with the label missing.
     */
    private fun button(row: View, label: String) = tap(buttons(row).first { text(it, R.id.button) == label })

    /** The order numbers of the rows, as tapping each opens its detail. */
    private fun orderNos(list: RecyclerView, from: Activity): List<String> = rows(list).indices.map {
        // Each tap starts the detail screen and `started` takes that intent off the queue at once,
        // so the next row's tap is read from a clean queue and the numbers come back in row order.
        tap(row(list, it))
        started(from, OrderDetailActivity::class.java).getStringExtra("orderNo")!!
    }

    /**
     * `nextStartedActivity` removes the intent it returns, so every call consumes one start; the
     * class check makes a tap that opened the wrong screen fail here rather than at a missing
     * extra.
     */
    private fun started(from: Activity, type: Class<*>): Intent = shadowOf(from).nextStartedActivity.also {
        assertEquals(type.name, it.component!!.className)
    }

    /**
     * Used after the order changes on the server, so that the screen's next read shows the new
     * state.
     */
    private fun again(screen: Activity) {
        leave(screen)
        comeBack(screen)
    }

    /**
     * Looks the order up by its `OrderNo` field; null once the order is deleted, which the delete
     * checks rely on.
     */
    private fun order(no: String): JsonObject? = api.store.find("orders", "OrderNo", no)

    /**
     * Posts straight to the api with a fresh OkHttp client, outside the app's own client, and
     * parses the whole reply as one JSON object; `use` closes the response after reading.
     */
    private fun call(path: String, body: RequestBody): JsonObject {
        val request = Request.Builder().url(api.baseUrl() + path).post(body).build()
        OkHttpClient().newCall(request).execute().use { return JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /** A request that must succeed: the order form's, or a route playing another party. */
    private fun post(path: String, body: RequestBody = ByteArray(0).toRequestBody()): JsonObject =
        call(path, body).also { assertEquals(it.toString(), 0, it["Code"].asInt) }

    /**
     * Each `book` takes the next hour, so within one test the first booking starts at 08:00 and
     * the second at 09:00. JUnit builds a new instance per test, so every test starts again at 8.
     */
    private var hour = 8

    /** The seed customer books the product for tomorrow at her Pudong address, as the order form sends it. */
    private fun book(productId: String = "101"): String {
        // Tomorrow is taken from the device clock, so the start time is always after now whenever
        // the test runs.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.time
        val body = JsonObject().apply {
            addProperty("AddressId", "501"); addProperty("ProductId", productId); addProperty("UseOtherCleaner", 1)
            // `%02d` pads the hour, giving a start such as `yyyy-MM-dd 08:00`.
            addProperty("StartTime", SimpleDateFormat("yyyy-MM-dd").format(tomorrow) + String.format(" %02d:00", hour++))
            // Product 101 is booked for a count of 3, which the lists and detail show as 3小时; any
            // other product gets a count of 1.
            addProperty("Count", if (productId == "101") 3 else 1)
        }
        // `post` has already asserted `Code` 0, so `Info` holds the new order's number.
        return post("api/v1/users/u1001/orders/create", body.toString().toRequestBody("application/json".toMediaType()))["Info"].asString
    }

    /** Booked, taken by the cleaner and paid (the payment provider tells the backend). */
    private fun paid(productId: String = "101", cleanerId: String = "c2002"): String = book(productId).also {
        // The take must come before the payment: the order reaches 待支付 only once taken, and
        // `followAnOrder` expects the acceptance step before the payment step.
        post("stand-in/orders/$it/take?cleanerId=$cleanerId")
        PaymentProvider.confirm(api, it)
    }

    /** The cleaner's steps, as the cleaners' app reports them. */
    private fun cleaner(no: String, vararg steps: String) = steps.forEach { post("stand-in/orders/$no/cleaner?step=$it") }

    /** The cleaner finishes, sending her photos and a video. */
    private fun finish(no: String, vararg photos: String) = post("stand-in/orders/$no/cleaner?step=finish",
        MultipartBody.Builder().setType(MultipartBody.FORM).apply {
            // Photos become form parts `image0`, `image1` and so on, each holding its own file
            // name's bytes; one fixed video part is always added.
            photos.forEachIndexed { i, name -> addFormDataPart("image$i", name, name.toByteArray().toRequestBody()) }
            addFormDataPart("video", "done.mp4", "video".toByteArray().toRequestBody())
        }.build())

    /** An order as the stand-in holds it, for the lists. */
    private fun stored(no: String, subStatus: Int, status: Int = subStatus / 10 * 10) = JsonObject().apply {
        // `status` defaults to the sub-status rounded down to tens by integer division, so 43
        // gives 40, 24 gives 20 and 90 stays 90. `Id` comes from the store's counter, so later
        // rows sort first in the lists.
        addProperty("OrderNo", no); addProperty("Id", api.store.nextId()); addProperty("UserId", "u1001")
        addProperty("SubStatus", subStatus); addProperty("Status", status); addProperty("ProductId", 101)
        addProperty("Name", "家庭日常保洁"); addProperty("ImageUrl", ""); addProperty("Address", "浦东新区世纪大道100号")
        addProperty("StartTime", "2024-06-01 10:00"); addProperty("Charge", 135); addProperty("RealCharge", 135)
        // 0 means no price difference has been paid; `eachStateHasItsButtonsAndTheyAct` sets 1 on
        // S43 to reach the "already done" toast.
        addProperty("CleanTypeString", "服务时长"); addProperty("OrderCountString", "3小时"); addProperty("IsHasExtraMoney", 0)
    }.also { api.store.table("orders").add(it) }

    /** The seed customer, signed in, with her card as the me tab stores it. */
    private fun customer() {
        // Signs in first, then saves the two values before any screen is launched, so the screens
        // find them when they are created.
        signIn()
        PreferencesUtils.saveValue("vip_level", 1)
        PreferencesUtils.saveValue("IsSetPayPwd", 1)
    }

    /** My orders on a tab. */
    private fun orders(index: Int): OrderActivity {
        customer()
        // The `index` extra picks the selected tab, in the order the first test checks: all,
        // booked, unpaid, under way, to rate.
        return launch(OrderActivity::class.java, Intent().putExtra("index", index))
    }

    /** The order's detail, opened from its row in my orders. */
    private fun detail(no: String): OrderDetailActivity {
        // Opens the all tab so an order in any state can be found. `indexOf` gives -1 for an order
        // that is not listed, and `row` then throws, so the order must already be in the store.
        val orders = orders(0)
        val at = orderNos(page(orders), orders).indexOf(no)
        tap(row(page(orders), at))
        return opened(orders, OrderDetailActivity::class.java)
    }

    /**
     * The detail screen lists its actions as rows of `R.id.recyclerView`, each labelled in
     * `R.id.button`; the labels are returned in screen order.
     */
    private fun detailButtons(detail: Activity) = rows(detail).map { text(it, R.id.button) }

    private fun detailButton(detail: Activity, label: String) = tap(rows(detail).first { text(it, R.id.button) == label })

    /** The gallery picks these pictures (small PNG files) and answers as PictureSelector does. */
    private fun galleryPicks(screen: Activity, vararg names: String) {
        // PictureSelector's static `lastClickTime` is zeroed through reflection so the upload tap
        // is not taken as a repeat of an earlier tap.
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        tap(screen.v(R.id.upload_image))
        // The for-result intent is kept so the result can be sent back to it. The same start is
        // also recorded as a plain start and is drained here, so later `started` calls see the
        // next screen.
        val started = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).nextStartedActivity
        val media = names.mapIndexed { i, name ->
            val file = File(screen.cacheDir, name)
            // Each picture is one pixel wider than the one before (4, 5 and so on), so the files
            // differ in bytes and `applyForARefund` can tell `r2.png` from `r1.png` by content.
            file.outputStream().use { Bitmap.createBitmap(4 + i, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            // `path` and `compressPath` both point at the file and it is marked as compressed, so
            // whichever path the screen reads finds the same bytes.
            LocalMedia().apply { path = file.path; compressPath = file.path; isCompressed = true; mimeType = "image/png" }
        }
        // Sends RESULT_OK with PictureSelector's own result intent back to the screen, then `idle`
        // lets the picked pictures appear.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(media))
        idle()
    }

    @Test
    fun myOrdersByStateFromTheMeTab() {
        // Stored in the order A to E with rising ids, so the all tab lists them newest first, E to
        // A. Each state tab shows only its matching order, and 23 (status 20) appears under no
        // state tab.
        stored("A", 10); stored("B", 90); stored("C", 41); stored("D", 50); stored("E", 23)
        customer()
        PreferencesUtils.saveValue("is_consent_protocol", true)
        val main = launch(MainActivity::class.java)
        tap(main.v(R.id.tab_me))
        // Each me-tab entry is paired with the orders its tab should list; the entry's position is
        // also the tab it must select.
        val entries = listOf(R.id.field_service_all_order to listOf("E", "D", "C", "B", "A"), R.id.field_service_waiting to listOf("A"),
            R.id.field_service_obligation to listOf("B"), R.id.field_service_underway to listOf("C"), R.id.field_service_comment to listOf("D"))
        entries.forEachIndexed { index, (entry, shown) ->
            tap(main.v(entry))
            val orders = opened(main, OrderActivity::class.java)
            val tabs = orders.v<TabLayout>(R.id.tabs)
            assertEquals("全部 预约中 待支付 进行中 待评价", (0 until tabs.tabCount).joinToString(" ") { tabs.getTabAt(it)!!.text!! })
            assertEquals(index, tabs.selectedTabPosition)
            assertEquals(shown, orderNos(page(orders), orders))
        }
        val all = launch(OrderActivity::class.java)
        val list = rows(page(all))
        // Statuses in row order for E(23), D(50), C(41), B(90) and A(10).
        assertEquals(listOf("已失效", "待评价", "进行中(已支付)", "待支付", "预约中"), list.map { text(it, R.id.orderStatus) })
        // Row 0 is E; a `Charge` of 135 is shown with two decimals.
        assertEquals(listOf("家庭日常保洁", "服务时长：3小时", "服务地址：浦东新区世纪大道100号", "上门时间：2024-06-01 10:00", "135.00"),
            listOf(R.id.cleanType, R.id.service_duration, R.id.address, R.id.startTime, R.id.orderPrice).map { text(list[0], it) })
    }

    @Test
    fun theListsPageAndShowTheEmptyView() {
        // Twelve orders at sub-state 42 (status 40) all belong to tab 3, and `orderNos` reaching
        // P0 shows that every further page was loaded.
        repeat(12) { stored("P$it", 42) }
        val orders = orders(3)
        assertEquals((11 downTo 0).map { "P$it" }, orderNos(page(orders), orders))

        // Pulled down: the list is read again from its start.
        order("P11")!!.addProperty("SubStatus", 45)
        api.store.table("orders").remove(order("P0"))
        // The tab's fragment is itself the refresh listener, so calling `onRefresh` on it runs the
        // same reload as a pull-down.
        val pager = orders.v<ViewPager>(R.id.view_pager)
        (pager.adapter!!.instantiateItem(pager, 3) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        val list = rows(page(orders))
        // Eleven rows remain because the reload starts again from the store, where P0 is gone. P11
        // is still in tab 3 because only its `SubStatus` changed and its `Status` stays 40.
        assertEquals(11, list.size)
        assertEquals("进行中(已结束)", text(list[0], R.id.orderStatus))

        // Nothing to rate: the empty view.
        pager.currentItem = 4
        // Tab 4 lists sub-state 50 and none is stored, so it is empty.
        val empty = page(orders)
        rows(empty)
        // With no data, the adapter's single item is its empty view.
        assertEquals(1, empty.adapter!!.itemCount)
        assertTrue((empty.adapter as BaseQuickAdapter<*, *>).emptyView.isShown)
    }

    @Test
    fun aPageLostToTheNetworkIsAskedForAgain() {
        repeat(12) { stored("P$it", 42) }
        // After the helper makes a next-page request fail and then succeed, all twelve stored
        // orders are in the adapter, none of them twice.
        val list = page(orders(0))
        nextPageFailsThenComes(list)
        assertEquals(12, (list.adapter as BaseQuickAdapter<*, *>).data.size)
    }

    @Test
    fun aTabWhoseViewIsGoneHearsNoEvents() {
        val crashes = ArrayList<Throwable>()
        // Errors that reach no subscriber go to RxJava's plugin handler; collecting them turns a
        // crash in a tab's event handler into a failed assertion.
        RxJavaPlugins.setErrorHandler { crashes.add(it) }
        val orders = orders(0)
        val pager = orders.v<ViewPager>(R.id.view_pager)
        (4 downTo 0).forEach { pager.currentItem = it; idle() }
        // Visiting tabs 4 down to 0 creates every tab, so all five pager fragments exist before
        // their views are taken down.
        val tabs = orders.supportFragmentManager.fragments.filter { it.id == R.id.view_pager }
        assertEquals(5, tabs.size)
        // The tabs' views are destroyed and made again (as a pager or the back stack does) while an order is deleted.
        tabs.forEach { orders.supportFragmentManager.beginTransaction().detach(it).commitNow() }
        // Posted while every tab is detached, so each tab's subscriber runs with no view.
        RxBus.post(DeleteOrderEvent())
        idle()
        tabs.forEach { orders.supportFragmentManager.beginTransaction().attach(it).commitNow() }
        // An empty list means no handler threw while its view was gone.
        assertEquals(listOf<Throwable>(), crashes)
    }

    @Test
    fun myBookingsPulledDownAreNotRepeated() {
        val bookings = launch(MySubscribeActivity::class.java)
        bookings.onRefresh()
        // After a pull-down the adapter holds the 100 items of one load, not the first load plus
        // the reload.
        assertEquals(100, (bookings.v<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<*, *>).data.size)
    }

    @Test
    fun eachStateHasItsButtonsAndTheyAct() {
        // Sixteen sub-states; stored in this order, the list shows them reversed.
        val states = listOf(10, 21, 22, 23, 24, 25, 26, 27, 41, 42, 43, 44, 45, 50, 80, 90)
        states.forEach { stored("S$it", it) }
        // Only S43 is marked as already paid for a difference, so its button answers with a toast
        // instead of opening a screen.
        order("S43")!!.addProperty("IsHasExtraMoney", 1)
        val orders = orders(0)
        val list = page(orders)
        // States not in this map (21 to 23, 25 to 27, 80) show the two default buttons given
        // below.
        val expected = mapOf(10 to "取消预约", 24 to "退款中 再次预约", 41 to "申请退款", 42 to "申请退款", 43 to "补差价",
            44 to "申请退款", 45 to "确认订单", 50 to "删除订单 再次预约 去评价", 90 to "取消预约 立即支付")
        assertEquals(states.reversed().map { expected[it] ?: "删除订单 再次预约" },
            rows(list).map { row -> buttons(row).joinToString(" ") { text(it, R.id.button) } })
        // Maps a state to its row by reversing the store order; for example 10 sits at index 0 and
        // is row 15, and 90 sits at index 15 and is row 0.
        fun of(state: Int) = row(list, states.size - 1 - states.indexOf(state))

        button(of(10), "取消预约")
        assertEquals("S10", started(orders, CancelSubscribeActivity::class.java).getStringExtra("orderNo"))
        button(of(90), "立即支付")
        assertEquals("order", started(orders, OrderPaymentActivity::class.java).getStringExtra("status"))
        button(of(24), "退款中")
        assertEquals("3小时", started(orders, RefundDetailActivity::class.java).getStringExtra("duration"))
        button(of(41), "申请退款")
        assertEquals(135f, started(orders, ApplyRefundActivity::class.java).getFloatExtra("charge", 0f))
        button(of(43), "补差价")
        assertEquals("您已操作过补差价,不能再次操作", toast())
        button(of(50), "去评价")
        assertEquals("保洁项目-家庭日常保洁", started(orders, CommentActivity::class.java).getStringExtra("cleaner_service_project"))
        button(of(80), "再次预约")
        assertEquals("101", started(orders, WriteOrderActivity::class.java).getStringExtra("productId"))

        // Confirming moves S45 from 45 to 50 in the store.
        button(of(45), "确认订单")
        assertEquals("确认成功", toast())
        assertEquals(50, order("S45")!!["SubStatus"].asInt)
        // The first delete is dismissed through the dialog's negative button and the order stays;
        // only the positive button deletes it.
        button(of(80), "删除订单")
        tapDialog(R.id.negative)
        assertTrue(order("S80") != null)
        button(of(80), "删除订单")
        tapDialog(R.id.positive)
        assertEquals("删除成功", toast())
        assertEquals(null, order("S80"))
        // One order fewer means the deleted row has left the list.
        assertEquals(states.size - 1, rows(list).size)
    }

    @Test
    fun anOrdersDetailAndItsActions() {
        val no = book()
        val detail = detail(no)
        assertEquals(listOf("预约中", "等待保洁师接单", "家庭日常保洁", "3小时", "订单编号    $no", "联系人    李敏"),
            listOf(R.id.order_title, R.id.order_status, R.id.service_project, R.id.effort, R.id.order_number, R.id.contacts).map { text(detail, it) })
        // The cleaner section is hidden while no cleaner has taken the order.
        assertEquals(View.GONE, detail.v<View>(R.id.field_clean_info).visibility)
        detailButton(detail, "取消预约")
        assertEquals("服务时长 3小时", started(detail, CancelSubscribeActivity::class.java).getStringExtra("duration"))

        // Once cleaner c2002 takes the order it becomes 待支付 and the detail offers payment.
        post("stand-in/orders/$no/take?cleanerId=c2002")
        again(detail)
        assertEquals(listOf("待支付", "李秀英"), listOf(R.id.order_title, R.id.clean_name).map { text(detail, it) })
        assertEquals(listOf("取消预约", "立即支付"), detailButtons(detail))
        detailButton(detail, "立即支付")
        assertEquals(no, started(detail, OrderPaymentActivity::class.java).getStringExtra("orderNo"))

        PaymentProvider.confirm(api, no)
        again(detail)
        // Nothing is discounted here, so the total equals the ￥135.00 cost.
        assertEquals(listOf("进行中(已支付)", "保洁师将按时上门", "￥135.00", "-￥0.00", "-￥0.00", "￥135.00"),
            listOf(R.id.order_title, R.id.order_status, R.id.cost, R.id.discount_price, R.id.member_card_discounts_price,
                R.id.total_price_value).map { text(detail, it) })
        // Copying puts the order number on the system clipboard as its first item.
        tap(detail.v(R.id.copy_order_number))
        assertEquals("复制成功", toast())
        val clipboard = detail.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(no, clipboard.primaryClip!!.getItemAt(0).text.toString())
        detailButton(detail, "申请退款")
        assertEquals(135f, started(detail, ApplyRefundActivity::class.java).getFloatExtra("charge", 0f))

        // The cleaner's steps are posted in order (go, start, then finish with one photo) before
        // the detail is read again.
        cleaner(no, "go", "start")
        finish(no, "p1.png")
        again(detail)
        assertEquals("进行中(已结束)", text(detail, R.id.order_title))
        // A home cleaning's result is not shown (only those of B&B cleanings are).
        assertEquals(View.GONE, detail.v<View>(R.id.field_check_image_video).visibility)
        detailButton(detail, "确认订单")
        assertEquals("确认成功", toast())
        assertEquals(listOf("待评价", "删除订单 再次预约 去评价"), listOf(text(detail, R.id.order_title), detailButtons(detail).joinToString(" ")))
        detailButton(detail, "再次预约")
        // Booking again from this detail passes an empty `cleanerId`.
        assertEquals("", started(detail, WriteOrderActivity::class.java).getStringExtra("cleanerId"))
        detailButton(detail, "去评价")
        assertEquals("李秀英", started(detail, CommentActivity::class.java).getStringExtra("cleaner_name"))
        detailButton(detail, "删除订单")
        assertEquals("删除成功", toast())
        // Deleting from the detail also closes the screen, and the order is gone from the store.
        assertTrue(detail.isFinishing)
        assertEquals(null, order(no))
    }

    @Test
    fun followAnOrder() {
        val no = paid()
        // Paid and then set off, so the trace holds four steps.
        cleaner(no, "go")
        val detail = detail(no)
        tap(detail.v(R.id.tail_after_order))
        val trace = opened(detail, TailAfterOrderActivity::class.java)
        val steps = rows(trace)
        assertEquals(listOf("订单已提交", "保洁师已接单", "订单已支付", "保洁师已出发"), steps.map { text(it, R.id.title) })
        assertEquals("李秀英正在前往服务地址", text(steps[3], R.id.content))
        // The line joining steps shows under every step except the last.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE), steps.map { it.findViewById<View>(R.id.line).visibility })
        // Each change of the order was a message to its customer.
        val messages = api.store.table("messages").map { it.asJsonObject }.filter { it["DataReference"].asString == no }
        // Submitting the order makes no message; the take, the payment and the departure make one
        // each.
        assertEquals(listOf("保洁师已接单", "订单已支付", "保洁师已出发"), messages.map { it["Title"].asString })
    }

    @Test
    fun applyForARefund() {
        val no = paid()
        val detail = detail(no)
        detailButton(detail, "申请退款")
        val refund = opened(detail, ApplyRefundActivity::class.java)
        assertEquals(listOf("家庭日常保洁", "服务时长 3小时", "申请退还前请与平台协商，退款金额可修改，最多￥135.0"),
            listOf(R.id.clean_type, R.id.clean_time, R.id.refund_max_money).map { text(refund, it) })
        // Each check taps confirm and reads the toast, so the order of the calls below is the
        // order the screen validates in: cause, then amount.
        fun confirm(expected: String) {
            tap(refund.v(R.id.confirm))
            assertEquals(expected, toast())
        }
        confirm("请选择退款原因")
        tap(refund.v(R.id.refund_cause))
        // The cause picker opens as a popup window, so it is reached through the application's
        // latest popup.
        val causes = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        tap(row(causes.contentView.findViewById(R.id.recyclerView), 1))
        tap(causes.contentView.findViewById(R.id.confirm))
        // Cause index 1 is saved as `ReasonType` "2", one more than its position in the picker.
        val cause = refund.resources.getStringArray(R.array.popup_refund_cause)[1]
        assertEquals(cause, text(refund, R.id.refund_cause))
        confirm("请输入退款金额")
        refund.v<EditText>(R.id.edt_refund_money).setText("135.5")
        // 135.5 is above the ￥135 paid, so it is refused; a lone "." counts as no amount.
        confirm("退款金额不能大于实付金额")
        refund.v<EditText>(R.id.edt_refund_money).setText(".")
        confirm("请输入退款金额")

        // Camera permission is granted before the gallery is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        galleryPicks(refund, "r1.png", "r2.png")
        // Deleting the first picture leaves only `r2.png`, which the saved refund must carry.
        tap(row(refund.v(R.id.recyclerView), 0).findViewById(R.id.delete))
        assertEquals(1, rows(refund).size)
        refund.v<EditText>(R.id.edt_refund_money).setText("100")
        refund.v<EditText>(R.id.edt_optional).setText("阿姨临时有事")
        tap(refund.v(R.id.select_image))
        confirm("申请退款成功，请等待平台审核")
        assertTrue(refund.isFinishing)
        val saved = api.store.table("refunds").single().asJsonObject
        // An amount typed as "100" is saved with two decimals.
        assertEquals(listOf(no, cause, "2", "100.00", "阿姨临时有事", "0"),
            listOf("OrderNo", "Reason", "ReasonType", "RefundAmount", "Remark", "IsBlack").map { saved[it].asString })
        // The picture left is the one sent.
        val image = saved.getAsJsonArray("Images").single().asString
        // Downloads the saved image URL and compares its bytes with `r2.png`, proving the kept
        // picture was the one uploaded.
        assertEquals(File(refund.cacheDir, "r2.png").readBytes().toList(), java.net.URL(image).readBytes().toList())
        // Applying moves the order to sub-state 24, status 20.
        assertEquals(listOf(24, 20), listOf("SubStatus", "Status").map { order(no)!![it].asInt })
    }

    @Test
    fun seeARefund() {
        // R1 is the only order, so it is row 0; its refund record carries one image.
        stored("R1", 24)
        api.store.table("refunds").add(JsonObject().apply {
            addProperty("OrderNo", "R1"); addProperty("UserId", "u1001"); addProperty("DateCreated", "2024-06-01 12:00")
            addProperty("Reason", "服务不满意"); addProperty("ReasonType", 3); addProperty("RefundAmount", "80.00")
            addProperty("Remark", "没打扫厨房"); addProperty("IsBlack", 1); addProperty("Status", 0)
            add("Images", JsonArray().apply { add(api.baseUrl() + "uploads/f1") })
        })
        val orders = orders(0)
        button(row(page(orders), 0), "退款中")
        val refund = opened(orders, RefundDetailActivity::class.java)
        assertEquals(listOf("家庭日常保洁", "3小时", "￥80.00", "服务不满意", "没打扫厨房", "R1", "2024-06-01 12:00"),
            listOf(R.id.clean_type, R.id.clean_time, R.id.refund_amount, R.id.refund_reason, R.id.refund_remark, R.id.order_no,
                R.id.apply_date).map { text(refund, it) })
        // The single image URL gives one picture row.
        assertEquals(1, rows(refund).size)
    }

    @Test
    fun makeUpThePriceDifference() {
        val no = paid()
        // The "extra" step after start leaves the order 保洁中 with a price difference to pay.
        cleaner(no, "go", "start", "extra")
        val detail = detail(no)
        assertEquals("进行中(保洁中)", text(detail, R.id.order_title))
        detailButton(detail, "补差价")
        val spread = opened(detail, PriceSpreadActivity::class.java)
        assertEquals(listOf("¥45", "￥45"), listOf(R.id.price, R.id.total_price).map { text(spread, it) })
        // Subtracting at 1 keeps 1; 0 is refused with a toast, and an emptied field goes back to
        // 1.
        tap(spread.v(R.id.subtractImage))
        assertEquals("1", text(spread, R.id.edt_number))
        spread.v<EditText>(R.id.edt_number).setText("0")
        assertEquals("请输入大于0的数字", toast())
        spread.v<EditText>(R.id.edt_number).setText("")
        assertEquals("1", text(spread, R.id.edt_number))
        tap(spread.v(R.id.additionImage))
        // Two units at ￥45 make ￥90.
        assertEquals(listOf("2", "￥90"), listOf(R.id.edt_number, R.id.total_price).map { text(spread, it) })

        // Paying closes the price screen and opens payment for the new record in `compensates`.
        tap(spread.v(R.id.promptly_payment))
        assertTrue(spread.isFinishing)
        val pay = opened(spread, OrderPaymentActivity::class.java)
        val makeUp = api.store.table("compensates").single().asJsonObject
        assertEquals(makeUp["OrderNo"].asString, pay.intent.getStringExtra("orderNo"))
        // The payment screen names the difference and shows the unit count as hours.
        assertEquals(listOf("家庭日常保洁补差价", "2小时"), listOf(R.id.clean_type, R.id.clean_time).map { text(pay, it) })
        tap(pay.v(R.id.payment))
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
            .findViewById<EditText>(R.id.edt_password).setText("123456")
        idle()
        // The balance is what remains after the ￥85.50 due is paid.
        assertEquals(414.5, api.store.find("users", "UserId", "u1001")!!["Balance"].asDouble, 0.001)

        again(detail)
        assertEquals(View.VISIBLE, detail.v<View>(R.id.difference).visibility)
        // ￥90.00 less a member discount of ￥4.50 (5% of 90) gives ￥85.50.
        assertEquals(listOf("￥90.00", "-￥4.50", "￥85.50"), listOf(R.id.make_up_the_difference,
            R.id.member_card_discounts_price_difference, R.id.total_price_value_difference).map { text(detail, it) })
        detailButton(detail, "补差价")
        // A second attempt at the difference is refused with a toast.
        assertEquals("您已操作过补差价,不能再次操作", toast())
    }

    @Test
    fun rateAFinishedOrder() {
        val no = paid()
        cleaner(no, "go", "start")
        finish(no)
        // The customer's confirm route moves the finished order to sub-state 50, which is what
        // places it on tab 4.
        post("api/v1/orders/$no/clean")
        val orders = orders(4)
        button(row(page(orders), 0), "去评价")
        val comment = opened(orders, CommentActivity::class.java)
        assertEquals(listOf("李秀英", "保洁项目-家庭日常保洁"), listOf(R.id.cleaner_name, R.id.cleaner_service_project).map { text(comment, it) })
        tap(comment.v(R.id.submit))
        assertEquals("请输入评价内容", toast())

        val stars = comment.v<View>(R.id.ratingBar)
        val time = SystemClock.uptimeMillis()
        // A single touch-up at 70% of the bar's width sets the rating that is later saved as 4
        // stars.
        stars.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, stars.width * 0.7f, 1f, 0))
        val tags = rows(comment, R.id.comment_recyclerView)
        assertEquals(comment.resources.getStringArray(R.array.comment).toList(), tags.map { text(it, R.id.comment) })
        // Tags 0 and 2 are picked, which the product comment saves as `CommentTypes` [0,2].
        tap(row(comment.v(R.id.comment_recyclerView), 0))
        tap(row(comment.v(R.id.comment_recyclerView), 2))
        // Toggling anonymity is what makes `IsAnonymous` true.
        tap(comment.v(R.id.anonymity_comment_image))
        comment.v<EditText>(R.id.edt_content).setText("准时到达，打扫得很干净")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        galleryPicks(comment, "c1.png")
        tap(comment.v(R.id.submit))
        assertEquals("评价成功", toast())
        assertTrue(comment.isFinishing)
        // The list hears of it: nothing is left to rate.
        assertEquals(1, page(orders).adapter!!.itemCount)
        assertEquals(0, (page(orders).adapter as BaseQuickAdapter<*, *>).data.size)

        val product = api.store.table("product_comments").last().asJsonObject
        val ofCleaner = api.store.table("cleaner_comments").last().asJsonObject
        assertEquals(listOf("101", "准时到达，打扫得很干净", "4", "true", "[0,2]", "李女士"),
            listOf("ProductId", "Content", "StarCount", "IsAnonymous", "CommentTypes", "NickName").map { product[it].toString().trim('"') })
        assertEquals(listOf("c2002", "4"), listOf("CleanerId", "StarCount").map { ofCleaner[it].asString })
        assertEquals(1, product.getAsJsonArray("CommentImages").size())
        // Rating moves the order on to sub-state 80.
        assertEquals(80, order(no)!!["SubStatus"].asInt)
    }

    @Test
    fun seeTheCleaningResult() {
        // Product 201 with cleaner c2001 (count 1), whose detail shows the result section that a
        // home cleaning hides.
        val no = paid("201", "c2001")
        cleaner(no, "go", "start")
        finish(no, "p1.png", "p2.png")
        val detail = detail(no)
        tap(detail.v(R.id.field_check_image_video))
        val result = opened(detail, CheckCleanDetailActivity::class.java)
        assertEquals("王芳", text(result, R.id.clean_name))
        // The result's date is the order's `DateComplete`, set when the cleaner finished.
        assertEquals(order(no)!!["DateComplete"].asString, text(result, R.id.create_date))
        assertEquals(View.VISIBLE, result.v<View>(R.id.check_video).visibility)
        val images = rows(result)
        assertEquals(2, images.size)
        // Opening the second image starts the viewer at 2/2, and paging to the first shows 1/2.
        tap(row(result.v(R.id.recyclerView), 1))
        val viewer = opened(result, CheckImageActivity::class.java)
        assertEquals("2/2", text(viewer, R.id.image_title))
        viewer.v<ViewPager>(R.id.view_pager).currentItem = 0
        assertEquals("1/2", text(viewer, R.id.image_title))

        tap(result.v(R.id.check_video))
        val video = opened(result, PreviewVideoActivity::class.java)
        // The video URL passed on is the order's `CompleteVideo`.
        assertEquals(order(no)!!["CompleteVideo"].asString, video.intent.getStringExtra("video_url"))
        tap(video.v(R.id.icon_back))
        assertTrue(video.isFinishing)
    }
}

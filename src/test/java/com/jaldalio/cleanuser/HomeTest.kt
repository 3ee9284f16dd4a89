/*
 * Robolectric tests drive the app's home tab and the screens reached from it against a backend
 * reached through `api.store`, whose JSON tables a test may edit before or during a run to shape
 * what the app loads next. Each test sets up state with helpers such as locateAt, signIn and
 * stored consent, starts StartActivity and then MainActivity through openHome, and reads views
 * from the HomeFragment and from the activities it starts. Lists are read by forcing a measure and
 * layout pass so that a view holder exists for every adapter position, and banners are read
 * through the ViewPager they hold. Started intents are popped one at a time from the shadow
 * application's queue, so each tap is followed by a check that takes the intent it caused and
 * keeps later checks in step.
 */
package com.jaldalio.cleanuser

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jaldalio.cleanuser.event.HomeCitySelectEvent
import com.jaldalio.cleanuser.mvp.v.activity.MainActivity
import com.jaldalio.cleanuser.mvp.v.activity.clean.CleanClassifyActivity
import com.jaldalio.cleanuser.mvp.v.activity.clean.CleanDetailActivity
import com.jaldalio.cleanuser.mvp.v.activity.clean.CustomWebVideoActivity
import com.jaldalio.cleanuser.mvp.v.activity.login.LoginActivity
import com.jaldalio.cleanuser.mvp.v.activity.login.StartActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.CleanerDetailActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.HomeCitySelectActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.WebViewActivity
import com.jaldalio.cleanuser.mvp.v.activity.member.MemberCardActivity
import com.jaldalio.cleanuser.mvp.v.activity.member.VIPActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.CheckImageActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.ProductCommentActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.WriteOrderActivity
import com.jaldalio.cleanuser.mvp.v.activity.specialService.SpecialServiceActivity
import com.jaldalio.cleanuser.mvp.v.fragment.HomeFragment
import com.jaldalio.cleanuser.mvp.v.fragment.SpecialServiceFragment
import com.jaldalio.cleanuser.update.update.UpdateAppActivity
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus
import com.jaldalio.cleanuser.view.dialog.ActiveDialog
import com.jaldalio.cleanuser.view.dialog.BookingAdviceDialog
import com.youth.banner.Banner
import kotlinx.android.synthetic.main.activity_clean_classify.cleaner_type_recyclerView
import kotlinx.android.synthetic.main.activity_clean_classify.recyclerView as classifyList
import kotlinx.android.synthetic.main.activity_clean_classify.swipeRefreshLayout as classifyRefresh
import kotlinx.android.synthetic.main.activity_clean_detail.*
import kotlinx.android.synthetic.main.activity_home_city_select.recyclerView as cityList
import kotlinx.android.synthetic.main.activity_main.main_tab
import kotlinx.android.synthetic.main.activity_product_comment.recyclerView as commentList
import kotlinx.android.synthetic.main.activity_special_service.tabs
import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.android.synthetic.main.fragment_home.loading
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL
import java.time.Duration

/** The home tab: consent and location, the city, the feed and where its taps lead. */
class HomeTest : AppTest() {

    /**
     * Runs before every test, so no test depends on a runtime permission prompt for location or
     * external storage.
     */
    @Before
    fun grant() {
        // Permissions are granted on the shadow of the application, so they hold for every
        // activity the test later launches.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    @Test
    fun consentStartsLocationAndLoadsTheFeed() {
        // The fix is set before the app opens, with arguments in the order latitude, longitude,
        // region code, city name, address; the preferences checked below store the same values as
        // code, longitude, latitude and city name.
        locateAt(31.2215, 121.5447, "310115", "上海市", "上海市浦东新区世纪大道100号")
        // With consent stored as false, the protocol dialog must appear and the location client
        // must not exist yet.
        val (_, home) = openHome(consented = false)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("用户服务协议和隐私政策", dialog.findViewById<AppCompatTextView>(R.id.title).text.toString())
        assertNull(home.mLocationClient)

        // Agreeing stores the consent flag and only then starts location, so the address, stored
        // fix and feed all appear after this tap.
        tapDialog(R.id.positive)
        assertTrue(PreferencesUtils.getBoolean("is_consent_protocol", false))
        assertEquals("上海市浦东新区世纪大道100号", home.address.text.toString())
        assertEquals(
            listOf("310115", "121.5447", "31.2215", "上海市"),
            listOf("city_code", "longitude", "latitude", "city_name").map { PreferencesUtils.getString(it) })
        // The open region yields two banner pages and five product types in the feed.
        assertEquals(2, pages(home.banner))
        assertEquals(listOf("家庭保洁", "民宿保洁", "酒店保洁", "专项清洁", "家电清洗"), texts(home.products_rv, R.id.type))
    }

    @Test
    fun disagreeingSendsTheAppBack() {
        // Refusing consent moves the task to the back, stores no consent and never creates the
        // location client.
        val (main, home) = openHome(consented = false)
        tapDialog(R.id.negative)
        assertTrue(shadowOf(main).isTaskMovedToBack)
        assertFalse(PreferencesUtils.getBoolean("is_consent_protocol", false))
        assertNull(home.mLocationClient)
    }

    @Test
    fun aFixOutsideTheOpenCitiesLeadsToTheCityChoice() {
        // This fix lies outside the regions the backend opens, so the address is still shown but
        // the feed stays empty and a prompt asks for another city.
        locateAt(39.9219, 116.4436, "110105", "北京市", "北京市朝阳区工体北路1号")
        val (main, home) = openHome()
        assertEquals("北京市朝阳区工体北路1号", home.address.text.toString())
        assertEquals("当前定位城市未开通，请您切换至其他已开通城市继续使用", dialogMessage())
        assertEquals(0, pages(home.banner))
        // Confirming the prompt opens the city selector from MainActivity.
        tapDialog(R.id.positive)
        opened(main, HomeCitySelectActivity::class.java)
    }

    @Test
    fun aFailedFixAsksForACity() {
        // A zero fix with blank code, city and address gives a different message but leads to the
        // same city selector.
        locateAt(0.0, 0.0, "", "", "")
        val (main, _) = openHome()
        assertEquals("当前定位失败或您的位置超出服务范围，请您切换至其他已开通城市继续使用", dialogMessage())
        tapDialog(R.id.positive)
        opened(main, HomeCitySelectActivity::class.java)
    }

    @Test
    fun choosingACityLoadsItsFeed() {
        val (main, home) = openHome()
        // Tapping the address is how the user opens the city selector from the home tab.
        tap(home.address)
        val cities = opened(main, HomeCitySelectActivity::class.java)
        assertEquals(listOf("上海市", "杭州市"), texts(cities.cityList, R.id.city))
        // Row 1 is the second city; its row holds a nested list of that city's open regions.
        val regions = row(cities.cityList, 1).findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("西湖区"), texts(regions, R.id.city))
        // Picking a region finishes the selector and the home tab reloads with that region's code
        // and coordinates.
        tap(row(regions, 0))
        assertTrue(cities.isFinishing)

        assertEquals("西湖区", home.address.text.toString())
        assertEquals(listOf("330106", "120.13", "30.2597"),
            listOf("city_code", "longitude", "latitude").map { PreferencesUtils.getString(it) })
        // Hangzhou's gold-medal cleaner
        assertEquals(listOf("[陈静] 家庭保洁, "), texts(home.gold_medal_clean_rv, R.id.clean_type))
    }

    @Test
    fun theFeedShowsEverySection() {
        // openHomeIn finds the region by its code among all cities and fixes the location there
        // before opening.
        val (_, home) = openHomeIn("310115")
        assertEquals(listOf("居家保洁", "管道疏通", "便民维修"), texts(home.handyman_rv, R.id.name))
        // The feed's second promotion is left out.
        assertEquals(listOf("会员卡", "新人红包"), texts(promotions(home), R.id.title))
        assertEquals(listOf("家庭日常保洁", "家庭深度保洁", "地毯深度清洗"), texts(home.special_service_rv, R.id.summary))
        assertEquals(View.VISIBLE, home.special_service_ll.visibility)
        assertEquals(listOf("[王芳] 家庭保洁, 民宿保洁, "), texts(home.gold_medal_clean_rv, R.id.clean_type))
        assertEquals(listOf("42岁｜安徽人｜8年工作经验"), texts(home.gold_medal_clean_rv, R.id.labeled))
        assertEquals(listOf("厨房清洁剂", "抹布三件套"), texts(home.productRecyclerView, R.id.des))
        assertEquals(listOf("实名认证", "服务保障"), texts(home.specialtyRecyclerView, R.id.service_title))
        // The fourth product row holds its own nested list of sub-items; the assertion names every
        // cell it shows.
        val cells = row(home.products_rv, 3).findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("地毯清洗", "玻璃清洗", "沙发清洗", "更多"), texts(cells, R.id.name))
        // A region inside the open cities shows no loading view and raises no dialog.
        assertEquals(View.GONE, home.loading.visibility)
        assertNull(ShadowDialog.getLatestDialog())

        // A region with no gold-medal cleaner hides that block; an enabled popup shows itself.
        popup().addProperty("IsEnabled", 1)
        // The first pick still has cleaner c2003 in the table, so the gold-medal block is visible;
        // the same region is then picked again without it.
        pickCity("徐汇区", "310104")
        assertEquals(View.VISIBLE, home.gold_medal_clean_ll.visibility)
        // find returns the row object held in the table, so removing it changes what the next load
        // of the feed sees.
        api.store.table("gold_cleaners").remove(api.store.find("gold_cleaners", "Id", "c2003"))
        pickCity("徐汇区", "310104")
        assertEquals(View.GONE, home.gold_medal_clean_ll.visibility)
        // The popup was enabled in the feed before these loads, so an ActiveDialog is showing
        // after the second pick.
        val active = ShadowDialog.getLatestDialog()
        assertTrue(active is ActiveDialog && active.isShowing)
        // Tapping the popup image dismisses it and opens a web page with the popup's URL.
        tap(active.findViewById(R.id.image))
        assertFalse(active.isShowing)
        val web = started(WebViewActivity::class.java)
        assertEquals("https://h5.homeclean.example/new-user.html", web.getStringExtra("url"))
    }

    @Test
    fun feedTapsOpenTheirScreens() {
        // Signing in first means the taps below reach their screens instead of LoginActivity, as
        // tapsThatNeedAUserAskForLogin shows without it.
        signIn()
        // A message row for user u1001 is what makes the unread marker visible.
        api.store.table("messages").add(JsonParser.parseString("""{"UserId": "u1001", "UserBaseIndex": 1, "DataReference": "ORD1"}"""))
        val (main, home) = openHomeIn("310115")
        // The customer has an unread message.
        assertEquals(View.VISIBLE, home.messageCountImage.visibility)
        // Banner page 0 opens VIPActivity and page 1 a web page; each tap is checked before the
        // next so the queue stays aligned.
        tap(pageOf(home.banner, 0))
        started(VIPActivity::class.java)
        tap(pageOf(home.banner, 1))
        assertEquals("https://h5.homeclean.example/spring.html", started(WebViewActivity::class.java).getStringExtra("url"))
        // Row 1 of the special services carries product 102; row 1 of the handyman list maps to
        // titleType 11.
        tap(row(home.special_service_rv, 1))
        assertEquals("102", started(CleanDetailActivity::class.java).getStringExtra("productId"))
        tap(row(home.gold_medal_clean_rv, 0))
        assertEquals("c2001", started(CleanerDetailActivity::class.java).getStringExtra("cleanerId"))
        tap(row(home.handyman_rv, 1))
        assertEquals(11, started(SpecialServiceActivity::class.java).getIntExtra("titleType", -1))
        // The view-all link opens the special services with titleType 0.
        tap(home.view_all_special_service)
        assertEquals(0, started(SpecialServiceActivity::class.java).getIntExtra("titleType", -1))
        // The mall row builds a URL ending in the user's phone, a source and the URL-encoded
        // return address of the goods.
        tap(row(home.productRecyclerView, 0))
        assertTrue(started(WebViewActivity::class.java).getStringExtra("url")!!
            .endsWith("phone=13800000001&source=3&returnUrl=https%3A%2F%2Fmall.homeclean.example%2Fgoods%2F11"))
        tap(home.clean_recruit_image)
        assertEquals("保洁员招募", started(WebViewActivity::class.java).getStringExtra("title"))
        val cells = row(home.products_rv, 0).findViewById<RecyclerView>(R.id.recyclerView)
        tap(row(cells, 2))
        assertEquals("103", started(CleanDetailActivity::class.java).getStringExtra("productId"))
        tap(row(promotions(home), 0))
        started(MemberCardActivity::class.java)
        // Setting vip_level to 1 changes where promotion 0 leads: MemberCardActivity before,
        // VIPActivity after.
        PreferencesUtils.saveValue("vip_level", 1)
        tap(row(promotions(home), 0))
        started(VIPActivity::class.java)
        // Promotion 1 starts no screen here; the app answers with a toast instead.
        tap(row(promotions(home), 1))
        assertEquals("您已领取过新人红包，请勿重复领取", toast())

        // The view-all link inside the gold-medal row switches MainActivity's tab rather than
        // starting an activity.
        tap(row(home.gold_medal_clean_rv, 0).findViewById(R.id.view_all))
        assertEquals(R.id.tab_subscribe, main.main_tab.checkedRadioButtonId)
    }

    @Test
    fun tapsThatNeedAUserAskForLogin() {
        // Without signIn, the handyman row, the first promotion and the first banner page each
        // open LoginActivity.
        val (_, home) = openHomeIn("310115")
        tap(row(home.handyman_rv, 0))
        started(LoginActivity::class.java)
        tap(row(promotions(home), 0))
        started(LoginActivity::class.java)
        tap(pageOf(home.banner, 0))
        started(LoginActivity::class.java)
    }

    @Test
    fun aClosedRegionGivesTheServersMessage() {
        val (_, home) = openHome()
        // The backend closes Xuhui after the app stored the open regions.
        val shanghai = api.store.find("cities", "CityId", "310100")!!
        shanghai.getAsJsonArray("OpenRegions").remove(1)
        // The pick reaches the server, which refuses it; the test expects the server's toast, a
        // hidden loading view and an empty banner.
        pickCity("徐汇区", "310104")
        assertEquals("当前城市暂未开通服务", toast())
        assertEquals(View.GONE, home.loading.visibility)
        assertEquals(0, pages(home.banner))
    }

    @Test
    fun leavingBeforeAFixStopsTheLocation() {
        // Location is made to fail first, so no fix arrives while the activity is being set up.
        locationFails()
        PreferencesUtils.saveValue("is_consent_protocol", true)
        // buildActivity keeps the controller, so the test can drive pause, stop and destroy
        // itself.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        main.pause().stop().destroy()
        // The device finds its place only after the user has left.
        locateAt(31.2215, 121.5447, "310115", "上海市", "上海市浦东新区世纪大道100号")
        // Advancing the main looper by 2000 ms gives any pending or repeated location request time
        // to deliver; an empty latitude shows nothing was stored after destroy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertEquals("", PreferencesUtils.getString("latitude"))
    }

    // ---- service detail and comments ---------------------------------------------------------

    @Test
    fun serviceDetailShowsTheProductAndItsActions() {
        // Detail tests start from the home feed, so the product id reaches CleanDetailActivity as
        // the feed passes it.
        val (main, home) = openHomeIn("310115")
        tap(row(home.special_service_rv, 0))
        val detail = opened(main, CleanDetailActivity::class.java)
        // Twelve text views are read in the listed order and compared position by position with
        // the expected strings.
        assertEquals(
            listOf("家庭日常保洁", "￥45/小时", "已售1260单", "3小时起", "上海市", "地面清洁、台面擦拭、厨卫清洁", "2", "50%",
                "请提前一天预约\n服务前可免费取消", "不含外窗清洁", "联系人：王经理", "联系电话：021-60000001"),
            listOf(detail.clean_type, detail.price, detail.sold_total, detail.condition, detail.service_address,
                detail.service_project, detail.comment_total, detail.good_reputation, detail.notes, detail.tips,
                detail.contact, detail.phone).map { it.text.toString() })
        // the newest comment, anonymous
        assertEquals(listOf("***", "迟到了十分钟。", "2024-05-18 15:30:00"),
            listOf(detail.cleanName, detail.comment, detail.createDate).map { it.text.toString() })
        // The photo count covers the three media items of product 101, one of which is a video, so
        // the player marker is visible.
        assertEquals("全部/3张", detail.photo_size.text.toString())
        assertEquals(View.VISIBLE, detail.is_Player.visibility)

        // Page 0 of the gallery is the video, which opens the video page with its URL.
        tap(pageOf(detail.clean_image, 0))
        assertEquals("https://video.homeclean.example/p/101.mp4",
            started(CustomWebVideoActivity::class.java).getStringExtra("sUrl"))
        // Page 2 is the second image: the preview gets only the two image URLs, so page 2 minus
        // the one video page gives position 1.
        tap(pageOf(detail.clean_image, 2))
        val preview = started(CheckImageActivity::class.java)
        assertEquals(listOf("https://img.homeclean.example/p/101-1.png", "https://img.homeclean.example/p/101-2.png"),
            preview.getStringArrayListExtra("images"))
        assertEquals(1, preview.getIntExtra("position", -1))
        // Tapping the image in row 1 of the introduction list opens the same preview at position
        // 1.
        tap(row(detail.service_introduction_rv, 1).findViewById(R.id.image))
        assertEquals(1, started(CheckImageActivity::class.java).getIntExtra("position", -1))

        // The booking advice dialog lists three rows, and its confirm button dismisses it.
        tap(detail.booking_advice)
        val advice = ShadowDialog.getLatestDialog()
        assertTrue(advice is BookingAdviceDialog && advice.isShowing)
        assertEquals(3, advice.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        tap(advice.findViewById(R.id.i_know))
        assertFalse(advice.isShowing)

        // Booking first asks for a login; after signIn the same tap opens the order form with
        // product 101 and an empty cleaner id.
        tap(detail.immediately_subscribe)
        started(LoginActivity::class.java)
        signIn()
        tap(detail.immediately_subscribe)
        val order = started(WriteOrderActivity::class.java)
        assertEquals(listOf("101", ""), listOf(order.getStringExtra("productId"), order.getStringExtra("cleanerId")))
        // The comment block opens the full comment list for the same product.
        tap(detail.field_comment)
        assertEquals("101", started(ProductCommentActivity::class.java).getStringExtra("productId"))
    }

    @Test
    fun serviceDetailHidesWhatTheProductLacks() {
        // Product 103 has no video, introduction, comments or publisher, so each of those views is
        // gone and the counts fall back to zero and a placeholder.
        val detail = launch(CleanDetailActivity::class.java, Intent().putExtra("productId", "103"))
        assertEquals(listOf(View.GONE, View.GONE, View.GONE, View.GONE),
            listOf(detail.is_Player, detail.service_introduction_rv, detail.field_comment, detail.publisher_information)
                .map { it.visibility })
        assertEquals(listOf("全部/0张", "暂无"), listOf(detail.photo_size.text.toString(), detail.good_reputation.text.toString()))

        // An id the catalogue does not hold makes the detail screen answer with a toast.
        launch(CleanDetailActivity::class.java, Intent().putExtra("productId", "999"))
        assertEquals("该服务已下架", toast())
    }

    @Test
    fun theVideoPageDialsOnlyPhoneLinksAndLeavesTheCallToTheUser() {
        // CALL_PHONE is granted so that only the page's own choice decides between dialling and
        // calling.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        val page = launch(CustomWebVideoActivity::class.java, Intent().putExtra("sUrl", "https://video.homeclean.example/p/101.mp4"))
        val web = page.findViewById<WebView>(R.id.webview)
        // An ordinary web link is loaded in the same WebView rather than handed to another app.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "https://h5.homeclean.example/hotel.html")
        assertEquals("https://h5.homeclean.example/hotel.html", shadowOf(web).lastLoadedUrl)
        // A tel: link starts ACTION_DIAL with the number, so the user still has to place the call.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "tel:021-60000001")
        val dial = nextStarted()
        assertEquals(listOf(Intent.ACTION_DIAL, "tel:021-60000001"), listOf(dial.action, dial.dataString))
    }

    @Test
    fun productCommentsPageUntilTheEnd() {
        // Eleven comments are added to the two product 101 already has, so the full list holds 13.
        productComments()
        val list = launch(ProductCommentActivity::class.java, Intent().putExtra("productId", "101")).commentList
        // The first page holds ten comments.
        assertEquals(10, list.adapter!!.itemCount)
        // Laying out every row shows the last one, which asks for the next page; idle lets that
        // page arrive.
        texts(list, R.id.comment)   // the last row shows and asks for more
        idle()
        // Comments run newest first: the eleven added ones from the last to the first, then the
        // two older ones.
        assertEquals(listOf("第11条", "第10条") + (9 downTo 1).map { "第${it}条" } + listOf("迟到了十分钟。", "阿姨很细心，厨房擦得很干净。"),
            texts(list, R.id.comment))
        // A second idle adds nothing: 10 plus the 3 of the next page is 13, and no further page is
        // requested.
        idle()
        assertEquals(13, list.adapter!!.itemCount)
        // Row 11 is an anonymous comment, whose name is masked.
        assertEquals("***", row(list, 11).findViewById<AppCompatTextView>(R.id.cleanName).text.toString())
    }

    @Test
    fun aFailedCommentPageIsAskedForAgain() {
        productComments()
        val list = launch(ProductCommentActivity::class.java, Intent().putExtra("productId", "101")).commentList
        // The helper makes one page request fail and checks it is requested again, after which all
        // 13 comments are present.
        nextPageFailsThenComes(list)
        assertEquals(13, list.adapter!!.itemCount)
    }

    // ---- products by cleaner type --------------------------------------------------------------

    @Test
    fun productsByCleanerType() {
        val (main, home) = openHomeIn("310115")
        // Row 1 of the product types opens the classify screen with type 2, one more than the row
        // index.
        tap(row(home.products_rv, 1))
        val classify = opened(main, CleanClassifyActivity::class.java)
        assertEquals(2, classify.intent.getIntExtra("type", 0))
        assertEquals(listOf("家庭保洁", "民宿保洁", "酒店保洁"), texts(classify.cleaner_type_recyclerView, R.id.cleaner_type))
        assertEquals(listOf("民宿日常保洁", "民宿深度保洁"), texts(classify.classifyList, R.id.title))

        // Choosing the third cleaner type lists its own products and marks that row with black
        // text.
        tap(row(classify.cleaner_type_recyclerView, 2))
        assertEquals(listOf("酒店客房保洁"), texts(classify.classifyList, R.id.title))
        assertEquals(ContextCompat.getColor(classify, R.color.black),
            row(classify.cleaner_type_recyclerView, 2).findViewById<AppCompatTextView>(R.id.cleaner_type).currentTextColor)

        // Pull to refresh shows what the catalogue holds now.
        api.store.find("products", "ProductId", "202")!!.addProperty("Category", 3)
        // onRefresh reloads the selected type, so product 202, now in category 3, joins product
        // 301 and the refresh indicator stops.
        classify.onRefresh()
        idle()
        assertEquals(listOf("民宿深度保洁", "酒店客房保洁"), texts(classify.classifyList, R.id.title))
        assertFalse(classify.classifyRefresh.isRefreshing)

        // After the refresh product 202 comes first, so row 1 is product 301.
        tap(row(classify.classifyList, 1))
        assertEquals("301", started(CleanDetailActivity::class.java).getStringExtra("productId"))
    }

    // ---- special services ----------------------------------------------------------------------

    @Test
    fun specialServicesOneTabPerType() {
        val (main, home) = openHomeIn("310115")
        // Cell 1 in the fourth product row opens the special services with the first tab selected.
        val cells = row(home.products_rv, 3).findViewById<RecyclerView>(R.id.recyclerView)
        tap(row(cells, 1))
        val special = opened(main, SpecialServiceActivity::class.java)
        assertEquals(listOf("专项清洁", "家电清洗", "居家保洁", "管道疏通", "便民维修"),
            (0 until special.tabs.tabCount).map { special.tabs.getTabAt(it)!!.text.toString() })
        assertEquals(0, special.tabs.selectedTabPosition)

        // The page for type 8 preselects its second chip and lists only that sub-type's product
        // and price.
        val page = specialPage(special, 8)
        val chips = page.view!!.findViewById<RecyclerView>(R.id.top_rv)
        assertEquals(listOf(false, true, false), (0..2).map { row(chips, it).findViewById<CheckBox>(R.id.checkbox).isChecked })
        val list = page.view!!.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("全屋玻璃清洗"), texts(list, R.id.server_name))
        assertEquals(listOf("5/平米"), texts(list, R.id.price))

        // Chips act as a single choice: checking chip 0 unchecks the others and reloads the list.
        tap(row(chips, 0))
        assertEquals(listOf(true, false, false), (0..2).map { row(chips, it).findViewById<CheckBox>(R.id.checkbox).isChecked })
        assertEquals(listOf("地毯深度清洗"), texts(list, R.id.server_name))
        // Both the row and its appointment button open the detail of product 801.
        tap(row(list, 0))
        assertEquals("801", started(CleanDetailActivity::class.java).getStringExtra("productId"))
        tap(row(list, 0).findViewById(R.id.make_appointment))
        assertEquals("801", started(CleanDetailActivity::class.java).getStringExtra("productId"))
    }

    @Test
    fun aTypeWithoutSubTypesListsItsOwnProducts() {
        signIn()
        val (main, home) = openHomeIn("310115")
        // Handyman row 1 maps to type 11, which selects tab 3.
        tap(row(home.handyman_rv, 1))
        val special = opened(main, SpecialServiceActivity::class.java)
        assertEquals(3, special.tabs.selectedTabPosition)
        val page = specialPage(special, 11).view!!
        // A type without sub-types hides the chip list and lists its own products directly.
        assertEquals(View.GONE, page.findViewById<RecyclerView>(R.id.top_rv).visibility)
        assertEquals(listOf("下水道疏通"), texts(page.findViewById(R.id.recyclerView), R.id.server_name))
    }

    // ---- app update ----------------------------------------------------------------------------

    @Test
    fun aNewerVersionIsDownloadedAndHandedToTheInstaller() {
        // Release 108 is not forced, so the update screen keeps its cancel button.
        release(108, force = false)
        openHome(consented = false)
        // The update screen is started only after consent is given here, so its intent is taken
        // from the queue after this tap.
        tapDialog(R.id.positive)
        // started pops the intent and checks its class; launching with that intent builds the
        // screen with the release's extras.
        val update = launch(UpdateAppActivity::class.java, started(UpdateAppActivity::class.java))
        assertEquals(listOf("1.0.8 版本", "v1.0.8", "修复已知问题"),
            listOf(R.id.tv_update_title, R.id.tv_version_name, R.id.tv_update_content)
                .map { update.findViewById<AppCompatTextView>(it).text.toString() })
        assertEquals(View.VISIBLE, update.findViewById<View>(R.id.btn_update_cancel).visibility)

        // Confirming downloads the package and starts an installer intent for an APK served
        // through the app's file provider.
        tap(update.findViewById(R.id.btn_update_sure))
        val install = nextStarted()
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("com.jaldalio.cleanuser.fileprovider", install.data!!.authority)
        // The downloaded file sits under filesDir/update, named by the last segment of the content
        // URI.
        val apk = File(File(update.filesDir, "update"), install.data!!.lastPathSegment!!)
        // The saved bytes must equal what the backend serves at the download URL for that version.
        assertArrayEquals(URL(api.baseUrl() + "download/cleanuser-1.0.8.apk").readBytes(), apk.readBytes())
        assertTrue(update.isFinishing)
    }

    @Test
    fun theUpdateIsOfferedOnlyWhenNewerAndCantBeDismissedWhenForced() {
        // With no newer release, opening the app queues no activity at all.
        openHome()
        // The server's newest version is the app's own.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)

        // Each release has a higher code than the one before, so every openHome sees a newer
        // version and queues the update screen.
        release(109, force = false)
        openHome()
        val cancelable = launch(UpdateAppActivity::class.java, started(UpdateAppActivity::class.java))
        tap(cancelable.findViewById(R.id.btn_update_cancel))
        assertTrue(cancelable.isFinishing)

        // A forced release hides cancel, and back does not finish the screen.
        release(110, force = true)
        openHome()
        val forced = launch(UpdateAppActivity::class.java, started(UpdateAppActivity::class.java))
        assertEquals(View.GONE, forced.findViewById<View>(R.id.btn_update_cancel).visibility)
        forced.onBackPressed()
        assertFalse(forced.isFinishing)
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The app starts (storing the open regions) and shows MainActivity's home tab. */
    private fun openHome(consented: Boolean = true): Pair<MainActivity, HomeFragment> {
        // StartActivity runs first so the open regions are stored before MainActivity loads the
        // feed.
        val start = launch(StartActivity::class.java)
        // Popping StartActivity's next intent clears it from the queue, so later started calls see
        // only intents caused by the test.
        shadowOf(start).nextStartedActivity
        // Consent is written before MainActivity starts, since MainActivity decides on its first
        // start whether to show the protocol dialog.
        PreferencesUtils.saveValue("is_consent_protocol", consented)
        val main = launch(MainActivity::class.java)
        // first throws if MainActivity holds no HomeFragment, which fails the test at once.
        return main to main.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
    }

    /** The home tab after a fix in the region. */
    private fun openHomeIn(code: String): Pair<MainActivity, HomeFragment> {
        // OpenRegions of every city are flattened into one list, and first throws if no region has
        // the code.
        val region = api.store.table("cities").flatMap { it.asJsonObject.getAsJsonArray("OpenRegions") }
            .map { it.asJsonObject }.first { it["RegionCode"].asString == code }
        // The same city name literal is passed for every code, while the address shown is the
        // region's name.
        locateAt(region["Latitude"].asDouble, region["Longitude"].asDouble, code, "上海市", region["RegionName"].asString)
        return openHome()
    }

    /** A region picked in HomeCitySelectActivity, as it tells the home tab. */
    private fun pickCity(name: String, code: String) {
        // The event carries fixed coordinates, the order being name, longitude, latitude, code;
        // idle lets the home tab load the region's feed.
        RxBus.post(HomeCitySelectEvent(name, "121.43", "31.18", code))
        idle()
    }

    /** The promotions' list (the rows of products_rv hold views with the same id). */
    private fun promotions(home: HomeFragment): RecyclerView {
        // The promotions list is the sibling right after products_rv in the same parent; searching
        // by id could instead hit a list nested in a product row.
        val column = home.products_rv.parent as ViewGroup
        return column.getChildAt(column.indexOfChild(home.products_rv) + 1) as RecyclerView
    }

    /**
     * The popup object is taken from the first home_content row, so editing it changes the feed
     * the app loads next.
     */
    private fun popup(): JsonObject = api.store.table("home_content")[0].asJsonObject.getAsJsonObject("PopupWindow")

    /**
     * Reads the message view of the dialog shown last.
     */
    private fun dialogMessage() = ShadowDialog.getLatestDialog().findViewById<AppCompatTextView>(R.id.message).text.toString()

    /** The next activity started (by any screen), not launched. */
    private fun nextStarted(): Intent =
        requireNotNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity) { "nothing was opened" }

    /**
     * Pops the next intent and checks its target class by name, so a wrong screen fails even when
     * the right one comes later.
     */
    private fun started(type: Class<out Activity>): Intent =
        nextStarted().also { assertEquals(type.name, it.component?.className) }

    /** The backend publishes a release. */
    private fun release(code: Int, force: Boolean) {
        // Version name and title are derived from the code minus 100: code 108 gives 1.0.8, and
        // code 110 gives 1.0.10.
        api.store.table("app_versions").add(JsonParser.parseString("""{"VersionCode": $code,
            "VersionName": "1.0.${code - 100}", "Title": "1.0.${code - 100} 版本", "Desc": "修复已知问题", "IsForce": $force}"""))
    }

    /** Eleven more comments on product 101, the newest last. */
    private fun productComments() {
        // Ids 601 to 611 are added one per loop, each with its number in the content, so the
        // display order can be checked by text.
        val comments = api.store.table("product_comments")
        for (id in 1..11) {
            comments.add(JsonParser.parseString("""{"Id": ${600 + id}, "ProductId": 101, "UserId": "u1001",
                "NickName": "用户$id", "Avatar": "", "Content": "第${id}条", "StarCount": 5, "IsAnonymous": false,
                "CommentTypes": [0], "CommentImages": [], "DateCreated": "", "DateCreatedStr": "2024-06-${10 + id}"}"""))
        }
    }

    /**
     * The page is chosen by its param1 argument; requireArguments throws if a fragment has no
     * arguments.
     */
    private fun specialPage(special: SpecialServiceActivity, type: Int): SpecialServiceFragment =
        special.supportFragmentManager.fragments.filterIsInstance<SpecialServiceFragment>()
            .first { it.requireArguments().getInt("param1") == type }

    /**
     * The banner's ViewPager is its first child; a missing adapter counts as zero pages.
     */
    private fun pages(banner: Banner) = (banner.getChildAt(0) as ViewPager).adapter?.count ?: 0

    /** The banner's page at the index, brought on screen. */
    private fun pageOf(banner: Banner, index: Int): View {
        // The pager is measured and laid out at 1080 by 400 before and after moving, so the new
        // page gets placed and the scroll applies.
        val pager = banner.getChildAt(0) as ViewPager
        val place = {
            pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            pager.layout(0, 0, 1080, 400)
        }
        place()
        // setCurrentItem without smooth scroll jumps at once, leaving no animation pending when
        // the page is found.
        pager.setCurrentItem(index, false)
        place()
        // The visible page is the child whose left edge equals the pager's scroll; with full-width
        // pages, index 1 gives a scroll of 1080.
        return (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.left == pager.scrollX }
    }

    private fun row(list: RecyclerView, index: Int): View {
        // A layout pass must come first, or the adapter position may have no view holder and the
        // !! below throws.
        layout(list)
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    private fun texts(list: RecyclerView, id: Int): List<String> {
        layout(list)
        // Every adapter position is read, so the count of the result equals itemCount and a
        // missing holder fails the test.
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<android.widget.TextView>(id).text.toString()
        }
    }

    private fun layout(list: RecyclerView) {
        // Width is fixed at 1080 while height is unspecified, so the list grows to hold every item
        // and each position gets a holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        // Laying out to the measured height places all rows, which also lets a list reach its last
        // row and ask for more.
        list.layout(0, 0, 1080, list.measuredHeight)
    }
}

/*
 * Exercises the cleaner tab of MainActivity (the map of cleaners, the list paged by clean type,
 * switching city) along with the cleaner detail, reviews and favourites screens. The tests run
 * under Robolectric, with the JSON tables in api.store seeded or edited per test. cleanerTab
 * stores consent and a Pudong location before launching, so the map and list have a place to load
 * around. detail reaches a cleaner's page through the list by matching the name stored for the id.
 * Fragments are found by walking the whole fragment tree, because the map and list pages can sit
 * inside other fragments' child managers.
 */
package com.jaldalio.cleanuser

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.amap.api.maps.MapView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.jaldalio.cleanuser.bean.CleanBean
import com.jaldalio.cleanuser.bean.CommentBean
import com.jaldalio.cleanuser.event.HomeCitySelectEvent
import com.jaldalio.cleanuser.mvp.v.activity.MainActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.CleanerDetailActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.CollectActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.HomeCitySelectActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.SelectServiceProjectActivity
import com.jaldalio.cleanuser.mvp.v.activity.order.CleanCommentActivity
import com.jaldalio.cleanuser.mvp.v.fragment.CommonAMapFragment
import com.jaldalio.cleanuser.mvp.v.fragment.CommonListFragment
import com.jaldalio.cleanuser.mvp.v.fragment.ListFragment
import com.jaldalio.cleanuser.mvp.v.fragment.SubscribeFragment
import com.jaldalio.cleanuser.utils.LiveDateBus
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus
import com.jaldalio.cleanuser.view.ImageRatingView
import io.reactivex.plugins.RxJavaPlugins
import kotlinx.android.synthetic.main.activity_main.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class CleanerTest : AppTest() {

    /**
     * Walks the fragment tree level by level. Each pass adds the current level and moves on to
     * every child of it, stopping at a level with no fragments. The reified T lets
     * filterIsInstance check the type at run time.
     */
    private inline fun <reified T : Fragment> FragmentActivity.fragments(): List<T> {
        val all = ArrayList<Fragment>()
        var level = supportFragmentManager.fragments
        while (level.isNotEmpty()) {
            all += level
            level = level.flatMap { it.childFragmentManager.fragments }
        }
        return all.filterIsInstance<T>()
    }

    /**
     * Overload for row views; the one below reads from an activity.
     */
    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Every row of the list, laid out on a screen tall enough to show them all. */
    private fun rows(list: RecyclerView): List<View> {
        // Measures the list at its own current width and a fixed 10000-pixel height, so that every
        // row gets a view holder. A row that does not fit has none and fails on the !!.
        idle()
        val exactly = View.MeasureSpec.EXACTLY
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, exactly), View.MeasureSpec.makeMeasureSpec(10000, exactly))
        list.layout(0, 0, list.measuredWidth, 10000)
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /** The home page has located the user in Pudong (Shanghai); the cleaner tab is open. */
    private fun cleanerTab(): MainActivity {
        // The consent flag and a location are both stored before launch. Without a saved place,
        // the tab reports 定位失败, as withNoSavedPlaceTheMapLocatesItself shows.
        PreferencesUtils.saveValue("is_consent_protocol", true)
        locateAt(31.2215, 121.5447, "310115", "上海市", "浦东新区世纪大道100号")
        val main = launch(MainActivity::class.java)
        tap(main.tab_subscribe)
        return main
    }

    /**
     * single fails when there are no SubscribeFragments or more than one, and requireView fails
     * before the view exists.
     */
    private fun tab(main: MainActivity) = main.fragments<SubscribeFragment>().single().requireView()

    /** The list's first page: cleaners of every type. */
    private fun allCleaners(main: MainActivity) =
        main.fragments<CommonListFragment>().first { it.arguments!!.getString("param1") == "0" }

    /**
     * The row is matched by the RealName stored for the id, because the list is ordered by
     * distance, not by id.
     */
    private fun detail(cleanerId: String): CleanerDetailActivity {
        val main = cleanerTab()
        tap(tab(main).findViewById(R.id.list))
        val list = allCleaners(main)
        val row = rows(list.requireView().findViewById(R.id.recyclerView))
            .first { text(it, R.id.name) == api.store.find("cleaners", "Id", cleanerId)!!.get("RealName").asString }
        tap(row)
        return opened(main, CleanerDetailActivity::class.java)
    }

    @Test
    fun cleanersOnAMap() {
        // Tapping the own position's child (index 0) must not open the panel.
        val main = cleanerTab()
        val map = main.fragments<CommonAMapFragment>().single().requireView()
        val mapView = map.findViewById<MapView>(R.id.mapView)
        // The own position, then one marker per cleaner of the city (Shanghai has three).
        waitFor("markers") { mapView.childCount == 4 }
        val panel = map.findViewById<View>(R.id.field_clean_info)
        assertEquals(View.GONE, panel.visibility)
        assertEquals(listOf(31.2215, 121.5447), mapView.map.cameraPosition.target.let { listOf(it.latitude, it.longitude) })
        // The own position is no cleaner: its tap passes.
        tap(mapView.getChildAt(0))
        assertEquals(View.GONE, panel.visibility)

        val markers = (1 until mapView.childCount).map { mapView.getChildAt(it) }
        // Each marker is tapped in turn until the panel shows the wanted name, so the test does
        // not depend on marker order.
        markers.first { tap(it); text(map, R.id.cleanName) == "王芳" }
        assertEquals(View.VISIBLE, panel.visibility)
        assertEquals("评价3评分67%", text(map, R.id.commentTotal))
        assertEquals(4f, map.findViewById<ImageRatingView>(R.id.ratingBar).star)
        val types = map.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf("民宿日常", "家庭日常", "家庭深度"), (types.adapter as BaseQuickAdapter<*, *>).data)

        tap(panel)
        val detail = opened(main, CleanerDetailActivity::class.java)
        assertEquals("c2001", detail.intent.getStringExtra("cleanerId"))

        // Closing the panel redraws the markers, and the count must come back to 4.
        tap(map.findViewById(R.id.destroyImage))
        assertEquals(View.GONE, panel.visibility)
        waitFor("markers redrawn") { mapView.childCount == 4 }
    }

    @Test
    fun choosingAnotherCleanerUnselectsTheFirst() {
        // Tapping the first marker, then the second, then the first again must show the first
        // cleaner again, not close the panel.
        val map = cleanerTab().fragments<CommonAMapFragment>().single().requireView()
        val mapView = map.findViewById<MapView>(R.id.mapView)
        waitFor("markers") { mapView.childCount == 4 }
        val (first, second) = listOf(mapView.getChildAt(1), mapView.getChildAt(2))
        tap(first)
        val name = text(map, R.id.cleanName)
        tap(second)
        // Back to the first: it opens again and doesn't close as if it were still chosen.
        tap(first)
        assertEquals(View.VISIBLE, map.findViewById<View>(R.id.field_clean_info).visibility)
        assertEquals(name, text(map, R.id.cleanName))
    }

    @Test
    fun aCleanerWithoutAPictureIsOnTheMapToo() {
        // An empty Avatar must still give a marker, so the count still reaches 4.
        api.store.find("cleaners", "Id", "c2002")!!.addProperty("Avatar", "")
        val mapView = cleanerTab().fragments<CommonAMapFragment>().single().requireView().findViewById<MapView>(R.id.mapView)
        waitFor("markers") { mapView.childCount == 4 }
    }

    @Test
    fun withNoSavedPlaceTheMapLocatesItself() {
        // No location has been stored yet, so the first launch can only report a failed fix.
        val main = launch(MainActivity::class.java)
        tap(main.tab_subscribe)
        assertEquals("定位失败", toast())

        locateAt(31.1886, 121.4365, "310104", "上海市", "徐汇区漕溪北路1号")
        val located = launch(MainActivity::class.java)
        tap(located.tab_subscribe)
        // The fix is saved as strings under latitude and longitude, and the map camera centres on
        // it.
        assertEquals("31.1886", PreferencesUtils.getString("latitude"))
        assertEquals("121.4365", PreferencesUtils.getString("longitude"))
        val mapView = located.fragments<CommonAMapFragment>().single().requireView().findViewById<MapView>(R.id.mapView)
        assertEquals(listOf(31.1886, 121.4365), mapView.map.cameraPosition.target.let { listOf(it.latitude, it.longitude) })
    }

    @Test
    fun aFailedFixIsNoPlaceAndClosingTheMapReleasesIt() {
        locationFails()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        tap(main.get().tab_subscribe)
        assertEquals("定位失败", toast())
        // A failed fix writes no longitude. The map still has children until the activity is
        // destroyed, and none after.
        assertEquals("", PreferencesUtils.getString("longitude"))
        val mapView = main.get().fragments<CommonAMapFragment>().single().requireView().findViewById<MapView>(R.id.mapView)
        assertTrue(mapView.childCount > 0)
        main.pause().stop().destroy()
        assertEquals(0, mapView.childCount)
    }

    @Test
    fun leavingTheMapBeforeAnythingLoadsStopsTheLocation() {
        locationFails()
        // With the API offline and location failing, nothing loads before the screen is destroyed.
        // A fix that arrives two seconds later must not be saved, so location requests end with
        // the screen.
        api.offline = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        tap(main.get().tab_subscribe)
        main.pause().stop().destroy()
        // The device finds its place only after the user has left.
        locateAt(31.2215, 121.5447, "310115", "上海市", "浦东新区世纪大道100号")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertEquals("", PreferencesUtils.getString("longitude"))
    }

    @Test
    fun cleanersInAListByCleanType() {
        val main = cleanerTab()
        tap(tab(main).findViewById(R.id.list))
        val pager = tab(main).findViewById<ViewPager>(R.id.view_pager)
        // Eight pages, one per clean type plus the all-types page.
        assertEquals(8, pager.adapter!!.count)
        fun page(type: String) = main.fragments<CommonListFragment>()
            .first { it.arguments!!.getString("param1") == type }.requireView().findViewById<RecyclerView>(R.id.recyclerView)

        val all = rows(page("0"))
        assertEquals(listOf("王芳", "李秀英", "张丽"), all.map { text(it, R.id.name) })
        // Rows are ordered by distance. The third, at 10.74 km, shows the beyond marker.
        assertEquals(listOf("0.21km", "1.69km", "10.74km"), all.map { text(it, R.id.distance) })
        assertEquals("评价3好评67%", text(all[0], R.id.score))
        assertEquals(View.VISIBLE, all[2].findViewById<View>(R.id.beyond).visibility)

        // ViewPager keeps only the current page and its neighbours by default, so moving to index
        // 6 is what creates the page with param1 "8".
        pager.currentItem = 6
        val appliances = rows(page("8"))
        assertEquals(listOf("张丽"), appliances.map { text(it, R.id.name) })
        tap(appliances[0])
        assertEquals("c2003", opened(main, CleanerDetailActivity::class.java).intent.getStringExtra("cleanerId"))

        tap(tab(main).findViewById(R.id.address))
        // Tapping the address only starts the city screen. The city change itself arrives as the
        // posted event below.
        assertEquals(HomeCitySelectActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Choosing Xihu (Hangzhou) there posts this.
        RxBus.post(HomeCitySelectEvent("西湖区", "120.13", "30.2597", "330106"))
        idle()
        assertEquals("西湖区", text(tab(main), R.id.address))
        // Once the city changes, the label updates and page "0" reloads with that city's single
        // cleaner.
        assertEquals(listOf("陈静"), rows(page("0")).map { text(it, R.id.name) })
    }

    @Test
    fun theListKeepsItsPagesWhenItsViewIsMadeAgain() {
        // Errors no subscriber handles, which would end the app.
        val errors = ArrayList<Throwable>()
        // Undeliverable Rx errors are collected instead of going to RxJava's default handler, so
        // the test can assert that none happened.
        RxJavaPlugins.setErrorHandler { errors += it }
        val main = cleanerTab()
        tap(tab(main).findViewById(R.id.list))
        val list = main.fragments<ListFragment>().single()
        // Its view goes and is made again, as when it comes back from a back stack.
        list.parentFragmentManager.beginTransaction().detach(list).commitNow()
        // A city is chosen meanwhile.
        RxBus.post(HomeCitySelectEvent("西湖区", "120.13", "30.2597", "330106"))
        idle()
        list.parentFragmentManager.beginTransaction().attach(list).commitNow()
        idle()
        assertEquals(listOf<Throwable>(), errors)
        assertEquals(8, list.requireView().findViewById<ViewPager>(R.id.view_pager).adapter!!.count)
        val page = allCleaners(main)
        assertEquals(listOf("陈静"), rows(page.requireView().findViewById(R.id.recyclerView)).map { text(it, R.id.name) })
    }

    @Test
    fun theListPagesOnAndEnds() {
        twelveMoreCleaners()
        val main = cleanerTab()
        tap(tab(main).findViewById(R.id.list))
        val page = allCleaners(main)
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // data is the adapter's own list, so its size read after idle reflects pages appended
        // since.
        val data = (list.adapter as BaseQuickAdapter<*, *>).data
        idle()
        assertEquals(10, data.size)
        // Fifteen cleaners arrive as a page of 10 and then 5. Scrolling to the end three times
        // loads the second page, and the later passes check that nothing more loads past the end.
        repeat(3) {
            list.scrollToPosition(data.size - 1)
            idle()
        }
        assertEquals(15, data.size)
        // The newest cleaner, 保洁12, sits farthest north at latitude 31.42, so he is last by
        // distance.
        assertEquals("保洁12", (data.last() as CleanBean).realName)

        // Pulled down: the first page again, without the cleaner who has left since.
        api.store.table("cleaners").remove(api.store.find("cleaners", "Id", "c2001"))
        (page as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idle()
        assertEquals(10, data.size)
        assertEquals("李秀英", (data.first() as CleanBean).realName)
    }

    @Test
    fun aFailedListPageIsAskedForAgain() {
        twelveMoreCleaners()
        val main = cleanerTab()
        tap(tab(main).findViewById(R.id.list))
        val list = allCleaners(main)
            .requireView().findViewById<RecyclerView>(R.id.recyclerView)
        idle()
        // The second page fails once and is asked for again, and after that all 15 rows are there.
        nextPageFailsThenComes(list)
        assertEquals(15, list.adapter!!.itemCount)
    }

    /** Twelve more cleaners in Pudong. */
    private fun twelveMoreCleaners() {
        // Each copy is a deepCopy of c2002, so the city and the other fields match, and only Id,
        // RealName and Latitude change. i / 100.0 is floating-point division: i = 1 gives 31.31
        // and i = 12 gives 31.42, each copy a little farther north.
        val seed = api.store.find("cleaners", "Id", "c2002")!!
        for (i in 1..12) {
            api.store.table("cleaners").add(seed.deepCopy().apply {
                addProperty("Id", "c30$i")
                addProperty("RealName", "保洁$i")
                addProperty("Latitude", 31.30 + i / 100.0)
            })
        }
    }

    @Test
    fun cleanerDetailAndReviews() {
        val detail = detail("c2001")
        // The distance matches the list's first row, and the review panel shows the most recent
        // review.
        assertEquals("0.21km", text(detail, R.id.distance))
        assertEquals("已接单126", text(detail, R.id.order_receiving_count))
        assertEquals("3", text(detail, R.id.comment_total))
        assertEquals("67%", text(detail, R.id.good_reputation))
        assertEquals("王芳", text(detail, R.id.clean_name))
        // The latest review.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.field_comment_info).visibility)
        assertEquals("吴女士", text(detail, R.id.cleanName))
        assertEquals("2024-05-20", text(detail, R.id.createDate))
        assertEquals("卫生间角落没擦到。", text(detail, R.id.comment))

        tap(detail.findViewById(R.id.immediately_subscribe))
        // 立即预约 on the detail leads to choosing one of the cleaner's services.
        assertEquals(SelectServiceProjectActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)

        tap(detail.findViewById(R.id.view_comment))
        val reviews = opened(detail, CleanCommentActivity::class.java)
        val rows = rows(reviews.findViewById(R.id.recyclerView))
        // The anonymous review shows *** in place of a name.
        assertEquals(listOf("吴女士", "***", "李女士"), rows.map { text(it, R.id.cleanName) })
        assertEquals("准时到，态度好。", text(rows[1], R.id.comment))
    }

    @Test
    fun reviewsPageOnAndACleanerWithoutReviews() {
        for (i in 1..12) {
            api.store.table("cleaner_comments").add(JsonObject().apply {
                addProperty("Id", 400 + i)
                addProperty("CleanerId", "c2002")
                addProperty("NickName", "顾客$i")
                addProperty("Avatar", "")
                addProperty("Content", "好")
                addProperty("StarCount", 5)
                addProperty("IsAnonymous", false)
                add("CommentTypes", JsonArray())
                add("CommentImages", JsonArray())
                addProperty("DateCreatedStr", "2024-06-01")
            })
        }
        val detail = detail("c2002")
        // 13 is the twelve added reviews plus c2002's seeded one.
        assertEquals("13", text(detail, R.id.comment_total))
        tap(detail.findViewById(R.id.view_comment))
        val reviews = opened(detail, CleanCommentActivity::class.java)
        val list = reviews.findViewById<RecyclerView>(R.id.recyclerView)
        val data = (list.adapter as BaseQuickAdapter<*, *>).data
        idle()
        // Reviews page like the cleaners: 10 rows, then 3 more, with no growth past 13 on further
        // scrolls. The last row is a seeded review, not one of the twelve added.
        assertEquals(10, data.size)
        repeat(3) {
            list.scrollToPosition(data.size - 1)
            idle()
        }
        assertEquals(13, data.size)
        assertEquals("周先生", (data.last() as CommentBean).nickName)

        val newcomer = launch(CleanerDetailActivity::class.java,
            Intent().putExtra("cleanerId", "c2004"))
        // c2004 has no reviews: the review panel is hidden and the rating reads 0%.
        assertEquals(View.GONE, newcomer.findViewById<View>(R.id.field_comment_info).visibility)
        assertEquals("0%", text(newcomer, R.id.good_reputation))
    }

    @Test
    fun favouriteACleanerAndListFavourites() {
        // The favourite button is only shown to a signed-in user, as favouritesNeedALogin checks.
        signIn()
        val detail = detail("c2001")
        val collect = detail.findViewById<TextView>(R.id.collect)
        assertEquals(View.VISIBLE, collect.visibility)
        assertEquals("+收藏", collect.text.toString())
        tap(collect)
        assertEquals("收藏成功", toast())
        assertEquals("已收藏", collect.text.toString())
        assertEquals("c2001", api.store.table("favorite_cleaners")[0].asJsonObject.get("CleanerId").asString)

        val main = launch(MainActivity::class.java)
        tap(main.tab_me)
        tap(main.findViewById(R.id.collect))
        val favourites = opened(main, CollectActivity::class.java)
        val rows = rows(favourites.findViewById(R.id.recyclerView))
        assertEquals(listOf("王芳"), rows.map { text(it, R.id.cleanName) })
        assertEquals("评价3  好评67%", text(rows[0], R.id.commentTotal))
        tap(rows[0])
        assertEquals("c2001", opened(favourites, CleanerDetailActivity::class.java).intent.getStringExtra("cleanerId"))

        // The detail screen is still open under the favourites list. A second tap on its label
        // removes the favourite and empties the table.
        tap(collect)
        assertEquals("已取消收藏", toast())
        assertEquals("+收藏", collect.text.toString())
        assertEquals(0, api.store.table("favorite_cleaners").size())
    }

    @Test
    fun favouritesNeedALogin() {
        val detail = detail("c2001")
        assertEquals(View.GONE, detail.findViewById<View>(R.id.collect).visibility)
    }

    @Test
    fun aRefusedFavouriteLeavesTheLabel() {
        // The favourite row is added straight to the store, so the app's label still offers +收藏.
        // The server's refusal is shown as a toast, the label stays, and no second row appears.
        signIn()
        val detail = detail("c2002")
        // Favourited meanwhile on another device.
        api.store.table("favorite_cleaners").add(JsonObject().apply {
            addProperty("Id", 1)
            addProperty("UserId", "u1001")
            addProperty("CleanerId", "c2002")
        })
        val collect = detail.findViewById<TextView>(R.id.collect)
        tap(collect)
        assertEquals("已收藏该保洁师", toast())
        assertEquals("+收藏", collect.text.toString())
        assertEquals(1, api.store.table("favorite_cleaners").size())
    }

    @Test
    fun viewAllCleanersOnTheHomePageOpensTheCleanerTab() {
        PreferencesUtils.saveValue("is_consent_protocol", true)
        locateAt(31.2215, 121.5447, "310115", "上海市", "浦东新区世纪大道100号")
        val main = launch(MainActivity::class.java)
        // Posting clean_list on LiveDateBus switches to the cleaner tab, which then loads the map
        // with its four markers.
        LiveDateBus.get().post("clean_list", "")
        idle()
        assertEquals(R.id.tab_subscribe, main.main_tab.checkedRadioButtonId)
        assertTrue(main.fragments<SubscribeFragment>().single().isVisible)
        val mapView = main.fragments<CommonAMapFragment>().single().requireView().findViewById<MapView>(R.id.mapView)
        waitFor("markers") { mapView.childCount == 4 }
    }
}

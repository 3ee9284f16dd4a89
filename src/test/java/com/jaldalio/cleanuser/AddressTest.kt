/*
 * Drives the address screens under Robolectric against the test API server. It covers the address
 * list opened from the Me tab, the create and edit forms, the map picker, place search with the
 * city picker, and pick mode for an order. Helpers lay out the list at a fixed size so that rows
 * can be read and tapped, and tests then check the server's addresses table. Location results are
 * set with locateAt before the screen that reads them opens. RxBus subscriptions collect posted
 * events and are disposed before the assertions.
 */
package com.jaldalio.cleanuser

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.google.gson.JsonObject
import com.jaldalio.cleanuser.bean.SearchAddressBean
import com.jaldalio.cleanuser.event.AddressSelectEvent
import com.jaldalio.cleanuser.event.SelectAddressEvent
import com.jaldalio.cleanuser.mvp.v.activity.MainActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.AddressManageActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.AddressSelectActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.CitySelectActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.CleanerAddressSelectedActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.CompileAddressActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.CreateAddressActivity
import com.jaldalio.cleanuser.mvp.v.fragment.MeFragment
import com.jaldalio.cleanuser.utils.PreferencesUtils
import com.jaldalio.cleanuser.utils.RxBus
import kotlinx.android.synthetic.main.activity_main.tab_me
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class AddressTest : AppTest() {

    /**
     * The generic view type is inferred from the call, so v<EditText>(id) needs no cast.
     */
    private fun <T : View> Activity.v(id: Int): T = findViewById(id)

    private fun text(activity: Activity, id: Int) = activity.v<TextView>(id).text.toString()

    /**
     * Measuring and laying out at a fixed 1080×1920 makes the RecyclerView bind its visible rows.
     * This runs again on each call, so rows reflect any new adapter data.
     */
    private fun rows(activity: Activity): RecyclerView = activity.v<RecyclerView>(R.id.recyclerView).apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /**
     * The !! fails the test when that position is not bound within the fixed layout size.
     */
    private fun row(activity: Activity, position: Int): View =
        rows(activity).findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Keeps only the rows of user u1001, in table order, so last() is the address added most
     * recently.
     */
    private fun addresses(): List<JsonObject> =
        api.store.table("addresses").map { it.asJsonObject }.filter { it["UserId"].asString == "u1001" }

    /**
     * Without this grant, tapping detailed_address shows the permission toast and opens nothing,
     * as addressFormChecks asserts.
     */
    private fun grantLocation() =
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

    /** Me → 地址管理, as the seed customer. */
    private fun openAddresses(): AddressManageActivity {
        signIn()
        val main = launch(MainActivity::class.java)
        main.tab_me.performClick()
        idle()
        // The Me tab is found by type among the fragments, which assumes MeFragment has been added
        // after the tab click.
        val me = main.supportFragmentManager.fragments.first { it is MeFragment }
        tap(me.requireView().findViewById(R.id.address_manage))
        // peekNextStartedActivity leaves the intent in place, so opened() below can still consume
        // it.
        val intent = shadowOf(main).peekNextStartedActivity()
        // Type 1 is the extra this path sends. pickAnAddressForAnOrder launches the list without
        // it, and there a tap on a row selects that address.
        assertEquals(1, intent.getIntExtra("Type", 0))
        return opened(main, AddressManageActivity::class.java)
    }

    /** The map screen opened from an address form's detailed_address, with the location fix shown. */
    private fun openMap(form: Activity): CleanerAddressSelectedActivity {
        grantLocation()
        tap(form.v(R.id.detailed_address))
        return opened(form, CleanerAddressSelectedActivity::class.java)
    }

    @Test
    fun listMyAddresses() {
        val manage = openAddresses()
        // The seed data gives this user two addresses.
        assertEquals(2, rows(manage).adapter!!.itemCount)
        val first = row(manage, 0)
        assertEquals("李敏", first.findViewById<TextView>(R.id.user_name).text.toString())
        assertEquals("13800000001", first.findViewById<TextView>(R.id.user_phone).text.toString())
        assertEquals("浦东新区世纪大道100号8号楼1201", first.findViewById<TextView>(R.id.user_address).text.toString())
        // In manage mode a tap on the address picks nothing.
        tap(first.findViewById(R.id.field_address))
        assertFalse(manage.isFinishing)
    }

    @Test
    fun addAnAddressOnTheMap() {
        val manage = openAddresses()
        tap(manage.v(R.id.new_address))
        // Stopping the list screen lets comeBack later restart it, after which the list shows the
        // newly added row.
        leave(manage)
        val form = opened(manage, CreateAddressActivity::class.java)
        // The location must be set before the map opens, because the map shows this fix and its
        // address at once.
        locateAt(31.2304, 121.5066, "310115", "上海市", "浦东新区世纪大道88号")
        val map = openMap(form)

        // The map centres on the fix and marks it.
        val mapView = map.v<MapView>(R.id.mapView)
        assertEquals(listOf(31.2304, 121.5066), mapView.map.cameraPosition.target.let { listOf(it.latitude, it.longitude) })
        assertEquals(1, mapView.childCount)
        assertEquals("浦东新区世纪大道88号", text(map, R.id.location_address))
        // The user moves the map and taps: that point is reverse-geocoded.
        mapView.map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(31.2311, 121.5102), 16f))
        tap(mapView)
        assertEquals("上海市浦东新区世纪大道88号", text(map, R.id.location_address))
        map.v<EditText>(R.id.edt_house_number).setText("5号楼302")
        tap(map.v(R.id.confirm))
        assertTrue(map.isFinishing)

        // The form's address is the geocoded text and the house number joined with no separator.
        assertEquals("上海市浦东新区世纪大道88号5号楼302", text(form, R.id.detailed_address))
        form.v<EditText>(R.id.edt_contacts).setText("王先生")
        form.v<EditText>(R.id.edt_contacts_phone).setText("13900000009")
        tap(form.v(R.id.save))
        assertEquals("添加成功", toast())
        assertTrue(form.isFinishing)
        val added = addresses().last()
        assertEquals("王先生", added["Name"].asString)
        assertEquals("上海市浦东新区世纪大道88号5号楼302", added["Address"].asString)
        // AdCode is still the fix's 310115 even though the coordinates came from the moved camera.
        assertEquals("310115", added["AdCode"].asString)
        assertEquals(31.2311, added["Latitude"].asDouble, 1e-9)
        assertEquals(121.5102, added["Longitude"].asDouble, 1e-9)

        comeBack(manage)
        // The new address is appended, so it appears as row 2 after the two seeded rows.
        assertEquals(3, rows(manage).adapter!!.itemCount)
        assertEquals("王先生", row(manage, 2).findViewById<TextView>(R.id.user_name).text.toString())
    }

    @Test
    fun editAnAddress() {
        val manage = openAddresses()
        // Row 1 is the address with Id 502, which is found by that Id below.
        tap(row(manage, 1).findViewById(R.id.compile_image))
        leave(manage)
        val edit = opened(manage, CompileAddressActivity::class.java)
        assertEquals("李敏", text(edit, R.id.edt_contacts))
        assertEquals("13800000001", text(edit, R.id.edt_contacts_phone))
        assertEquals("西湖区文三路90号2幢301", text(edit, R.id.detailed_address))

        locateAt(30.2601, 120.1302, "330106", "杭州市", "西湖区曙光路120号")
        val map = openMap(edit)
        map.v<EditText>(R.id.edt_house_number).setText("1单元601")
        tap(map.v(R.id.confirm))
        // With no tap on the map, the fix's own address "西湖区曙光路120号" is used, and the house number
        // is appended to it.
        assertEquals("西湖区曙光路120号1单元601", text(edit, R.id.detailed_address))
        edit.v<EditText>(R.id.edt_contacts).setText("李敏敏")
        tap(edit.v(R.id.save))
        assertEquals("修改成功", toast())
        assertTrue(edit.isFinishing)
        val saved = api.store.find("addresses", "Id", "502")!!
        assertEquals("李敏敏", saved["Name"].asString)
        assertEquals("西湖区曙光路120号1单元601", saved["Address"].asString)
        // The latitude comes from the new fix, so an edit replaces the stored coordinates as well
        // as the text.
        assertEquals(30.2601, saved["Latitude"].asDouble, 1e-9)

        comeBack(manage)
        assertEquals("李敏敏", row(manage, 1).findViewById<TextView>(R.id.user_name).text.toString())
    }

    @Test
    fun moveAnAddressToAnotherDistrict() {
        // Sets the city code that the home tab would save, so the search screen has a city to
        // search in.
        PreferencesUtils.saveValue("city_code", "310115")
        val manage = openAddresses()
        tap(row(manage, 0).findViewById(R.id.compile_image))
        val edit = opened(manage, CompileAddressActivity::class.java)
        locateAt(31.2304, 121.5066, "310115", "上海市", "浦东新区世纪大道88号")
        val map = openMap(edit)
        tap(map.v(R.id.location_address))
        val search = opened(map, AddressSelectActivity::class.java)
        search.v<EditText>(R.id.edtShareAddress).setText("徐家汇")
        idle()
        // Picking a search result sets the map's address, and the save then takes its district as
        // well: the stored District becomes "徐汇区".
        tap(row(search, 0))
        map.v<EditText>(R.id.edt_house_number).setText("3号门")
        tap(map.v(R.id.confirm))
        tap(edit.v(R.id.save))
        val saved = api.store.find("addresses", "Id", "501")!!
        assertEquals(listOf("徐汇区", "徐汇区肇嘉浜路889号3号门"), listOf(saved["District"].asString, saved["Address"].asString))
    }

    @Test
    fun deleteAnAddress() {
        val manage = openAddresses()
        // Delete goes straight to the server with no confirmation dialog. Row 0 is the address
        // with Id 501.
        tap(row(manage, 0).findViewById(R.id.del_image))
        assertEquals("删除成功", toast())
        assertEquals(listOf("502"), addresses().map { it["Id"].asString })
        assertEquals(1, rows(manage).adapter!!.itemCount)
        // The remaining address moves up to position 0.
        assertEquals("西湖区文三路90号2幢301", row(manage, 0).findViewById<TextView>(R.id.user_address).text.toString())
    }

    @Test
    fun pickAnAddressForAnOrder() {
        signIn()
        // The city the home tab saved from its location fix.
        PreferencesUtils.saveValue("city_code", "310115")
        // The subscription must exist before the list launches, or the selection event would be
        // missed.
        val events = ArrayList<Any>()
        val subscription = RxBus.toFlowable().subscribe { events.add(it) }
        // As WriteOrderActivity opens it: no Type.
        val pick = launch(AddressManageActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AddressManageActivity::class.java))

        // With city_code 310115 saved, row 1 is refused with the out-of-range toast, no event is
        // posted and the screen stays open. Row 0 is accepted.
        tap(row(pick, 1).findViewById(R.id.field_address))
        assertEquals("当前选择地址已超出服务范围", toast())
        assertFalse(pick.isFinishing)
        assertTrue(events.none { it is SelectAddressEvent })

        tap(row(pick, 0).findViewById(R.id.field_address))
        subscription.dispose()
        val picked = events.single { it is SelectAddressEvent } as SelectAddressEvent
        // The event carries the name, phone, full address, address Id and city code, in that
        // order.
        assertEquals(listOf("李敏", "13800000001", "上海市上海市浦东新区世纪大道100号8号楼1201", "501", "310115"),
            listOf(picked.name, picked.phone, picked.address, picked.addressId, picked.code))
        assertTrue(pick.isFinishing)
    }

    @Test
    fun findAPlaceByName() {
        PreferencesUtils.saveValue("city_code", "310115")
        PreferencesUtils.saveValue("city_name", "上海市")
        val manage = openAddresses()
        tap(manage.v(R.id.new_address))
        val form = opened(manage, CreateAddressActivity::class.java)
        locateAt(31.2304, 121.5066, "310115", "上海市", "浦东新区世纪大道88号")
        val map = openMap(form)
        tap(map.v(R.id.location_address))
        val search = opened(map, AddressSelectActivity::class.java)
        // The tag extra names the requesting screen, so the AddressSelectEvent from a pick goes
        // back to the map.
        assertEquals("CleanerAddressSelectedActivity", search.intent.getStringExtra("tag"))
        assertEquals("上海市", text(search, R.id.city_name))
        assertEquals("浦东新区世纪大道88号", text(search, R.id.address))

        // Places in the city, nearest to the fix first.
        search.v<EditText>(R.id.edtShareAddress).setText("公园")
        idle()
        assertEquals(2, rows(search).adapter!!.itemCount)
        assertEquals("世纪公园", row(search, 0).findViewById<TextView>(R.id.user_address).text.toString())
        assertEquals("浦东新区", row(search, 0).findViewById<TextView>(R.id.des).text.toString())
        assertEquals("徐家汇公园", row(search, 1).findViewById<TextView>(R.id.user_address).text.toString())
        tap(row(search, 0))
        assertTrue(search.isFinishing)

        // After a pick, the map shows the place's street address rather than the place name shown
        // in the list.
        assertEquals("锦绣路1001号", text(map, R.id.location_address))
        map.v<EditText>(R.id.edt_house_number).setText("3号门")
        tap(map.v(R.id.confirm))
        // The form then shows the place's district, its street address and the house number,
        // joined together.
        assertEquals("浦东新区锦绣路1001号3号门", text(form, R.id.detailed_address))
    }

    @Test
    fun searchRules() {
        PreferencesUtils.saveValue("city_code", "330106")
        locateAt(30.2601, 120.1302, "330106", "杭州市", "西湖区曙光路120号")
        val events = ArrayList<Any>()
        val subscription = RxBus.toFlowable().subscribe { events.add(it) }
        val search = launch(AddressSelectActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AddressSelectActivity::class.java)
                .putExtra("tag", "CleanerAddressSelectedActivity"))
        val field = search.v<EditText>(R.id.edtShareAddress)
        // Only the city's places; a space typed is dropped.
        field.setText("公 园")
        // The assertion below shows that the space is removed from the field's own text, not only
        // from the query.
        idle()
        assertEquals("公园", field.text.toString())
        // With city_code 330106 saved, this city's places yield a single match.
        assertEquals(listOf("西溪湿地公园"), (0 until rows(search).adapter!!.itemCount).map {
            row(search, it).findViewById<TextView>(R.id.user_address).text.toString()
        })
        // Clearing the text clears the results.
        field.setText("")
        idle()
        assertEquals(0, rows(search).adapter!!.itemCount)
        // city_name opens the open cities, four a row; picking Shanghai searches there.
        tap(search.v(R.id.city_name))
        // The city picker is a four-column grid listing the two seeded open cities.
        val cities = opened(search, CitySelectActivity::class.java)
        assertEquals(4, (rows(cities).layoutManager as GridLayoutManager).spanCount)
        assertEquals(2, rows(cities).adapter!!.itemCount)
        tap(row(cities, 0))
        assertTrue(cities.isFinishing)
        assertEquals("上海市", text(search, R.id.city_name))
        field.setText("公园")
        idle()
        // Both lists are sorted before comparing, because this test does not check the order.
        assertEquals(listOf("世纪公园", "徐家汇公园").sorted(), (0 until rows(search).adapter!!.itemCount).map {
            row(search, it).findViewById<TextView>(R.id.user_address).text.toString()
        }.sorted())
        subscription.dispose()
        // Changing the city and searching posts no selection event; only tapping a result does.
        assertTrue(events.none { it is AddressSelectEvent })
    }

    @Test
    fun withoutASavedCityTheSearchLooksEverywhere() {
        // startApp cleared the preferences, so no city_code is saved and the query returns three
        // places.
        val search = launch(AddressSelectActivity::class.java)
        search.v<EditText>(R.id.edtShareAddress).setText("公园")
        idle()
        assertEquals(3, rows(search).adapter!!.itemCount)
    }

    @Test
    fun addressFormChecks() {
        val manage = openAddresses()
        tap(manage.v(R.id.new_address))
        val form = opened(manage, CreateAddressActivity::class.java)
        val name = form.v<EditText>(R.id.edt_contacts)
        val phone = form.v<EditText>(R.id.edt_contacts_phone)

        // The checks run in a fixed order: name, empty phone, phone format, then address. Each
        // failure shows its own toast and saves nothing.
        tap(form.v(R.id.save))
        assertEquals("请输入联系人姓名", toast())
        name.setText("王先生")
        tap(form.v(R.id.save))
        assertEquals("请输入联系人手机号", toast())
        phone.setText("1234567")
        tap(form.v(R.id.save))
        assertEquals("请输入正确的手机号", toast())
        phone.setText("13900000009")
        tap(form.v(R.id.save))
        assertEquals("请输入联系人详细地址", toast())
        // Still two rows, so none of the refused saves reached the server.
        assertEquals(2, addresses().size)

        // Without the location permission the map stays shut.
        tap(form.v(R.id.detailed_address))
        assertEquals("请打开定位权限，否则此功能无法使用", toast())
        // nextStartedActivity is null, meaning no screen was started.
        assertNull(shadowOf(form).nextStartedActivity)

        // Leaving a half-filled form asks first; a blank one closes at once.
        form.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        // Back pressed through onKeyDown and the on-screen back button both raise the same
        // CustomDialog. Its negative button keeps the form open, and its positive button closes
        // it.
        idle()
        assertEquals("填写的信息尚未保存，确认现在返回么？",
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message).text.toString())
        tapDialog(R.id.negative)
        assertFalse(form.isFinishing)
        tap(form.v(R.id.back))
        tapDialog(R.id.positive)
        assertTrue(form.isFinishing)

        // A form launched directly with nothing typed closes on back without asking.
        val blank = launch(CreateAddressActivity::class.java)
        tap(blank.v(R.id.back))
        assertTrue(blank.isFinishing)
    }

    @Test
    fun mapChecks() {
        grantLocation()
        // Permission is granted, but startApp cleared amap.location, so the map gets no fix.
        val map = launch(CleanerAddressSelectedActivity::class.java)
        // No fix and no geocoding answer.
        assertEquals("定位失败", toast())
        tap(map.v(R.id.search_address))
        assertEquals("请输入搜索内容", toast())
        map.v<EditText>(R.id.location_address).setText("世纪公园")
        tap(map.v(R.id.search_address))
        assertEquals("查询失败", toast())
        // Nor an address for a tapped point: the field keeps its text.
        tap(map.v(R.id.mapView))
        // A failed reverse geocode leaves the typed text in the field unchanged.
        assertEquals("世纪公园", text(map, R.id.location_address))
        tap(map.v(R.id.confirm))
        // Confirm requires a house number, and the screen stays open without one.
        assertEquals("请输入门牌号", toast())
        assertFalse(map.isFinishing)

        // A typed name is geocoded in the city of the last fix, and the map moves there.
        locateAt(31.2162, 121.5512, "310115", "上海市", "浦东新区锦绣路1001号")
        // The map reads the saved city_name for the geocode. The camera then ends at 31.2162,
        // 121.5512.
        PreferencesUtils.saveValue("city_name", "上海市")
        tap(map.v(R.id.search_address))
        assertEquals(listOf(31.2162, 121.5512),
            map.v<MapView>(R.id.mapView).map.cameraPosition.target.let { listOf(it.latitude, it.longitude) })
    }

    @Test
    fun leaveBeforeAFix() {
        // Without an argument the error code is 12.
        locationFails()
        // These screens are built with Robolectric directly rather than launch(), so stopApp does
        // not track them and the test destroys them itself.
        val map = Robolectric.buildActivity(CleanerAddressSelectedActivity::class.java).setup()
        val search = Robolectric.buildActivity(AddressSelectActivity::class.java).setup()
        idle()
        assertEquals("定位失败", toast())
        map.pause().stop().destroy()
        search.pause().stop().destroy()
        // Closed, they hear neither the device, now with a fix, nor the search screen.
        locateAt(31.2304, 121.5066, "310115", "上海市", "浦东新区世纪大道88号")
        // This event carries the map's own tag, so only the destroyed map screen would match it.
        RxBus.post(AddressSelectEvent("CleanerAddressSelectedActivity",
            SearchAddressBean("310115", "锦绣路1001号", "浦东新区", 31.2162, "121.5512,31.2162", 121.5512, "世纪公园")))
        // Idling the main looper for two seconds lets delayed tasks run before the fields are
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        // Both fields are still empty, so neither screen reacted once destroyed.
        assertEquals("", text(map.get(), R.id.location_address))
        assertEquals("", text(search.get(), R.id.address))
    }

    @Test
    fun serverRefusals() {
        val manage = openAddresses()
        // Deleted meanwhile (elsewhere): the stand-in no longer has it.
        api.store.table("addresses").remove(api.store.find("addresses", "Id", "501"))
        // Address 501 was removed from the server while the list still shows it, so the delete is
        // refused.
        tap(row(manage, 0).findViewById(R.id.del_image))
        assertEquals("地址不存在", toast())
        // The row stays in the list after the refusal.
        assertEquals(2, rows(manage).adapter!!.itemCount)

        tap(row(manage, 1).findViewById(R.id.compile_image))
        val edit = opened(manage, CompileAddressActivity::class.java)
        edit.v<EditText>(R.id.edt_contacts_phone).setText("123")
        tap(edit.v(R.id.save))
        // Phone format is checked on the device, before any request is sent.
        assertEquals("请输入正确的手机号", toast())
        edit.v<EditText>(R.id.edt_contacts_phone).setText("13900000009")
        api.store.table("addresses").remove(api.store.find("addresses", "Id", "502"))
        tap(edit.v(R.id.save))
        assertEquals("地址不存在", toast())
        // After the server refuses a save, the edit screen stays open.
        assertFalse(edit.isFinishing)
        tap(edit.v(R.id.delete))
        assertEquals("地址不存在", toast())
        // The delete button on the edit screen is refused the same way, and the screen stays open.
        assertFalse(edit.isFinishing)
    }
}

/*
 * Tests the member-card flow and the wallet screens against the in-memory backend in api.store.
 * Each test seeds or changes rows there, launches the screen the app would open, and drives it
 * with taps and field text. The test then checks what it shows, the toast it raises and the rows
 * the app wrote back. Card top-ups go through pay(), which waits for the toast because Alipay
 * answers off the main thread. Balances and card levels change only after PaymentProvider.confirm
 * settles an order. PaidPayTask replaces the Alipay call in the one test that needs a paid answer;
 * the other top-ups come back unpaid.
 */
package com.jaldalio.cleanuser

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.PaymentProvider
import com.alipay.sdk.app.PayTask
import com.google.gson.JsonObject
import com.jaldalio.cleanuser.mvp.v.activity.MainActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.CheckCleanInfoActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.ModifyPayPasswordActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.RechargeActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.TransactionOrderActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.WalletActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.WalletBillDetailActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.WithdrawDepositActivity
import com.jaldalio.cleanuser.mvp.v.activity.me.WithdrawDepositSuccessActivity
import com.jaldalio.cleanuser.mvp.v.activity.member.ExpenseDetailActivity
import com.jaldalio.cleanuser.mvp.v.activity.member.MemberCardActivity
import com.jaldalio.cleanuser.mvp.v.activity.member.RechargeMemberCardActivity
import com.jaldalio.cleanuser.mvp.v.activity.member.SettingPaymentPasswordActivity
import com.jaldalio.cleanuser.mvp.v.activity.member.VIPActivity
import com.jaldalio.cleanuser.utils.PreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast

/**
 * The VIP card and wallet screens. MeFragment opens MemberCardActivity (no card yet), VIPActivity
 * (a card) and ExpenseDetailActivity with no extras, after its profile load has stored "vip_level":
 * the tests start there.
 */
class VipTest : AppTest() {

    /** Alipay as it answers once the user has paid; only this test class uses it. */
    @Implements(PayTask::class)
    class PaidPayTask {
        @Implementation
        fun payV2(orderInfo: String, showLoading: Boolean): Map<String, String> =
            mapOf("resultStatus" to "9000", "result" to "", "memo" to "")
    }

    /**
     * T is inferred at each call site, as in view<EditText>(id), so the result needs no cast.
     */
    private fun <T : View> Activity.view(id: Int): T = findViewById(id)

    /**
     * findViewHolderForAdapterPosition returns null for a row that isn't laid out, so the !! fails
     * the test unless the list was first scrolled to show row i.
     */
    private fun row(list: RecyclerView, i: Int): View = list.findViewHolderForAdapterPosition(i)!!.itemView

    private fun scrollTo(list: RecyclerView, i: Int) {
        // scrollToPosition only asks for a scroll; idle() lets the layout and any page load it
        // starts finish before rows are read.
        list.scrollToPosition(i)
        idle()
    }

    /**
     * The lookup runs again on each call rather than being kept in a val; the !! fails the test if
     * the seed user is missing.
     */
    private fun user(): JsonObject = api.store.find("users", "UserId", "u1001")!!

    /** The seed customer before she has a card, signed in; the me tab stored her level. */
    private fun signInWithoutCard() {
        // The level and balance are zeroed before signIn, so the stored profile has no card.
        user().addProperty("VipLevel", 0)
        user().addProperty("Balance", 0)
        signIn()
        PreferencesUtils.saveValue("vip_level", 0)
    }

    /** The card screen of the level the list shows at row i, reached from the me tab. */
    private fun openTopUp(i: Int): RechargeMemberCardActivity {
        val cards = launch(MemberCardActivity::class.java)
        // As the tests show, row i leads to card level i + 1: row 0 has a 500 minimum and row 1,
        // platinum, ends at level 2 once paid.
        row(cards.view(R.id.recyclerView), i).performClick()
        return opened(cards, RechargeMemberCardActivity::class.java)
    }

    /** Pays with the chosen method; Alipay answers on its own thread. */
    private fun pay(screen: RechargeMemberCardActivity, amount: String): String? {
        screen.view<EditText>(R.id.edtRecharge).setText(amount)
        // Clearing earlier toasts means toast() can only report the one raised by this attempt.
        ShadowToast.reset()
        tap(screen.view(R.id.promptly_payment))
        // The loop polls every 10 ms and stops at the first toast or after 5 seconds; if no toast
        // comes in that time, pay returns null.
        val end = System.currentTimeMillis() + 5000
        while (toast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            idle()
        }
        return toast()
    }

    /**
     * Removing index 0 until the size is zero empties the table in place.
     */
    private fun empty(table: String) = with(api.store.table(table)) { while (size() > 0) remove(0) }

    /**
     * Adds count debit bills named "保洁服务 0" to "保洁服务 (count-1)", each with a fresh id. it % 9 + 1
     * keeps the day a single digit after the fixed "0", so bill 11 gets day 3.
     */
    private fun addBills(userId: String, count: Int) = repeat(count) {
        api.store.table("bills").add(JsonObject().apply {
            addProperty("BillId", api.store.nextId())
            addProperty("UserId", userId)
            addProperty("Name", "保洁服务 $it")
            addProperty("BillType", 2)
            addProperty("Amount", "100.00")
            addProperty("AmountStr", "-100.00")
            addProperty("DateCreated", "2024-05-0${it % 9 + 1} 10:00")
        })
    }

    @Test
    fun aUserWithoutACardChoosesOne() {
        signInWithoutCard()
        val cards = launch(MemberCardActivity::class.java)
        val list = cards.view<RecyclerView>(R.id.recyclerView)
        // The list holds three card levels; row 1 is the platinum card, with a 9.0 discount and a
        // 1000 minimum.
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals("白金会员卡", row(list, 1).findViewById<TextView>(R.id.gold_member).text.toString())
        assertEquals("所有保洁服务可享9.0折", row(list, 1).findViewById<TextView>(R.id.discount_95).text.toString())
        assertEquals("单笔充值不低于1000元", row(list, 1).findViewById<TextView>(R.id.recharge_amount).text.toString())

        row(list, 1).performClick()
        val topUp = opened(cards, RechargeMemberCardActivity::class.java)
        // The top-up screen's hint is built from the chosen card's name, discount and minimum.
        assertEquals("白金会员：卡可享受9.0折支付保洁项目，最低储值单次不低于1000元",
            topUp.view<TextView>(R.id.recharge_price_hint_text).text.toString())
    }

    @Test
    fun anUnpaidTopUpLeavesTheBalance() {
        signInWithoutCard()
        val screen = openTopUp(0)
        // Without the paid shadow the Alipay call reports no payment. The order is still stored,
        // with PayMethod 2, Paid false and the amount as typed.
        assertEquals("已取消支付", pay(screen, "600"))
        val order = api.store.table("recharges").single().asJsonObject
        assertEquals(listOf("u1001", "600", "2", "false"),
            listOf("UserId", "Amount", "PayMethod", "Paid").map { order.get(it).asString })
        assertEquals(0, user().get("VipLevel").asInt)
        assertEquals(0.0, user().get("Balance").asDouble, 0.0)

        // WeChat isn't installed here: the app only says it starts it.
        tap(screen.view(R.id.weChatImage))
        assertEquals("正在启动微信支付...", pay(screen, "700"))
        // Tapping the WeChat image switches the method to 1 for the second order; neither order
        // touches the balance.
        assertEquals(1, api.store.table("recharges")[1].asJsonObject.get("PayMethod").asInt)
        assertEquals(0.0, user().get("Balance").asDouble, 0.0)
    }

    @Test
    @Config(shadows = [PaidPayTask::class])
    fun aConfirmedTopUpRaisesTheCardAndBalance() {
        signInWithoutCard()
        // The success toast alone changes nothing in the store; only confirm on the order number
        // raises the level to 2 and the balance to 1200.
        assertEquals("支付成功", pay(openTopUp(1), "1200"))
        PaymentProvider.confirm(api, api.store.table("recharges").single().asJsonObject.get("OrderNo").asString)
        assertEquals(2, user().get("VipLevel").asInt)
        assertEquals(1200.0, user().get("Balance").asDouble, 0.0)
        assertTrue(api.store.table("recharges").single().asJsonObject.get("Paid").asBoolean)

        // The me tab reloads the profile and opens the card.
        PreferencesUtils.saveValue("vip_level", 2)
        val card = launch(VIPActivity::class.java)
        assertEquals("1200.00", card.view<TextView>(R.id.balance).text.toString())
        // At level 2 the platinum card offer is hidden, and the first card bill is the top-up as a
        // credit.
        assertEquals(View.GONE, card.view<View>(R.id.field_platinum_member_card).visibility)
        val bills = launch(ExpenseDetailActivity::class.java).view<RecyclerView>(R.id.recyclerView)
        assertEquals("+1200.00", row(bills, 0).findViewById<TextView>(R.id.price).text.toString())
    }

    @Test
    fun theTopUpChecksItsAmount() {
        signInWithoutCard()
        val screen = openTopUp(0)
        // Each rejected amount raises its own toast, and no order row is written for either.
        assertEquals("请输入充值金额", pay(screen, ""))
        assertEquals("最少充值500元", pay(screen, "499"))
        assertTrue(api.store.table("recharges").isEmpty)
        // A decimal amount, with spaces around it, is checked and sent trimmed.
        assertEquals("已取消支付", pay(screen, " 600.5 "))
        // The stored amount is the trimmed text, with its decimal kept as typed.
        assertEquals("600.5", api.store.table("recharges").single().asJsonObject.get("Amount").asString)
    }

    @Test
    fun myCardShowsItsLevelBalanceAndMenu() {
        // signIn alone keeps the seed user's card, which shows a balance of 500.00 at level 1.
        signIn()
        PreferencesUtils.saveValue("vip_level", 1)
        val card = launch(VIPActivity::class.java)
        assertEquals(card.getString(R.string.gold_member_card_discount), card.view<TextView>(R.id.discount).text.toString())
        assertEquals("500.00", card.view<TextView>(R.id.balance).text.toString())
        // At level 1 the diamond offer is still shown, and recharge opens the top-up with the gold
        // hint.
        assertEquals(View.VISIBLE, card.view<View>(R.id.field_diamond_member_card).visibility)

        tap(card.view(R.id.recharge))
        val topUp = opened(card, RechargeMemberCardActivity::class.java)
        assertTrue(topUp.view<TextView>(R.id.recharge_price_hint_text).text.startsWith("黄金会员"))

        tap(card.view(R.id.menu_image))
        // The menu is a PopupWindow, found through the application shadow's latestPopupWindow.
        val menu = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(menu.isShowing)
        tap(menu.contentView.findViewById(R.id.pay_password))
        opened(card, ModifyPayPasswordActivity::class.java)
        // The menu is opened again and the latest popup fetched anew before the second item is
        // tapped.
        tap(card.view(R.id.menu_image))
        tap(shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById(R.id.expense_detail))
        opened(card, ExpenseDetailActivity::class.java)
    }

    @Test
    fun rechargeWithoutACardOrCardListChoosesACard() {
        signInWithoutCard()
        val noCard = launch(VIPActivity::class.java)
        tap(noCard.view(R.id.recharge))
        // With level 0 recharge falls back to the card list, and it does the same at level 1 when
        // no card levels can be loaded.
        opened(noCard, MemberCardActivity::class.java)

        PreferencesUtils.saveValue("vip_level", 1)
        empty("vipLevels")
        val notLoaded = launch(VIPActivity::class.java)
        tap(notLoaded.view(R.id.recharge))
        opened(notLoaded, MemberCardActivity::class.java)
    }

    @Test
    fun cardBillsPageAndDelete() {
        signIn()
        addBills("u1001", 12)
        addBills("u2002", 1)
        val screen = launch(ExpenseDetailActivity::class.java)
        val list = screen.view<RecyclerView>(R.id.recyclerView)
        val adapter = list.adapter!!
        // Only u1001's bills are listed, newest first, ten to a page, so bill 11 heads the first
        // page.
        assertEquals(10, adapter.itemCount)
        assertEquals("保洁服务 11", row(list, 0).findViewById<TextView>(R.id.cleanName).text.toString())

        // Scrolled to the last row: the next page comes, then the end (an empty page).
        repeat(2) { scrollTo(list, adapter.itemCount - 1) }
        assertEquals(12, adapter.itemCount)
        assertEquals("保洁服务 0", row(list, 11).findViewById<TextView>(R.id.cleanName).text.toString())

        scrollTo(list, 0)
        row(list, 0).findViewById<View>(R.id.evaluate).performClick()
        idle()
        // Deleting row 0 removes the bill from the store and from the list, so bill 10 moves up to
        // row 0.
        assertEquals("删除成功", toast())
        assertEquals(11, api.store.table("bills").count { it.asJsonObject.get("UserId").asString == "u1001" })
        assertEquals("保洁服务 10", row(list, 0).findViewById<TextView>(R.id.cleanName).text.toString())

        empty("bills")
        screen.onRefresh()
        idle()
        // Refreshing an emptied table clears the list instead of keeping the old rows.
        assertEquals(0, adapter.itemCount)
    }

    @Test
    fun aFailedPageOfBillsComesOnTheNextScroll() {
        signIn()
        addBills("u1001", 12)
        val list = launch(ExpenseDetailActivity::class.java).view<RecyclerView>(R.id.recyclerView)
        // After the failed page, a later scroll still brings the list to all twelve bills.
        nextPageFailsThenComes(list)
        assertEquals(12, list.adapter!!.itemCount)
    }

    @Test
    fun aWithdrawalEndsOnTheSuccessScreenThenHome() {
        val wallet = launch(WalletActivity::class.java)
        tap(wallet.view(R.id.withdrawDeposit))
        val withdraw = opened(wallet, WithdrawDepositActivity::class.java)
        val fields = listOf(R.id.edtWithdrawDepositPrice, R.id.edtCardholderName, R.id.edtCardNum, R.id.edtBank,
            R.id.edtAccountOpeningBranch, R.id.edtAccountOpeningCity)
        val toasts = listOf("请填写提现金额", "请填写持卡人姓名", "请填写卡号", "请填写开户银行", "请填写开户网点", "请填写开户城市")
        // Each tap with the next field still empty raises that field's toast and starts nothing;
        // the fields are filled in order, with 350 as the amount.
        fields.forEachIndexed { i, id ->
            tap(withdraw.view(R.id.confirmRecharge))
            assertEquals(toasts[i], toast())
            assertNull(shadowOf(withdraw).nextStartedActivity)
            withdraw.view<EditText>(id).setText(if (i == 0) "350" else "200")
        }
        tap(withdraw.view(R.id.confirmRecharge))
        val success = opened(withdraw, WithdrawDepositSuccessActivity::class.java)
        // The success screen shows the amount typed on the withdrawal screen, and backHome opens
        // MainActivity.
        assertEquals("350", success.view<TextView>(R.id.withdrawDepositPrice).text.toString())
        tap(success.view(R.id.backHome))
        opened(success, MainActivity::class.java)
    }

    @Test
    fun theOtherWalletScreensCheckTheirFields() {
        val wallet = launch(WalletActivity::class.java)
        val list = wallet.view<RecyclerView>(R.id.recyclerView)
        // Pulled to refresh, each list still holds its rows once.
        wallet.onRefresh()
        idle()
        // The counts are read after a refresh, so a refresh that appended rows rather than
        // replacing them would fail here.
        assertEquals(101, list.adapter!!.itemCount)
        (row(list, 0) as ViewGroup).getChildAt(0).performClick()
        val bills = opened(wallet, WalletBillDetailActivity::class.java)
        bills.onRefresh()
        idle()
        assertEquals(100, bills.view<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)

        tap(wallet.view(R.id.recharge))
        val recharge = opened(wallet, RechargeActivity::class.java)
        tap(recharge.view(R.id.confirmRecharge))
        assertEquals("请输入提现金额", toast())
        recharge.view<EditText>(R.id.edtRecharge).setText("999.99")
        tap(recharge.view(R.id.confirmRecharge))
        // 999.99 and a lone "." both get the minimum toast, so text that isn't a number is checked
        // rather than crashing.
        assertEquals("最少充值1000元", toast())
        recharge.view<EditText>(R.id.edtRecharge).setText(".")
        tap(recharge.view(R.id.confirmRecharge))
        assertEquals("最少充值1000元", toast())

        val order = launch(TransactionOrderActivity::class.java)
        tap(order.view(R.id.confirmPay))
        assertEquals("请输入充值金额", toast())
        order.view<EditText>(R.id.edtPayPrice).setText("10")
        tap(order.view(R.id.confirmPay))
        // The order screen has its own empty-field toast but the same 1000 minimum, and "." is
        // handled the same way.
        assertEquals("最少充值1000元", toast())
        order.view<EditText>(R.id.edtPayPrice).setText(".")
        tap(order.view(R.id.confirmPay))
        assertEquals("最少充值1000元", toast())

        val password = launch(SettingPaymentPasswordActivity::class.java)
        tap(password.view(R.id.complete))
        // The payment password screen checks phone, then code, then password, toasting the first
        // empty field.
        assertEquals("请输入手机号", toast())
        password.view<EditText>(R.id.edtPhone).setText("13800000001")
        tap(password.view(R.id.complete))
        assertEquals("请输入验证码", toast())
        password.view<EditText>(R.id.edtVerifyCode).setText("1234")
        tap(password.view(R.id.complete))
        assertEquals("请输入密码", toast())

        // Launched with no extras, CheckCleanInfoActivity stays open.
        assertFalse(launch(CheckCleanInfoActivity::class.java).isFinishing)
    }
}

/*
 * Part of the API stand-in (see ApiServer): the VIP card levels, the card's balance, top-up orders
 * (table "recharges", paid through PayApi) and the card's bills (table "bills").
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class VipApi implements ApiServer.Area {

    /** Bills per page of memberCardBills. */
    static final int PAGE = 10;

    @Override
    public void register(ApiServer server) {
        Store store = server.store;

        server.route("GET", "/api/v1/common/vipDiscount", r -> ApiServer.ok(levels(store)));

        server.route("GET", "/api/v1/users/([^/]+)/wallet", r -> {
            JsonObject user = store.find("users", "UserId", r.path(1));
            return user == null ? ApiServer.fail("用户不存在") : ApiServer.ok(money(balance(user)));
        });

        server.route("POST", "/api/v1/users/([^/]+)/balances/recharge", r -> {
            JsonObject user = store.find("users", "UserId", r.path(1));
            if (user == null) {
                return ApiServer.fail("用户不存在");
            }
            JsonObject body = r.body();
            BigDecimal amount;
            try {
                amount = new BigDecimal(LoginApi.text(body, "Amount").trim());
            } catch (NumberFormatException e) {
                return ApiServer.fail("请输入充值金额");
            }
            // The least single top-up is that of the user's card, or of the first card for a user with none.
            JsonObject card = levels(store).get(Math.max(user.get("VipLevel").getAsInt(), 1) - 1);
            if (amount.compareTo(card.get("Amount").getAsBigDecimal()) < 0) {
                return ApiServer.fail("最少充值" + card.get("Amount").getAsInt() + "元");
            }
            int payMethod = body.has("PayMethod") ? body.get("PayMethod").getAsInt() : 0;
            if (payMethod != 1 && payMethod != 2) {
                return ApiServer.fail("请选择支付方式");
            }
            JsonObject recharge = new JsonObject();
            recharge.addProperty("OrderNo", "R" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + store.nextId());
            recharge.addProperty("UserId", r.path(1));
            recharge.addProperty("Amount", amount);
            recharge.addProperty("PayMethod", payMethod);
            recharge.addProperty("Paid", false);
            store.table("recharges").add(recharge);
            return ApiServer.ok(recharge.get("OrderNo").getAsString());
        });

        server.route("GET", "/api/v1/users/([^/]+)/memberCardBills", r -> {
            int lastId = r.query("lastId") == null ? 0 : Integer.parseInt(r.query("lastId"));
            List<JsonObject> page = new ArrayList<>();
            for (JsonElement e : store.table("bills")) {
                JsonObject bill = e.getAsJsonObject();
                if (LoginApi.text(bill, "UserId").equals(r.path(1))
                        && (lastId <= 0 || bill.get("BillId").getAsInt() < lastId)) {
                    page.add(bill);
                }
            }
            // Newest first; the next page starts below the last BillId the app received.
            page.sort(Comparator.comparingInt((JsonObject b) -> b.get("BillId").getAsInt()).reversed());
            List<JsonObject> answer = new ArrayList<>();
            for (JsonObject bill : page.subList(0, Math.min(PAGE, page.size()))) {
                JsonObject row = bill.deepCopy();
                row.remove("UserId");
                answer.add(row);
            }
            return ApiServer.ok(answer);
        });

        server.route("POST", "/api/v1/users/([^/]+)/deleteBill", r -> {
            String billId = r.query("billId");
            for (JsonElement e : store.table("bills")) {
                JsonObject bill = e.getAsJsonObject();
                if (LoginApi.text(bill, "BillId").equals(billId) && LoginApi.text(bill, "UserId").equals(r.path(1))) {
                    store.table("bills").remove(bill);
                    return ApiServer.done("删除成功");
                }
            }
            return ApiServer.fail("账单不存在");
        });
    }

    /** The card levels, by level. */
    static List<JsonObject> levels(Store store) {
        List<JsonObject> levels = new ArrayList<>();
        for (JsonElement e : store.table("vipLevels")) {
            levels.add(e.getAsJsonObject());
        }
        levels.sort(Comparator.comparingInt(l -> l.get("VipLevel").getAsInt()));
        return levels;
    }

    static BigDecimal balance(JsonObject user) {
        return user.has("Balance") ? user.get("Balance").getAsBigDecimal() : BigDecimal.ZERO;
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A paid top-up: the balance grows, the card rises to the highest level whose least top-up it reaches, a bill is written. */
    static void recharged(Store store, JsonObject recharge) {
        JsonObject user = store.find("users", "UserId", LoginApi.text(recharge, "UserId"));
        BigDecimal amount = recharge.get("Amount").getAsBigDecimal();
        user.addProperty("Balance", balance(user).add(amount));
        int level = user.get("VipLevel").getAsInt();
        for (JsonObject card : levels(store)) {
            if (amount.compareTo(card.get("Amount").getAsBigDecimal()) >= 0) {
                level = Math.max(level, card.get("VipLevel").getAsInt());
            }
        }
        user.addProperty("VipLevel", level);
        bill(store, LoginApi.text(user, "UserId"), "会员卡充值", 1, amount);
    }

    /**
     * Writes a bill of the user's card: BillType 1 a top-up (amount > 0), 2 a payment by the card
     * (amount < 0).
     */
    static JsonObject bill(Store store, String userId, String name, int billType, BigDecimal amount) {
        JsonObject bill = new JsonObject();
        bill.addProperty("BillId", store.nextId());
        bill.addProperty("UserId", userId);
        bill.addProperty("Name", name);
        bill.addProperty("BillType", billType);
        bill.addProperty("Amount", money(amount.abs()));
        bill.addProperty("AmountStr", (amount.signum() < 0 ? "-" : "+") + money(amount.abs()));
        bill.addProperty("DateCreated", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        store.table("bills").add(bill);
        return bill;
    }
}

/*
 * Part of the API stand-in (see ApiServer): paying an order with Alipay or WeChat Pay. The app
 * asks here for what it hands the payment SDK; no provider here tells the backend that an order
 * is paid, so these payments stay unpaid. A payable order is a row of a table in PAYABLE with
 * OrderNo, UserId, Amount and Paid; a service order is payable once a cleaner has taken it, and
 * once paid goes on to the cleaner's visit (BookingApi).
 */
package backend;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

final class PayApi implements ApiServer.Area {

    /** Tables of payable orders: top-ups of the VIP card, service orders, make-ups of a price difference (OrderApi). */
    static final String[] PAYABLE = {"recharges", "orders", "compensates"};

    static final String WECHAT_APP_ID = "wx_stand_in_app";
    static final String WECHAT_MERCHANT_ID = "1900000001";

    @Override
    public void register(ApiServer server) {
        Store store = server.store;

        server.route("POST", "/api/v1/ali/unifiedorder", r -> {
            JsonObject order = payable(store, LoginApi.text(r.body(), "OrderNo"));
            String refusal = refusal(store, order);
            if (refusal != null) {
                return ApiServer.fail(refusal);
            }
            JsonObject content = new JsonObject();
            content.addProperty("out_trade_no", LoginApi.text(order, "OrderNo"));
            content.addProperty("total_amount", VipApi.money(order.get("Amount").getAsBigDecimal()));
            content.addProperty("subject", subject(store, order));
            content.addProperty("product_code", "QUICK_MSECURITY_PAY");
            return ApiServer.ok("biz_content=" + URLEncoder.encode(content.toString(), StandardCharsets.UTF_8)
                    + "&charset=utf-8&method=alipay.trade.app.pay&version=1.0");
        });

        // Answered bare (a WeChatPayBean), as the app reads it.
        server.route("POST", "/api/v1/wxpay/unifiedorder", r -> {
            JsonObject order = payable(store, LoginApi.text(r.body(), "OrderNo"));
            String refusal = refusal(store, order);
            JsonObject pay = new JsonObject();
            pay.addProperty("IsSuccessful", refusal == null);
            pay.addProperty("Message", refusal == null ? "成功" : refusal);
            pay.addProperty("AppId", WECHAT_APP_ID);
            pay.addProperty("MerchantId", WECHAT_MERCHANT_ID);
            pay.addProperty("PrepayId", refusal == null ? "wx" + LoginApi.text(order, "OrderNo") : "");
            pay.addProperty("Nonce", UUID.randomUUID().toString().replace("-", ""));
            pay.addProperty("Timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("Sign", md5("appid=" + WECHAT_APP_ID + "&noncestr=" + LoginApi.text(pay, "Nonce")
                    + "&package=Sign=WXPay&partnerid=" + WECHAT_MERCHANT_ID + "&prepayid="
                    + LoginApi.text(pay, "PrepayId") + "&timestamp=" + LoginApi.text(pay, "Timestamp")));
            return pay;
        });
    }

    /** The payable order with this number, from whichever table holds it, or null. */
    static JsonObject payable(Store store, String orderNo) {
        for (String table : PAYABLE) {
            JsonObject order = store.find(table, "OrderNo", orderNo);
            if (order != null) {
                return order;
            }
        }
        return null;
    }

    /** Why the order can't be paid, or null. */
    private static String refusal(Store store, JsonObject order) {
        if (order == null) {
            return "订单不存在";
        }
        if (store.table("orders").contains(order)) {
            return BookingApi.payRefusal(order);
        }
        return order.has("Paid") && order.get("Paid").getAsBoolean() ? "订单已支付" : null;
    }

    private static String subject(Store store, JsonObject order) {
        return store.table("recharges").contains(order) ? "会员卡充值" : "保洁服务";
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, digest));
    }
}

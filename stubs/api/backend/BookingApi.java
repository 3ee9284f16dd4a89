/*
 * Part of the API stand-in (see ApiServer): booking a service and paying it from the VIP card. A
 * cleaner's services, the order form's data, the free times, creating an order, the waiting screen,
 * cancelling, the payment methods and a payment from the card's balance. A cleaner taking an order
 * is the cleaners' app's work, played by the plain route POST /stand-in/orders/{no}/take?cleanerId=.
 *
 * Table "orders", one row per service order, keyed as OrderBean (the order lists read it): OrderNo,
 * Id, SubStatus, Status, ProductType, Name, ImageUrl, StartTime, AddressId, Address,
 * OrderCountString, Charge (the order's price), RealCharge (what is paid: less the coupon, and the
 * card's discount when paid by card), RealChargeStr, ServicePhone, Duration, CleanTypeString, Avatar
 * and RealName (the cleaner's, "" until one takes it), ProductTypeString, SizeInfo, IsHasExtraMoney;
 * then UserId, ProductId, CleanerId ("" for none), Amount (the price less the coupon: what WeChat Pay
 * and Alipay charge), Paid, CouponId; and OrderType, UseOtherCleaner, Count, SizeType, RealArea,
 * Remark, CouponValue, AdCode, Contact, Phone, DateCreated, TakenTime, PayMethod, Reason, ReasonType.
 *
 * Status is the order list a row is in, SubStatus its state; the values used here:
 *   Status 10 (reserved)     SubStatus 10  waiting for a cleaner to take it
 *   Status 90 (unpaid)       SubStatus 90  a cleaner took it; it waits for the payment
 *   Status 40 (in progress)  SubStatus 41  paid; the cleaner comes at StartTime
 *   Status 20 (closed)       SubStatus 23  cancelled by the customer before paying
 * and, in OrderApi (the cleaner's steps played by POST /stand-in/orders/{no}/cleaner?step=):
 *   Status 40 (in progress)  SubStatus 42  the cleaner is on the way (step go)
 *                            SubStatus 43  the cleaner is cleaning (step start; step extra asks for
 *                                          a price difference, which the customer may then make up)
 *                            SubStatus 45  the cleaner has finished (step finish); the customer confirms
 *   Status 50 (to rate)      SubStatus 50  the customer confirmed the cleaning
 *   Status 80 (done)         SubStatus 80  the customer rated the order
 *   Status 20 (closed)       SubStatus 24  the customer asked for a refund (after paying, before the cleaning)
 * (The app knows more: 21, 22, 25-27 closed, 44 in progress.) Each change is a step of the order's
 * trace and a message to the customer (OrderApi.trace, OrderApi.changed).
 *
 * Tables read: products, categories, service_types (HomeApi), cleaners, cleaner_comments
 * (CleanerApi), addresses (AddressApi), users, vipLevels (VipApi), coupons (Id, Title, Amount,
 * MinPrice, ExpirationTime, Rules, LastId, UserId, IsExpired). Own seed: "size_prices", the house
 * areas a product is priced by (ProductId, SizeType, Title, UnitPrice, UnitPriceString).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class BookingApi implements ApiServer.Area {

    static final String SERVICE_PHONE = "400-820-1234";

    /** Days offered for booking, from today, and the hours a visit may start. */
    private static final int DAYS = 7;
    private static final int FIRST_HOUR = 8;
    private static final int LAST_HOUR = 18;

    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    @Override
    public void register(ApiServer server) {
        Store store = server.store;

        // SelectServiceProjectBean: the cleaner's services, grouped by category.
        server.route("GET", "/api/v1/cleaners/([^/]+)/choiceservice", r -> {
            JsonObject cleaner = store.find("cleaners", "Id", r.path(1));
            if (cleaner == null) {
                return ApiServer.fail("保洁师不存在");
            }
            Map<Integer, JsonArray> groups = new TreeMap<>();
            for (JsonObject product : store.rows("products")) {
                if (does(cleaner, product.get("ProductType").getAsInt())) {
                    JsonObject item = new JsonObject();
                    for (String key : new String[]{"ImageUrl", "Name", "PriceString", "ProductId", "ProductType", "Summary"}) {
                        item.add(key, product.get(key));
                    }
                    groups.computeIfAbsent(group(product), k -> new JsonArray()).add(item);
                }
            }
            JsonArray list = new JsonArray();
            groups.forEach((type, items) -> {
                JsonObject group = new JsonObject();
                group.addProperty("Title", groupName(store, type));
                group.add("CleanTypes", items);
                list.add(group);
            });
            return ApiServer.ok(list);
        });

        // WriteOrderInfoBean.
        server.route("GET", "/api/v1/users/([^/]+)/orders/preInfo", r -> {
            if (store.find("users", "UserId", r.path(1)) == null) {
                return ApiServer.fail("用户不存在");
            }
            JsonObject product = store.find("products", "ProductId", text(r.query("productId")));
            if (product == null) {
                return ApiServer.fail("该服务已下架");
            }
            JsonObject info = new JsonObject();
            JsonObject vm = new JsonObject();
            vm.addProperty("CompensatePrice", 0);
            vm.add("Id", product.get("ProductId"));
            vm.add("ImageUrl", product.get("ImageUrl"));
            vm.addProperty("MinUnit", minUnit(product));
            vm.add("MinUnitString", product.get("MinUnitString"));
            vm.add("ProductType", product.get("ProductType"));
            vm.add("Title", product.get("Name"));
            vm.addProperty("UnitPrice", product.get("UnitPrice").getAsInt());
            vm.add("UnitPriceString", product.get("PriceString"));
            info.add("ProductVm", vm);
            JsonArray sizes = new JsonArray();
            for (JsonObject size : sizes(store, product)) {
                JsonObject item = size.deepCopy();
                item.remove("ProductId");
                sizes.add(item);
            }
            info.add("SizePriceInfos", sizes);
            JsonArray coupons = new JsonArray();
            for (JsonObject coupon : store.rows("coupons")) {
                if (usable(coupon, r.path(1))) {
                    JsonObject item = coupon.deepCopy();
                    item.remove("UserId");
                    item.remove("IsExpired");
                    coupons.add(item);
                }
            }
            info.add("Coupons", coupons);
            String cleanerId = text(r.query("cleanerId"));
            if (!cleanerId.isEmpty()) {
                JsonObject cleaner = store.find("cleaners", "Id", cleanerId);
                if (cleaner == null) {
                    return ApiServer.fail("保洁师不存在");
                }
                List<JsonObject> comments = comments(store, cleanerId);
                JsonObject card = new JsonObject();
                card.addProperty("Avatar", avatar(server, cleaner));
                card.add("Id", cleaner.get("Id"));
                card.add("Name", cleaner.get("RealName"));
                card.add("OrderCount", cleaner.get("OrderCount"));
                card.addProperty("Rate", rate(comments));
                card.addProperty("RatingNumber", comments.size());
                info.add("CleanerCardInfoVm", card);
            }
            return ApiServer.ok(info);
        });

        // SelectServiceDateBean: the days offered and the start times of the asked day (Status 1
        // free; 2 past, or taken by an order of the cleaner asked for, or of the user without one).
        server.route("GET", "/api/v1/users/([^/]+)/orders/selectTime", r -> {
            if (store.find("users", "UserId", r.path(1)) == null) {
                return ApiServer.fail("用户不存在");
            }
            String cleanerId = text(r.query("cleanerId"));
            if (!cleanerId.isEmpty() && store.find("cleaners", "Id", cleanerId) == null) {
                return ApiServer.fail("保洁师不存在");
            }
            Calendar day = today();
            JsonArray days = new JsonArray();
            for (int i = 0; i < DAYS; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("Date", format("yyyy-MM-dd", day.getTime()));
                item.addProperty("DateStr", format("MM-dd", day.getTime()));
                item.addProperty("Title", i == 0 ? "今天" : i == 1 ? "明天" : WEEKDAYS[day.get(Calendar.DAY_OF_WEEK) - 1]);
                days.add(item);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            String date = text(r.query("date"));
            if (parse("yyyy-MM-dd", date) == null) {
                date = format("yyyy-MM-dd", today().getTime());
            }
            JsonArray times = new JsonArray();
            for (int hour = FIRST_HOUR; hour <= LAST_HOUR; hour++) {
                String time = String.format("%s %02d:00", date, hour);
                JsonObject item = new JsonObject();
                item.addProperty("Status", free(store, time, r.path(1), cleanerId, null) ? 1 : 2);
                item.addProperty("Time", time);
                item.addProperty("TimeString", time.substring(11));
                times.add(item);
            }
            JsonObject info = new JsonObject();
            info.add("DayInfos", days);
            info.add("TimeInfos", times);
            return ApiServer.ok(info);
        });

        // CreateOrderBody → the new order's number.
        server.route("POST", "/api/v1/users/([^/]+)/orders/create", r -> {
            String userId = r.path(1);
            JsonObject body = r.body();
            if (store.find("users", "UserId", userId) == null) {
                return ApiServer.fail("用户不存在");
            }
            JsonObject address = store.find("addresses", "Id", text(body, "AddressId"));
            if (address == null || !userId.equals(text(address, "UserId"))) {
                return ApiServer.fail("请先选择地址");
            }
            JsonObject product = store.find("products", "ProductId", text(body, "ProductId"));
            if (product == null) {
                return ApiServer.fail("该服务已下架");
            }
            String cleanerId = text(body, "CleanerId");
            JsonObject cleaner = cleanerId.isEmpty() ? null : store.find("cleaners", "Id", cleanerId);
            if (!cleanerId.isEmpty() && cleaner == null) {
                return ApiServer.fail("保洁师不存在");
            }
            String startTime = text(body, "StartTime");
            if (parse("yyyy-MM-dd HH:mm", startTime) == null) {
                return ApiServer.fail("请选择上门时间");
            }
            if (!free(store, startTime, userId, cleanerId, null)) {
                return ApiServer.fail("该时间段不可预约，请重新选择");
            }
            int count = number(body, "Count");
            if (count < minUnit(product)) {
                return ApiServer.fail("数量不能少于" + minUnit(product) + unit(product));
            }
            int sizeType = number(body, "SizeType");
            JsonObject size = null;
            for (JsonObject s : sizes(store, product)) {
                if (s.get("SizeType").getAsInt() == sizeType) {
                    size = s;
                }
            }
            if (sizeType != 0 && size == null) {
                return ApiServer.fail("请选择房屋面积");
            }
            BigDecimal unitPrice = (size == null ? product : size).get("UnitPrice").getAsBigDecimal();
            BigDecimal price = unitPrice.multiply(BigDecimal.valueOf(count));
            String couponId = text(body, "UserCouponId");
            JsonObject coupon = couponId.isEmpty() ? null : store.find("coupons", "Id", couponId);
            if (!couponId.isEmpty() && (coupon == null || !usable(coupon, userId))) {
                return ApiServer.fail("优惠券不可用");
            }
            BigDecimal couponValue = BigDecimal.ZERO;
            if (coupon != null) {
                if (price.compareTo(coupon.get("MinPrice").getAsBigDecimal()) < 0) {
                    return ApiServer.fail("订单金额不满足优惠券使用条件");
                }
                couponValue = coupon.get("Amount").getAsBigDecimal().min(price);
                coupon.addProperty("IsExpired", 1);
            }
            BigDecimal amount = price.subtract(couponValue);

            JsonObject order = new JsonObject();
            int id = store.nextId();
            order.addProperty("OrderNo", "S" + format("yyyyMMddHHmmss", new Date()) + id);
            order.addProperty("Id", id);
            order.addProperty("SubStatus", 10);
            order.addProperty("Status", 10);
            order.add("ProductType", product.get("ProductType"));
            order.add("Name", product.get("Name"));
            order.add("ImageUrl", product.get("ImageUrl"));
            order.addProperty("StartTime", startTime);
            order.add("AddressId", address.get("Id"));
            order.addProperty("Address", text(address, "Province") + text(address, "City") + text(address, "Address"));
            order.addProperty("OrderCountString", count + unit(product));
            order.addProperty("Charge", price);
            order.addProperty("RealCharge", amount);
            order.addProperty("RealChargeStr", VipApi.money(amount));
            order.addProperty("ServicePhone", SERVICE_PHONE);
            order.addProperty("Duration", count + unit(product));
            order.addProperty("CleanTypeString", "小时".equals(unit(product)) ? "服务时长" : "服务数量");
            order.addProperty("Avatar", "");
            order.addProperty("RealName", "");
            order.addProperty("ProductTypeString", groupName(store, group(product)));
            order.addProperty("SizeInfo", size == null ? count + unit(product) : text(size, "Title"));
            order.addProperty("IsHasExtraMoney", 0);
            order.addProperty("UserId", userId);
            order.add("ProductId", product.get("ProductId"));
            order.addProperty("CleanerId", cleanerId);
            order.addProperty("Amount", amount);
            order.addProperty("Paid", false);
            order.addProperty("CouponId", couponId);
            order.addProperty("OrderType", cleaner == null ? 2 : 1);
            order.addProperty("UseOtherCleaner", cleaner == null ? 1 : number(body, "UseOtherCleaner"));
            order.addProperty("Count", count);
            order.addProperty("SizeType", sizeType);
            order.addProperty("RealArea", number(body, "RealArea"));
            order.addProperty("Remark", text(body, "Remark"));
            order.addProperty("CouponValue", couponValue);
            order.add("AdCode", address.get("AdCode"));
            order.add("Contact", address.get("Name"));
            order.add("Phone", address.get("Phone"));
            order.addProperty("DateCreated", format("yyyy-MM-dd HH:mm:ss", new Date()));
            store.table("orders").add(order);
            OrderApi.trace(store, order, "订单已提交", "等待保洁师接单");
            return ApiServer.ok(text(order, "OrderNo"));
        });

        // PresentSubscribeBean.
        server.route("GET", "/api/v1/orders/([^/]+)/reservationDetail", r -> {
            JsonObject order = store.find("orders", "OrderNo", r.path(1));
            if (order == null) {
                return ApiServer.fail("订单不存在");
            }
            JsonObject info = new JsonObject();
            JsonObject charge = new JsonObject();
            charge.addProperty("Amount", "￥" + money(order, "Amount"));
            charge.addProperty("CompensateCharge", "￥0.00");
            charge.addProperty("CouponValue", "￥" + money(order, "CouponValue"));
            charge.addProperty("Effort", order.get("OrderCountString").getAsString());
            charge.addProperty("EstimateCharge", "￥" + money(order, "Charge"));
            charge.addProperty("RealCharge", "￥" + money(order, "RealCharge"));
            charge.addProperty("VipDiscount", "￥" + VipApi.money(order.get("Amount").getAsBigDecimal()
                    .subtract(order.get("RealCharge").getAsBigDecimal())));
            charge.addProperty("OrderPrice", "￥" + money(order, "Charge"));
            info.add("ChargeInfo", charge);
            // A service withdrawn since has no clean type to tell.
            if (store.find("products", "ProductId", text(order, "ProductId")) != null) {
                info.add("CleanTypeInfo", cleanTypeInfo(order));
            }
            JsonObject taker = cleanerInfo(server, store, order);
            if (taker != null) {
                info.add("CleanerInfo", taker);
            }
            List<JsonObject> informed = informed(store, order);
            JsonObject analysis = new JsonObject();
            analysis.addProperty("InformCount", informed.size());
            analysis.addProperty("AverageReceiveTime", averageReceiveTime(store));
            info.add("DataAnalysis", analysis);
            JsonArray nearby = new JsonArray();
            for (JsonObject cleaner : informed) {
                JsonObject item = new JsonObject();
                item.addProperty("AvartarUrl", avatar(server, cleaner));
                item.addProperty("Latitude", text(cleaner, "Latitude"));
                item.addProperty("Longitude", text(cleaner, "Longitude"));
                nearby.add(item);
            }
            info.add("NearbyCleners", nearby);
            info.add("OrderInfo", orderInfo(order));
            info.add("ServiceInfo", serviceInfo(order));
            JsonObject status = new JsonObject();
            int subStatus = order.get("SubStatus").getAsInt();
            status.addProperty("DateStr", text(order, subStatus == 10 ? "DateCreated" : "TakenTime"));
            status.addProperty("Description", subStatus == 10 ? "等待保洁员接单" : subStatus == 90 ? "保洁员已接单，请尽快支付"
                    : subStatus == 41 ? "已支付，保洁员将按时上门" : "订单已取消");
            info.add("StatusInfo", status);
            return ApiServer.ok(info);
        });

        // CommonBody {Reason, ReasonType}.
        server.route("POST", "/api/v1/orders/([^/]+)/cancel", r -> {
            JsonObject order = store.find("orders", "OrderNo", r.path(1));
            if (order == null) {
                return ApiServer.fail("订单不存在");
            }
            int subStatus = order.get("SubStatus").getAsInt();
            if (subStatus != 10 && subStatus != 90) {
                return ApiServer.fail("订单当前状态不可取消");
            }
            JsonObject body = r.body();
            if (text(body, "Reason").isEmpty()) {
                return ApiServer.fail("请选择取消原因");
            }
            order.addProperty("SubStatus", 23);
            order.addProperty("Status", 20);
            order.addProperty("Reason", text(body, "Reason"));
            order.addProperty("ReasonType", number(body, "ReasonType"));
            OrderApi.changed(store, order, "订单已取消", "取消原因：" + text(body, "Reason"));
            JsonObject coupon = store.find("coupons", "Id", text(order, "CouponId"));
            if (coupon != null) {
                coupon.addProperty("IsExpired", 0);
            }
            return ApiServer.done("取消成功");
        });

        // PayOrderBean: the product, then the ways to pay it (3 the card, at its discount; 1 WeChat
        // Pay; 2 Alipay).
        server.route("GET", "/api/v1/users/([^/]+)/prepayinfo", r -> {
            JsonObject user = store.find("users", "UserId", r.path(1));
            JsonObject order = OrderApi.payable(store, text(r.query("orderNo")));
            if (user == null || order == null || !r.path(1).equals(text(order, "UserId"))) {
                return ApiServer.fail("订单不存在");
            }
            String refusal = payRefusal(order);
            if (refusal != null) {
                return ApiServer.fail(refusal);
            }
            JsonObject product = new JsonObject();
            product.add("ProductSize", order.get("OrderCountString"));
            product.addProperty("SizeTitle", order.get("SizeType").getAsInt() == 0 ? "" : text(order, "SizeInfo"));
            product.add("Name", order.get("Name"));
            product.add("ImageUrl", order.get("ImageUrl"));
            JsonObject card = payment(3, cardPrice(store, user, order));
            JsonObject level = level(store, user);
            card.addProperty("Msg", level == null ? "开通会员卡享折扣"
                    : "余额￥" + VipApi.money(VipApi.balance(user)) + "，享" + text(level, "Discount") + "折");
            JsonArray methods = new JsonArray();
            methods.add(card);
            methods.add(payment(1, order.get("Amount").getAsBigDecimal()));
            methods.add(payment(2, order.get("Amount").getAsBigDecimal()));
            JsonObject info = new JsonObject();
            info.add("Product", product);
            info.add("PaymentInfo", methods);
            return ApiServer.ok(info);
        });

        // PasswordPaymentBody {OrderNo, Pwd, UserId}: pays from the card's balance, at its discount.
        server.route("POST", "/api/v1/hryjpay/unifiedorder", r -> {
            JsonObject body = r.body();
            JsonObject user = store.find("users", "UserId", text(body, "UserId"));
            JsonObject order = OrderApi.payable(store, text(body, "OrderNo"));
            if (user == null || order == null || !text(user, "UserId").equals(text(order, "UserId"))) {
                return ApiServer.fail("订单不存在");
            }
            String refusal = payRefusal(order);
            if (refusal != null) {
                return ApiServer.fail(refusal);
            }
            if (level(store, user) == null) {
                return ApiServer.fail("请先开通会员卡");
            }
            if (text(user, "PayPassword").isEmpty()) {
                return ApiServer.fail("请先设置支付密码");
            }
            if (!text(user, "PayPassword").equals(text(body, "Pwd"))) {
                return ApiServer.fail("支付密码错误");
            }
            BigDecimal price = cardPrice(store, user, order);
            if (VipApi.balance(user).compareTo(price) < 0) {
                return ApiServer.fail("会员卡余额不足");
            }
            user.addProperty("Balance", VipApi.balance(user).subtract(price));
            order.addProperty("RealCharge", price);
            order.addProperty("RealChargeStr", VipApi.money(price));
            order.addProperty("PayMethod", 3);
            paid(store, order);
            VipApi.bill(store, text(user, "UserId"), text(order, "Name"), 2, price.negate());
            return ApiServer.done("支付成功");
        });

        // The cleaners' app: a cleaner takes an order that waits for one.
        server.route("POST", "/stand-in/orders/([^/]+)/take", r -> {
            JsonObject order = store.find("orders", "OrderNo", r.path(1));
            JsonObject cleaner = store.find("cleaners", "Id", text(r.query("cleanerId")));
            if (order == null || cleaner == null) {
                return ApiServer.fail("订单或保洁师不存在");
            }
            if (order.get("SubStatus").getAsInt() != 10) {
                return ApiServer.fail("该订单已不可接");
            }
            if (!informed(store, order).contains(cleaner)) {
                return ApiServer.fail("该订单不在您的接单范围");
            }
            if (!free(store, text(order, "StartTime"), "", text(cleaner, "Id"), order)) {
                return ApiServer.fail("该时间段您已有订单");
            }
            order.add("CleanerId", cleaner.get("Id"));
            order.addProperty("Avatar", avatar(server, cleaner));
            order.add("RealName", cleaner.get("RealName"));
            order.addProperty("TakenTime", format("yyyy-MM-dd HH:mm:ss", new Date()));
            order.addProperty("SubStatus", 90);
            order.addProperty("Status", 90);
            OrderApi.changed(store, order, "保洁师已接单", text(cleaner, "RealName") + "已接单，请尽快支付");
            return ApiServer.done("接单成功");
        });
    }

    /** Why the service order can't be paid now, or null. */
    static String payRefusal(JsonObject order) {
        if (order.get("Paid").getAsBoolean()) {
            return "订单已支付";
        }
        return order.get("SubStatus").getAsInt() == 90 ? null : "订单当前不可支付";
    }

    /** A paid service order: it goes on to the cleaner's visit (a paid make-up: see OrderApi). */
    static void paid(Store store, JsonObject order) {
        order.addProperty("Paid", true);
        if (OrderApi.madeUp(store, order)) {
            return;
        }
        order.addProperty("SubStatus", 41);
        order.addProperty("Status", 40);
        OrderApi.changed(store, order, "订单已支付", "保洁师将按时上门");
    }

    /** The cleaners who are told of the order: the one asked for alone, or those of its city who do its clean type. */
    private static List<JsonObject> informed(Store store, JsonObject order) {
        List<JsonObject> informed = new ArrayList<>();
        JsonObject asked = store.find("cleaners", "Id", text(order, "CleanerId"));
        if (asked != null && order.get("UseOtherCleaner").getAsInt() == 0) {
            informed.add(asked);
            return informed;
        }
        String city = text(order, "AdCode").substring(0, 4);
        for (JsonObject cleaner : store.rows("cleaners")) {
            if (text(cleaner, "RegionCode").startsWith(city) && does(cleaner, order.get("ProductType").getAsInt())) {
                informed.add(cleaner);
            }
        }
        return informed;
    }

    /** The average minutes from an order to a cleaner taking it, over the orders taken. */
    private static String averageReceiveTime(Store store) {
        long total = 0;
        int taken = 0;
        for (JsonObject order : store.rows("orders")) {
            Date created = parse("yyyy-MM-dd HH:mm:ss", text(order, "DateCreated"));
            Date took = parse("yyyy-MM-dd HH:mm:ss", text(order, "TakenTime"));
            if (created != null && took != null) {
                total += took.getTime() - created.getTime();
                taken++;
            }
        }
        return taken == 0 ? "暂无" : Math.max(1, Math.round(total / 60000.0 / taken)) + "分钟";
    }

    /**
     * Whether the start time is to come and neither the cleaner asked for (or, with none, the user)
     * has an open order then, but for the order "except".
     */
    private static boolean free(Store store, String time, String userId, String cleanerId, JsonObject except) {
        Date start = parse("yyyy-MM-dd HH:mm", time);
        if (start == null || !start.after(new Date())) {
            return false;
        }
        for (JsonObject order : store.rows("orders")) {
            boolean open = order != except && number(order, "Status") != 20;
            boolean whose = cleanerId.isEmpty() ? userId.equals(text(order, "UserId")) : cleanerId.equals(text(order, "CleanerId"));
            if (open && whose && time.equals(text(order, "StartTime"))) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject payment(int method, BigDecimal price) {
        JsonObject item = new JsonObject();
        item.addProperty("PayMethod", method);
        item.addProperty("Price", price);
        item.addProperty("Msg", "");
        return item;
    }

    /** The user's card level, or null without a card. */
    private static JsonObject level(Store store, JsonObject user) {
        return store.find("vipLevels", "VipLevel", text(user, "VipLevel"));
    }

    /** What the card pays for the order: its amount at the card's discount (9.5 = 95%). */
    private static BigDecimal cardPrice(Store store, JsonObject user, JsonObject order) {
        JsonObject level = level(store, user);
        BigDecimal amount = order.get("Amount").getAsBigDecimal();
        return level == null ? amount
                : new BigDecimal(VipApi.money(amount.multiply(level.get("Discount").getAsBigDecimal()).divide(BigDecimal.TEN)));
    }

    private static boolean usable(JsonObject coupon, String userId) {
        return userId.equals(text(coupon, "UserId")) && coupon.get("IsExpired").getAsInt() == 0;
    }

    private static boolean does(JsonObject cleaner, int cleanType) {
        for (JsonElement type : cleaner.getAsJsonArray("CleanTypes")) {
            if (type.getAsInt() == cleanType) {
                return true;
            }
        }
        return false;
    }

    /** The catalogue group of a product: its home category, or its service type. */
    private static int group(JsonObject product) {
        return product.has("Category") ? product.get("Category").getAsInt() : product.get("ServiceType").getAsInt();
    }

    private static String groupName(Store store, int group) {
        JsonObject category = store.find("categories", "ProductType", String.valueOf(group));
        if (category == null) {
            category = store.find("service_types", "ProductType", String.valueOf(group));
        }
        return category == null ? "" : text(category, "Name");
    }

    private static List<JsonObject> sizes(Store store, JsonObject product) {
        List<JsonObject> sizes = new ArrayList<>();
        for (JsonObject size : store.rows("size_prices")) {
            if (text(size, "ProductId").equals(text(product, "ProductId"))) {
                sizes.add(size);
            }
        }
        return sizes;
    }

    private static final Pattern LEAST = Pattern.compile("(\\d+)(\\D*?)起?$");

    /** The least count of a product, from its MinUnitString ("3小时起": 3). */
    private static int minUnit(JsonObject product) {
        Matcher m = LEAST.matcher(text(product, "MinUnitString"));
        return m.find() ? Integer.parseInt(m.group(1)) : 1;
    }

    /** The unit a product is counted in ("3小时起": 小时). */
    private static String unit(JsonObject product) {
        Matcher m = LEAST.matcher(text(product, "MinUnitString"));
        return m.find() ? m.group(2) : "";
    }

    static List<JsonObject> comments(Store store, String cleanerId) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject comment : store.rows("cleaner_comments")) {
            if (cleanerId.equals(text(comment, "CleanerId"))) {
                comments.add(comment);
            }
        }
        return comments;
    }

    /** The share of good reviews (four stars or more), as the cleaner screens show it. */
    static String rate(List<JsonObject> comments) {
        long good = comments.stream().filter(c -> c.get("StarCount").getAsDouble() >= 4).count();
        return (comments.isEmpty() ? 0 : Math.round(100f * good / comments.size())) + "%";
    }

    /** The cleaner's picture, served by CleanerApi. */
    private static String avatar(ApiServer server, JsonObject cleaner) {
        return server.baseUrl() + "files/cleaners/" + text(cleaner, "Id") + ".png";
    }

    private static String money(JsonObject order, String key) {
        return VipApi.money(order.get(key).getAsBigDecimal());
    }

    private static String text(JsonObject o, String key) {
        return LoginApi.text(o, key);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    private static int number(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    private static Calendar today() {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }

    private static Date parse(String pattern, String text) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(false);
        try {
            return text.length() == pattern.length() ? format.parse(text) : null;
        } catch (ParseException e) {
            return null;
        }
    }

    /** An order's parts as the waiting screen and the order detail show them. */
    static JsonObject orderInfo(JsonObject order) {
        JsonObject info = new JsonObject();
        info.add("Address", order.get("Address"));
        info.add("DateCreatedStr", order.get("DateCreated"));
        info.add("OrderNo", order.get("OrderNo"));
        info.add("OrderStatus", order.get("Status"));
        info.add("Phone", order.get("Phone"));
        info.add("SubStatus", order.get("SubStatus"));
        info.add("UserName", order.get("Contact"));
        return info;
    }

    static JsonObject serviceInfo(JsonObject order) {
        JsonObject service = new JsonObject();
        service.add("ServiceName", order.get("Name"));
        service.add("ServicePhone", order.get("ServicePhone"));
        service.add("ServiceStartDateStr", order.get("StartTime"));
        return service;
    }

    static JsonObject cleanTypeInfo(JsonObject order) {
        JsonObject type = new JsonObject();
        type.add("CleanTypeString", order.get("CleanTypeString"));
        type.add("ImageUrl", order.get("ImageUrl"));
        type.add("NumberString", order.get("OrderCountString"));
        type.add("ProductType", order.get("ProductType"));
        type.add("Title", order.get("Name"));
        return type;
    }

    /** The cleaner who took the order, or null before one has. */
    static JsonObject cleanerInfo(ApiServer server, Store store, JsonObject order) {
        JsonObject taker = text(order, "TakenTime").isEmpty() ? null : store.find("cleaners", "Id", text(order, "CleanerId"));
        if (taker == null) {
            return null;
        }
        JsonObject cleaner = new JsonObject();
        cleaner.addProperty("AvartarUrl", avatar(server, taker));
        cleaner.addProperty("Description", "已接单" + taker.get("OrderCount").getAsInt() + "  好评"
                + rate(comments(store, text(taker, "Id"))));
        cleaner.add("Name", taker.get("RealName"));
        return cleaner;
    }
}

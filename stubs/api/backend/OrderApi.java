/*
 * Part of the API stand-in (see ApiServer): the user's orders once booked. The order lists by state,
 * an order's detail, its trace and cleaning result, deleting it, booking it again, confirming the
 * cleaning, applying for a refund and seeing it, making up a price difference, and rating the order.
 * The cleaner's part after taking an order is the cleaners' app's work, played by the plain route
 * POST /stand-in/orders/{no}/cleaner?step=go|start|extra|finish (finish sends the photos, parts
 * "image…", and the video, part "video", as multipart).
 *
 * Works on BookingApi's table "orders" (its header lists the states) and adds to its rows:
 * ExtraAsked (the cleaner asked for a price difference), ExtraOrderNo (the make-up paid), and the
 * cleaning result DateComplete, CompleteImages, CompleteVideo. Own tables: "order_traces" (an
 * order's steps: OrderNo, Status, SubStatus, Title, Message, DateCreated, DateCreatedStr; a step
 * that changes the order also messages its user through MeApi.addMessage), "refunds"
 * (RefundDetailBean's keys and UserId) and "compensates" (make-up orders: OrderNo, ParentNo, UserId,
 * Count, UnitPrice, Amount, RealCharge, Paid, SubStatus 90, and the Name, ImageUrl,
 * OrderCountString, SizeType and SizeInfo the payment screen shows; paid like a service order
 * through BookingApi and PayApi). Reviews are written to HomeApi's "product_comments" and
 * CleanerApi's "cleaner_comments".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class OrderApi implements ApiServer.Area {

    /** Orders per page of a list. */
    private static final int PAGE = 10;

    /** The keys of an OrderBean, as the lists answer them. */
    private static final String[] ORDER_BEAN = {"OrderNo", "Id", "SubStatus", "ProductType", "Status", "Name",
            "ImageUrl", "StartTime", "AddressId", "Address", "OrderCountString", "Charge", "RealCharge", "RealChargeStr",
            "ServicePhone", "Duration", "CleanTypeString", "Avatar", "RealName", "ProductTypeString", "SizeInfo",
            "IsHasExtraMoney"};

    /** The states an order may be deleted in, and those a refund may be asked in. */
    private static final List<Integer> DELETABLE = Arrays.asList(21, 22, 23, 25, 26, 27, 50, 80);
    private static final List<Integer> REFUNDABLE = Arrays.asList(41, 42, 44);

    @Override
    public void register(ApiServer server) {
        Store store = server.store;

        // OrderBeans of the user: status 0 all, else that list; newest first, a page after lastId.
        server.route("GET", "/api/v1/users/([^/]+)/orders", r -> {
            if (store.find("users", "UserId", r.path(1)) == null) {
                return ApiServer.fail("用户不存在");
            }
            int status = number(r.query("status"));
            int lastId = number(r.query("lastId"));
            List<JsonObject> orders = new ArrayList<>();
            for (JsonObject order : store.rows("orders")) {
                if (r.path(1).equals(text(order, "UserId")) && (status == 0 || number(order, "Status") == status)
                        && (lastId == 0 || number(order, "Id") < lastId)) {
                    orders.add(order);
                }
            }
            orders.sort(Comparator.comparingInt((JsonObject o) -> number(o, "Id")).reversed());
            JsonArray page = new JsonArray();
            for (JsonObject order : orders.subList(0, Math.min(PAGE, orders.size()))) {
                JsonObject bean = new JsonObject();
                for (String key : ORDER_BEAN) {
                    if (order.has(key)) {
                        bean.add(key, order.get(key));
                    }
                }
                page.add(bean);
            }
            return ApiServer.ok(page);
        });

        // OrderDetail.
        server.route("GET", "/api/v1/orders/([^/]+)", r -> {
            JsonObject order = store.find("orders", "OrderNo", r.path(1));
            if (order == null) {
                return ApiServer.fail("订单不存在");
            }
            JsonObject info = new JsonObject();
            JsonObject charge = new JsonObject();
            charge.addProperty("OrderPrice", yuan(order, "Charge"));
            charge.addProperty("EstimateCharge", yuan(order, "Charge"));
            charge.add("Effort", order.get("OrderCountString"));
            charge.addProperty("CouponValue", yuan(order, "CouponValue"));
            charge.addProperty("VipDiscount", yuan(decimal(order, "Amount").subtract(decimal(order, "RealCharge"))));
            charge.addProperty("Amount", yuan(order, "RealCharge"));
            charge.add("RealCharge", order.get("RealCharge"));
            JsonObject extra = store.find("compensates", "OrderNo", text(order, "ExtraOrderNo"));
            charge.addProperty("IsHasExtraMoney", number(order, "IsHasExtraMoney"));
            charge.addProperty("CompensateCharge", extra == null ? yuan(BigDecimal.ZERO) : yuan(extra, "Amount"));
            charge.addProperty("ExtraCharge", extra == null ? yuan(BigDecimal.ZERO) : yuan(extra, "Amount"));
            charge.addProperty("ExtraDiscountValue", extra == null ? yuan(BigDecimal.ZERO)
                    : yuan(decimal(extra, "Amount").subtract(decimal(extra, "RealCharge"))));
            charge.addProperty("ExtraRealCharge", extra == null ? yuan(BigDecimal.ZERO) : yuan(extra, "RealCharge"));
            info.add("ChargeInfo", charge);
            JsonObject cleaner = BookingApi.cleanerInfo(server, store, order);
            if (cleaner != null) {
                info.add("CleanerInfo", cleaner);
            }
            info.add("OrderInfo", BookingApi.orderInfo(order));
            info.add("ServiceInfo", BookingApi.serviceInfo(order));
            List<JsonObject> steps = steps(store, text(order, "OrderNo"));
            if (!steps.isEmpty()) {
                JsonObject status = new JsonObject();
                status.add("DateStr", steps.get(steps.size() - 1).get("DateCreatedStr"));
                status.add("Description", steps.get(steps.size() - 1).get("Message"));
                info.add("StatusInfo", status);
            }
            info.add("CleanTypeInfo", BookingApi.cleanTypeInfo(order));
            return ApiServer.ok(info);
        });

        server.route("POST", "/api/v1/orders/([^/]+)/del", r -> {
            JsonObject order = store.find("orders", "OrderNo", r.path(1));
            if (order == null) {
                return ApiServer.fail("订单不存在");
            }
            if (!DELETABLE.contains(number(order, "SubStatus"))) {
                return ApiServer.fail("订单当前状态不可删除");
            }
            store.table("orders").remove(order);
            return ApiServer.done("删除成功");
        });

        // RenewOrderBean: what the order was, to book it again.
        server.route("GET", "/api/v1/orders/([^/]+)/renew", r -> {
            JsonObject order = store.find("orders", "OrderNo", r.path(1));
            if (order == null) {
                return ApiServer.fail("订单不存在");
            }
            JsonObject product = store.find("products", "ProductId", text(order, "ProductId"));
            if (product == null) {
                return ApiServer.fail("该服务已下架");
            }
            JsonObject info = new JsonObject();
            info.addProperty("ProductId", text(product, "ProductId"));
            info.add("ProductName", product.get("Name"));
            info.add("ImageUrl", product.get("ImageUrl"));
            info.addProperty("UnitPrice", number(product, "UnitPrice"));
            info.add("PriceString", product.get("PriceString"));
            info.add("MinUnitString", product.get("MinUnitString"));
            info.addProperty("AddressId", text(order, "AddressId"));
            info.add("Address", order.get("Address"));
            info.addProperty("CleanerId", text(order, "CleanerId"));
            info.add("CleanType", product.get("ProductType"));
            info.addProperty("OrderCount", number(order, "Count"));
            info.addProperty("OrderType", number(order, "OrderType"));
            info.addProperty("SizeType", number(order, "SizeType"));
            return ApiServer.ok(info);
        });

        // The user confirms that the cleaning is done.
        server.route("POST", "/api/v1/orders/([^/]+)/clean", r -> {
            JsonObject order = store.find("orders", "OrderNo", r.path(1));
            if (order == null) {
                return ApiServer.fail("订单不存在");
            }
            if (number(order, "SubStatus") != 45) {
                return ApiServer.fail("订单当前状态不可确认");
            }
            move(store, order, 50, 50, "服务已确认", "您已确认保洁完成，请对本次服务进行评价");
            return ApiServer.done("确认成功");
        });

        // TailAfterOrderBeans, oldest first.
        server.route("GET", "/api/v1/orders/([^/]+)/trace", r -> {
            if (store.find("orders", "OrderNo", r.path(1)) == null) {
                return ApiServer.fail("订单不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonObject step : steps(store, r.path(1))) {
                JsonObject item = step.deepCopy();
                item.remove("OrderNo");
                list.add(item);
            }
            return ApiServer.ok(list);
        });

        server.route("GET", "/api/v1/users/([^/]+)/orders/refundDetail", r -> {
            JsonObject refund = null;
            for (JsonObject row : store.rows("refunds")) {
                if (r.path(1).equals(text(row, "UserId")) && text(row, "OrderNo").equals(r.query("orderNo"))) {
                    refund = row;
                }
            }
            if (refund == null) {
                return ApiServer.fail("暂无退款记录");
            }
            JsonObject info = refund.deepCopy();
            info.remove("UserId");
            return ApiServer.ok(info);
        });

        // ApplyRefundBody: the refund waits for the platform's review (Status 0).
        server.route("POST", "/api/v1/users/([^/]+)/orders/applyRefund", r -> {
            JsonObject body = r.body();
            JsonObject order = store.find("orders", "OrderNo", text(body, "OrderNo"));
            if (order == null || !r.path(1).equals(text(order, "UserId"))) {
                return ApiServer.fail("订单不存在");
            }
            if (!REFUNDABLE.contains(number(order, "SubStatus"))) {
                return ApiServer.fail("订单当前状态不可申请退款");
            }
            if (text(body, "Reason").isEmpty()) {
                return ApiServer.fail("请选择退款原因");
            }
            BigDecimal amount = text(body, "RefundAmount").matches("\\d+(\\.\\d+)?")
                    ? new BigDecimal(text(body, "RefundAmount")) : BigDecimal.ZERO;
            if (amount.signum() <= 0) {
                return ApiServer.fail("请输入退款金额");
            }
            if (amount.compareTo(decimal(order, "RealCharge")) > 0) {
                return ApiServer.fail("退款金额不能大于实付金额");
            }
            JsonArray images = paths(store, body.get("Images"));
            if (images == null) {
                return ApiServer.fail("图片不存在");
            }
            JsonObject refund = new JsonObject();
            refund.addProperty("DateCreated", now());
            refund.add("Images", images);
            refund.addProperty("IsBlack", number(body, "IsBlack"));
            refund.add("OrderNo", order.get("OrderNo"));
            refund.addProperty("Reason", text(body, "Reason"));
            refund.addProperty("ReasonType", number(body, "ReasonType"));
            refund.addProperty("RefundAmount", VipApi.money(amount));
            refund.addProperty("Remark", text(body, "Remark"));
            refund.addProperty("Status", 0);
            refund.addProperty("UserId", r.path(1));
            store.table("refunds").add(refund);
            move(store, order, 24, 20, "申请退款", "退款申请已提交，等待平台审核");
            return ApiServer.done("申请退款成功，请等待平台审核");
        });

        // PriceSpreadBean: the order's unit price, for the units the make-up adds.
        server.route("GET", "/api/v1/orders/([^/]+)/compensateprice", r -> {
            JsonObject order = store.find("orders", "OrderNo", r.path(1));
            if (order == null) {
                return ApiServer.fail("订单不存在");
            }
            String refusal = makeUpRefusal(order);
            if (refusal != null) {
                return ApiServer.fail(refusal);
            }
            JsonObject info = new JsonObject();
            info.addProperty("Description", "实际工作量超出预约，按" + unitPrice(order) + "元/" + unit(order) + "补交差价");
            info.add("ImageUrl", order.get("ImageUrl"));
            info.add("ProductType", order.get("ProductType"));
            info.addProperty("Unit", unit(order));
            info.addProperty("UnitPrice", unitPrice(order));
            return ApiServer.ok(info);
        });

        // PriceSpreadBody {UnitQuality} → the make-up order's number, to pay.
        server.route("POST", "/api/v1/orders/([^/]+)/compensate/create", r -> {
            JsonObject order = store.find("orders", "OrderNo", r.path(1));
            if (order == null) {
                return ApiServer.fail("订单不存在");
            }
            String refusal = makeUpRefusal(order);
            if (refusal != null) {
                return ApiServer.fail(refusal);
            }
            int count = number(r.body(), "UnitQuality");
            if (count < 1) {
                return ApiServer.fail("请输入大于0的数字");
            }
            // A make-up left unpaid gives way to the new one.
            for (JsonObject old : store.rows("compensates")) {
                if (text(old, "ParentNo").equals(r.path(1)) && !old.get("Paid").getAsBoolean()) {
                    store.table("compensates").remove(old);
                }
            }
            BigDecimal amount = BigDecimal.valueOf((long) unitPrice(order) * count);
            JsonObject extra = new JsonObject();
            extra.addProperty("OrderNo", "C" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + store.nextId());
            extra.add("ParentNo", order.get("OrderNo"));
            extra.add("UserId", order.get("UserId"));
            extra.addProperty("Count", count);
            extra.addProperty("UnitPrice", unitPrice(order));
            extra.addProperty("Amount", amount);
            extra.addProperty("RealCharge", amount);
            extra.addProperty("Paid", false);
            extra.addProperty("SubStatus", 90);
            extra.addProperty("Name", text(order, "Name") + "补差价");
            extra.add("ImageUrl", order.get("ImageUrl"));
            extra.addProperty("OrderCountString", count + unit(order));
            extra.addProperty("SizeType", 0);
            extra.addProperty("SizeInfo", "");
            store.table("compensates").add(extra);
            return ApiServer.ok(text(extra, "OrderNo"));
        });

        // CommentBody: one review of the product and one of the cleaner.
        server.route("POST", "/api/v1/orders/([^/]+)/comment", r -> {
            JsonObject order = store.find("orders", "OrderNo", r.path(1));
            JsonObject body = r.body();
            JsonObject user = store.find("users", "UserId", text(body, "UserId"));
            if (order == null || user == null || !text(user, "UserId").equals(text(order, "UserId"))) {
                return ApiServer.fail("订单不存在");
            }
            if (number(order, "SubStatus") != 50) {
                return ApiServer.fail("订单当前状态不可评价");
            }
            if (text(body, "Content").trim().isEmpty()) {
                return ApiServer.fail("请输入评价内容");
            }
            int stars = number(body, "StarCount");
            if (stars < 1 || stars > 5) {
                return ApiServer.fail("请选择评分");
            }
            JsonArray images = paths(store, body.get("Images"));
            if (images == null) {
                return ApiServer.fail("图片不存在");
            }
            String date = now();
            JsonObject review = new JsonObject();
            review.add("UserId", user.get("UserId"));
            review.add("NickName", user.get("NickName"));
            review.addProperty("Avatar", text(user, "AvatarUrl"));
            review.addProperty("Content", text(body, "Content").trim());
            review.addProperty("StarCount", stars);
            review.addProperty("IsAnonymous", number(body, "IsAnonymous") == 1);
            review.add("CommentTypes", body.has("Comments") ? body.get("Comments") : new JsonArray());
            review.add("CommentImages", images);
            review.addProperty("DateCreated", date + ":00");
            review.addProperty("DateCreatedStr", date.substring(0, 10));
            review.add("OrderNo", order.get("OrderNo"));
            JsonObject ofProduct = review.deepCopy();
            ofProduct.addProperty("Id", store.nextId());
            ofProduct.add("ProductId", order.get("ProductId"));
            store.table("product_comments").add(ofProduct);
            JsonObject ofCleaner = review.deepCopy();
            ofCleaner.addProperty("Id", store.nextId());
            ofCleaner.add("CleanerId", order.get("CleanerId"));
            store.table("cleaner_comments").add(ofCleaner);
            move(store, order, 80, 80, "评价完成", "感谢您的评价");
            return ApiServer.done("评价成功");
        });

        // CheckCleanDetailBean: what the cleaner sent on finishing.
        server.route("GET", "/api/v1/orders/([^/]+)/CompleteInfo", r -> {
            JsonObject order = store.find("orders", "OrderNo", r.path(1));
            if (order == null) {
                return ApiServer.fail("订单不存在");
            }
            if (text(order, "DateComplete").isEmpty()) {
                return ApiServer.fail("保洁尚未完成");
            }
            JsonObject info = new JsonObject();
            info.add("Avatar", order.get("Avatar"));
            info.add("DateComplete", order.get("DateComplete"));
            info.add("Images", order.get("CompleteImages"));
            info.add("Name", order.get("RealName"));
            info.add("VideoUrl", order.get("CompleteVideo"));
            return ApiServer.ok(info);
        });

        // The cleaners' app: the order's cleaner sets out (go), starts cleaning (start), asks for a
        // price difference (extra) or finishes (finish, with the photos and the video).
        server.route("POST", "/stand-in/orders/([^/]+)/cleaner", r -> {
            JsonObject order = store.find("orders", "OrderNo", r.path(1));
            if (order == null) {
                return ApiServer.fail("订单不存在");
            }
            int subStatus = number(order, "SubStatus");
            String name = text(order, "RealName");
            String step = r.query("step") == null ? "" : r.query("step");
            if (step.equals("go") && subStatus == 41) {
                move(store, order, 42, 40, "保洁师已出发", name + "正在前往服务地址");
            } else if (step.equals("start") && subStatus == 42) {
                move(store, order, 43, 40, "开始服务", name + "已到达，开始保洁");
            } else if (step.equals("extra") && subStatus == 43 && !order.has("ExtraAsked")) {
                order.addProperty("ExtraAsked", true);
                changed(store, order, "保洁师申请补差价", "实际工作量超出预约，请补交差价");
            } else if (step.equals("finish") && subStatus == 43) {
                JsonArray images = new JsonArray();
                String video = "";
                for (Map.Entry<String, byte[]> file : r.files().entrySet()) {
                    String path = text(MeApi.keep(server, file.getValue()), "FilePath");
                    if (file.getKey().equals("video")) {
                        video = path;
                    } else {
                        images.add(path);
                    }
                }
                order.add("CompleteImages", images);
                order.addProperty("CompleteVideo", video);
                order.addProperty("DateComplete", now());
                move(store, order, 45, 40, "服务已完成", "请查看打扫照片和视频，确认保洁完成");
            } else {
                return ApiServer.fail("订单当前状态不可进行该步骤");
            }
            return ApiServer.done("成功");
        });
    }

    /** The order's or make-up's row to pay, by its number, or null. */
    static JsonObject payable(Store store, String orderNo) {
        JsonObject order = store.find("orders", "OrderNo", orderNo);
        return order != null ? order : store.find("compensates", "OrderNo", orderNo);
    }

    /** If the paid row is a make-up: its order has the difference made up. Whether it was one. */
    static boolean madeUp(Store store, JsonObject extra) {
        if (!store.table("compensates").contains(extra)) {
            return false;
        }
        JsonObject order = store.find("orders", "OrderNo", text(extra, "ParentNo"));
        order.addProperty("IsHasExtraMoney", 1);
        order.add("ExtraOrderNo", extra.get("OrderNo"));
        changed(store, order, "补差价已支付", "已补交差价￥" + VipApi.money(decimal(extra, "RealCharge")));
        return true;
    }

    /** A step of the order, as it now is, in its trace. */
    static void trace(Store store, JsonObject order, String title, String message) {
        JsonObject step = new JsonObject();
        step.add("OrderNo", order.get("OrderNo"));
        step.add("Status", order.get("Status"));
        step.add("SubStatus", order.get("SubStatus"));
        step.addProperty("Title", title);
        step.addProperty("Message", message);
        step.addProperty("DateCreated", now());
        step.addProperty("DateCreatedStr", now());
        store.table("order_traces").add(step);
    }

    /** Something happened to the user's order: a step in its trace and a message to the user. */
    static void changed(Store store, JsonObject order, String title, String message) {
        trace(store, order, title, message);
        MeApi.addMessage(store, text(order, "UserId"), title, message, text(order, "OrderNo"), now());
    }

    private static void move(Store store, JsonObject order, int subStatus, int status, String title, String message) {
        order.addProperty("SubStatus", subStatus);
        order.addProperty("Status", status);
        changed(store, order, title, message);
    }

    /** Why no price difference can be made up for the order now, or null. */
    private static String makeUpRefusal(JsonObject order) {
        if (number(order, "SubStatus") != 43) {
            return "订单当前状态不可补差价";
        }
        if (!order.has("ExtraAsked")) {
            return "保洁师未申请补差价";
        }
        return number(order, "IsHasExtraMoney") == 1 ? "您已操作过补差价,不能再次操作" : null;
    }

    /** The price of one unit of the order (its price over its count). */
    private static int unitPrice(JsonObject order) {
        return decimal(order, "Charge").divide(BigDecimal.valueOf(Math.max(1, number(order, "Count"))), RoundingMode.HALF_UP)
                .intValue();
    }

    /** The unit the order is counted in ("3小时": 小时). */
    private static String unit(JsonObject order) {
        return text(order, "OrderCountString").replaceFirst("^\\d+", "");
    }

    private static List<JsonObject> steps(Store store, String orderNo) {
        List<JsonObject> steps = new ArrayList<>();
        for (JsonObject step : store.rows("order_traces")) {
            if (orderNo.equals(text(step, "OrderNo"))) {
                steps.add(step);
            }
        }
        return steps;
    }

    /** The paths of uploaded files by their ids, or null if one is unknown. */
    private static JsonArray paths(Store store, JsonElement ids) {
        JsonArray paths = new JsonArray();
        if (ids == null || !ids.isJsonArray()) {
            return paths;
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject file = store.find("files", "FileId", id.getAsString());
            if (file == null) {
                return null;
            }
            paths.add(file.get("FilePath"));
        }
        return paths;
    }

    private static String text(JsonObject o, String key) {
        return LoginApi.text(o, key);
    }

    private static int number(JsonObject o, String key) {
        return number(text(o, key));
    }

    private static int number(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : new BigDecimal(value).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static BigDecimal decimal(JsonObject o, String key) {
        return text(o, key).isEmpty() ? BigDecimal.ZERO : new BigDecimal(text(o, key));
    }

    private static String yuan(JsonObject o, String key) {
        return yuan(decimal(o, key));
    }

    private static String yuan(BigDecimal amount) {
        return "￥" + VipApi.money(amount);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}

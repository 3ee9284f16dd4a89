/*
 * Part of the API stand-in (see ApiServer): the me tab. The profile (from the user, their orders,
 * coupons and the ad of the city), uploaded files (kept in memory, served back at their path),
 * the user's name, avatar, phone and pay password, messages and the unread count, coupons, and
 * feedback or complaints about finished orders.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

final class MeApi implements ApiServer.Area {

    private static final int MESSAGE_PAGE = 10;
    private static final String SERVICE_PHONE = "400-000-0000";

    @Override
    public void register(ApiServer server) {
        Store store = server.store;

        server.route("GET", "/api/v1/users/([^/]*)/profile", r -> {
            JsonObject user = store.find("users", "UserId", r.path(1));
            if (user == null) {
                return ApiServer.fail("用户不存在");
            }
            String userId = r.path(1);
            JsonObject info = LoginApi.userInfo(user);
            info.addProperty("UserId", userId);
            info.addProperty("CouponCount", coupons(store, userId, 0).size());
            info.addProperty("ServicePhone", SERVICE_PHONE);
            JsonObject service = new JsonObject();
            service.addProperty("Reserve", orders(store, userId, 10));
            service.addProperty("PendingPayment", orders(store, userId, 90));
            service.addProperty("InProcess", orders(store, userId, 40));
            service.addProperty("PendingComment", orders(store, userId, 50));
            info.add("ServiceOrder", service);
            // No goods are sold, so there are no product orders.
            JsonObject product = new JsonObject();
            for (String key : new String[]{"PendingPayment", "PendingDeliver", "Delivered", "PendingComment"}) {
                product.addProperty(key, 0);
            }
            info.add("ProductOrder", product);
            JsonObject ad = ad(store, r.query("code"));
            if (ad != null) {
                info.add("AdInfo", ad);
            }
            return ApiServer.ok(info);
        });

        server.route("POST", "/api/v1/common/upload", r -> {
            byte[] file = r.files().get("file");
            return file == null ? ApiServer.fail("请选择图片") : ApiServer.ok(keep(server, file));
        });

        server.route("POST", "/api/v1/common/multiFileUpload", r -> {
            JsonArray kept = new JsonArray();
            for (Map.Entry<String, byte[]> file : r.files().entrySet()) {
                kept.add(keep(server, file.getValue()));
            }
            return kept.size() == 0 ? ApiServer.fail("请选择图片") : ApiServer.ok(kept);
        });

        server.route("GET", "/uploads/([^/]+)", r -> {
            JsonObject file = store.find("files", "FileId", r.path(1));
            return file == null ? ApiServer.fail("文件不存在") : Base64.getDecoder().decode(LoginApi.text(file, "Data"));
        });

        server.route("POST", "/api/v1/usesrs/([^/]*)/updatebaseinfo", r -> {
            JsonObject user = store.find("users", "UserId", r.path(1));
            if (user == null) {
                return ApiServer.fail("用户不存在");
            }
            JsonObject body = r.body();
            if (body.has("NickName") && LoginApi.text(body, "NickName").trim().isEmpty()) {
                return ApiServer.fail("请输入昵称");
            }
            if (body.has("RealName") && LoginApi.text(body, "RealName").trim().isEmpty()) {
                return ApiServer.fail("请输入姓名");
            }
            String avatar = LoginApi.text(body, "AvatarUrl");
            // The avatar is sent as the file id of an upload, or as the avatar the user already has.
            if (!avatar.isEmpty() && !avatar.equals(LoginApi.text(user, "AvatarUrl"))) {
                JsonObject file = store.find("files", "FileId", avatar);
                if (file == null) {
                    return ApiServer.fail("头像图片不存在");
                }
                user.add("AvatarUrl", file.get("FilePath"));
            }
            for (String key : new String[]{"NickName", "RealName"}) {
                if (body.has(key)) {
                    user.addProperty(key, LoginApi.text(body, key).trim());
                }
            }
            return ApiServer.done("修改成功");
        });

        server.route("POST", "/api/v1/users/([^/]*)/updatephone", r -> {
            JsonObject user = store.find("users", "UserId", r.path(1));
            if (user == null) {
                return ApiServer.fail("用户不存在");
            }
            JsonObject body = r.body();
            String phone = LoginApi.text(body, "Phone");
            JsonObject owner = store.find("users", "Phone", phone);
            if (owner != null && owner != user) {
                return ApiServer.fail("该手机号已被其他账号绑定");
            }
            if (!LoginApi.useSmsCode(store, phone, LoginApi.text(body, "Code"))) {
                return ApiServer.fail("验证码错误");
            }
            user.addProperty("Phone", phone);
            return ApiServer.done("手机号修改成功");
        });

        server.route("POST", "/api/v1/users/([^/]*)/updatepaypassword", r -> {
            JsonObject user = store.find("users", "UserId", r.path(1));
            if (user == null) {
                return ApiServer.fail("用户不存在");
            }
            JsonObject body = r.body();
            String password = LoginApi.text(body, "Password");
            if (!password.matches("\\d{6}")) {
                return ApiServer.fail("请输入六位数字密码");
            }
            // The code was sent to the phone the account is bound to.
            if (!LoginApi.useSmsCode(store, LoginApi.text(user, "Phone"), LoginApi.text(body, "Code"))) {
                return ApiServer.fail("验证码错误");
            }
            user.addProperty("PayPassword", password);
            user.addProperty("HasPayPassword", true);
            user.addProperty("IsSetPayPwd", 1);
            return ApiServer.done("支付密码设置成功");
        });

        // Newest first, MESSAGE_PAGE a page; index counts pages from 1.
        server.route("GET", "/api/v1/users/([^/]*)/usermsg", r -> {
            List<JsonObject> messages = messages(store, r.path(1));
            messages.sort((a, b) -> b.get("UserBaseIndex").getAsInt() - a.get("UserBaseIndex").getAsInt());
            int index = Math.max(1, Integer.parseInt(r.query("index")));
            int from = Math.min(messages.size(), (index - 1) * MESSAGE_PAGE);
            return ApiServer.ok(messages.subList(from, Math.min(messages.size(), from + MESSAGE_PAGE)));
        });

        // Unwrapped UnreadMessageBean {Code, Info: the count, Message}.
        server.route("GET", "/api/v1/users/([^/]*)/unreadcount", r -> {
            int seen = Integer.parseInt(r.query("userBaseIndex"));
            int count = 0;
            for (JsonObject message : messages(store, r.path(1))) {
                if (message.get("UserBaseIndex").getAsInt() > seen) {
                    count++;
                }
            }
            return ApiServer.ok(count);
        });

        server.route("GET", "/api/v1/users/([^/]*)/coupons", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject coupon : coupons(store, r.path(1), Integer.parseInt(r.query("isExpired")))) {
                JsonObject bean = coupon.deepCopy();
                bean.remove("UserId");
                bean.remove("IsExpired");
                list.add(bean);
            }
            return ApiServer.ok(list);
        });

        server.route("POST", "/api/v1/feedback/submit", r -> {
            JsonObject body = r.body();
            String userId = LoginApi.text(body, "UserId");
            if (store.find("users", "UserId", userId) == null) {
                return ApiServer.fail("请先登录");
            }
            if (LoginApi.text(body, "Content").trim().isEmpty()) {
                return ApiServer.fail("请输入内容");
            }
            String orderNo = LoginApi.text(body, "OrderNo");
            if (!orderNo.isEmpty() && !completeOrders(store, userId).contains(store.find("orders", "OrderNo", orderNo))) {
                return ApiServer.fail("只能投诉已完成的订单");
            }
            if (body.has("Images")) {
                for (JsonElement image : body.getAsJsonArray("Images")) {
                    if (store.find("files", "FileId", image.getAsString()) == null) {
                        return ApiServer.fail("图片不存在");
                    }
                }
            }
            JsonObject feedback = body.deepCopy();
            feedback.addProperty("Id", store.nextId());
            store.table("feedback").add(feedback);
            return ApiServer.done("提交成功，感谢您的反馈");
        });

        server.route("GET", "/api/v1/feedback/([^/]*)/completeOrders", r ->
                ApiServer.ok(completeOrders(store, r.path(1))));
    }

    /**
     * A message to the user, numbered after their last one (UserBaseIndex), for other areas to
     * call when something happens to the user's order.
     */
    static JsonObject addMessage(Store store, String userId, String title, String content, String orderNo,
                                 String date) {
        int last = 0;
        for (JsonObject message : messages(store, userId)) {
            last = Math.max(last, message.get("UserBaseIndex").getAsInt());
        }
        JsonObject message = new JsonObject();
        message.addProperty("Id", store.nextId());
        message.addProperty("UserId", userId);
        message.addProperty("Title", title);
        message.addProperty("MsgContent", content);
        message.addProperty("MsgType", 1);
        message.addProperty("DataReference", orderNo);
        message.addProperty("DateCreated", date);
        message.addProperty("DateCreatedStr", date);
        message.addProperty("UserBaseIndex", last + 1);
        store.table("messages").add(message);
        return message;
    }

    private static List<JsonObject> rows(Store store, String table, String userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : store.table(table)) {
            if (userId.equals(LoginApi.text(row.getAsJsonObject(), "UserId"))) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    private static int number(JsonObject row, String key) {
        String text = LoginApi.text(row, key);
        return text.isEmpty() ? 0 : Integer.parseInt(text);
    }

    private static List<JsonObject> messages(Store store, String userId) {
        return rows(store, "messages", userId);
    }

    private static List<JsonObject> coupons(Store store, String userId, int expired) {
        List<JsonObject> coupons = rows(store, "coupons", userId);
        coupons.removeIf(c -> number(c, "IsExpired") != expired);
        return coupons;
    }

    private static int orders(Store store, String userId, int status) {
        List<JsonObject> orders = rows(store, "orders", userId);
        orders.removeIf(o -> number(o, "Status") != status);
        return orders.size();
    }

    /** The user's orders whose service is over: waiting for a comment (50) or completed (80). */
    private static List<JsonObject> completeOrders(Store store, String userId) {
        List<JsonObject> orders = rows(store, "orders", userId);
        orders.removeIf(o -> number(o, "SubStatus") != 50 && number(o, "SubStatus") != 80);
        return orders;
    }

    /** The ad of the city (its region code), or the one shown everywhere (Code ""). */
    private static JsonObject ad(Store store, String code) {
        JsonObject ad = store.find("ads", "Code", code == null ? "" : code);
        if (ad == null) {
            ad = store.find("ads", "Code", "");
        }
        if (ad == null) {
            return null;
        }
        JsonObject info = ad.deepCopy();
        info.remove("Code");
        return info;
    }

    /** Keeps an uploaded file; it is served back at its FilePath. */
    static JsonObject keep(ApiServer server, byte[] data) {
        String id = "f" + server.store.nextId();
        JsonObject file = new JsonObject();
        file.addProperty("FileId", id);
        file.addProperty("FilePath", server.baseUrl() + "uploads/" + id);
        file.addProperty("Data", Base64.getEncoder().encodeToString(data));
        server.store.table("files").add(file);
        JsonObject bean = new JsonObject();
        bean.addProperty("FileId", id);
        bean.add("FilePath", file.get("FilePath"));
        return bean;
    }
}

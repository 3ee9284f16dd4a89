/*
 * Part of the API stand-in (see ApiServer): SMS codes, logging in (SMS code, password, WeChat),
 * binding a phone to a WeChat account, and setting a forgotten password. The SMS gateway's part
 * is played by printing each code.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

final class LoginApi implements ApiServer.Area {

    private final Random random = new Random();

    @Override
    public void register(ApiServer server) {
        Store store = server.store;

        server.route("POST", "/api/v1/common/requestsms", r -> {
            String phone = text(r.body(), "Phone");
            if (phone.isEmpty()) {
                return ApiServer.fail("请输入手机号");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            JsonObject sms = store.find("sms", "Phone", phone);
            if (sms == null) {
                sms = new JsonObject();
                sms.addProperty("Phone", phone);
                store.table("sms").add(sms);
            }
            sms.addProperty("Code", code);
            System.out.println("[SMS to " + phone + "] 验证码 " + code);
            return ApiServer.done("验证码已发送");
        });

        server.route("POST", "/api/v1/user/login", r -> {
            JsonObject body = r.body();
            String phone = text(body, "Phone");
            switch (body.has("LoginType") ? body.get("LoginType").getAsInt() : -1) {
                case 2: {
                    if (!useSmsCode(store, phone, text(body, "SmsCode"))) {
                        return ApiServer.fail("验证码错误");
                    }
                    JsonObject user = store.find("users", "Phone", phone);
                    if (user == null) {
                        user = newUser(store);
                        user.addProperty("Phone", phone);
                    }
                    return ApiServer.ok(userInfo(user));
                }
                case 0: {
                    JsonObject user = store.find("users", "Phone", phone);
                    if (user == null || !text(user, "Password").equals(text(body, "Password"))
                            || text(body, "Password").isEmpty()) {
                        return ApiServer.fail("手机号或密码错误");
                    }
                    return ApiServer.ok(userInfo(user));
                }
                case 1: {
                    JsonObject user = weChatAccount(store, text(body, "Code"));
                    return user == null ? ApiServer.fail("微信授权失败") : ApiServer.ok(userInfo(user));
                }
                default:
                    return ApiServer.fail("请先获取验证码");
            }
        });

        server.route("POST", "/api/v1/usesrs/BindPhone", r -> {
            JsonObject body = r.body();
            String phone = text(body, "Phone");
            JsonObject account = weChatAccount(store, r.query("code"));
            if (account == null) {
                return ApiServer.fail("微信授权失败");
            }
            if (!useSmsCode(store, phone, text(body, "Code"))) {
                return ApiServer.fail("验证码错误");
            }
            JsonObject user = store.find("users", "Phone", phone);
            if (user == null) {
                account.addProperty("Phone", phone);
                user = account;
            } else {
                // The phone's account takes the WeChat account over.
                user.add("OpenId", account.get("OpenId"));
                store.table("users").remove(account);
            }
            return ApiServer.ok(userInfo(user));
        });

        server.route("POST", "/api/v1/users/([^/]+)/forgetpassword", r -> {
            JsonObject body = r.body();
            String phone = r.path(1);
            String password = text(body, "Password");
            JsonObject user = store.find("users", "Phone", phone);
            if (user == null) {
                return ApiServer.fail("该手机号未注册");
            }
            if (!useSmsCode(store, phone, text(body, "Code"))) {
                return ApiServer.fail("验证码错误");
            }
            if (password.length() < 8 || password.length() > 16) {
                return ApiServer.fail("请输入8-16位密码");
            }
            user.addProperty("Password", password);
            return ApiServer.done("密码设置成功");
        });
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** A code sent to the phone, used up by this check. */
    static boolean useSmsCode(Store store, String phone, String code) {
        JsonObject sms = store.find("sms", "Phone", phone);
        if (sms == null || code.isEmpty() || !code.equals(text(sms, "Code"))) {
            return false;
        }
        store.table("sms").remove(sms);
        return true;
    }

    /** The WeChat account a WeChat auth code stands for; one with no phone until it is bound. */
    private static JsonObject weChatAccount(Store store, String code) {
        if (code == null || code.isEmpty()) {
            return null;
        }
        // Here the openid is built from the auth code itself, so every new code yields a new
        // account. With real WeChat login, a single-use code is exchanged through WeChat's servers
        // for the openid, and the same user always gets the same openid whatever code the app
        // sends.
        String openId = "wx_" + code;
        JsonObject user = store.find("users", "OpenId", openId);
        if (user == null) {
            user = newUser(store);
            user.addProperty("OpenId", openId);
            user.addProperty("NickName", "微信用户");
        }
        return user;
    }

    private static JsonObject newUser(Store store) {
        JsonObject user = new JsonObject();
        String userId;
        do {
            userId = "u" + store.nextId();
        } while (store.find("users", "UserId", userId) != null);
        user.addProperty("UserId", userId);
        user.addProperty("NickName", "");
        user.addProperty("AvatarUrl", "");
        user.addProperty("VipLevel", 0);
        user.addProperty("Balance", 0);
        user.addProperty("HasPayPassword", false);
        user.addProperty("IsSetPayPwd", 0);
        user.addProperty("CouponCount", 0);
        store.table("users").add(user);
        return user;
    }

    /** The user as the app sees it (UserInfoBean); an account with no phone has no user id yet. */
    static JsonObject userInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"AvatarUrl", "CouponCount", "HasPayPassword", "Phone", "RealName",
                "NickName", "VipLevel", "Balance", "IsSetPayPwd"}) {
            if (user.has(key)) {
                info.add(key, user.get(key));
            }
        }
        if (user.has("Phone")) {
            info.add("UserId", user.get("UserId"));
        }
        return info;
    }
}

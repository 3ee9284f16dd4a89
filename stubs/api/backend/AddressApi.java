/*
 * Part of the API stand-in (see ApiServer): a user's service addresses (list, create, update,
 * delete) and the place search the address screens use. Tables: "addresses" (AddressBean rows,
 * with the owner's UserId), "places" (SearchAddressBean rows without Location, which is derived)
 * and "provinces" (the first two digits of an area code to the province's name). The city of an
 * area code is the open city (cities.json) whose CityId shares its first four digits.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class AddressApi implements ApiServer.Area {

    @Override
    public void register(ApiServer server) {
        Store store = server.store;

        server.route("GET", "/api/v1/users/([^/]+)/addresslist", r -> {
            String userId = r.path(1);
            if (store.find("users", "UserId", userId) == null) {
                return ApiServer.fail("用户不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonElement row : store.table("addresses")) {
                if (userId.equals(LoginApi.text(row.getAsJsonObject(), "UserId"))) {
                    list.add(row);
                }
            }
            return ApiServer.ok(list);
        });

        server.route("POST", "/api/v1/users/([^/]+)/address/create", r -> {
            String userId = r.path(1);
            JsonObject body = r.body();
            if (store.find("users", "UserId", userId) == null) {
                return ApiServer.fail("用户不存在");
            }
            if (incomplete(body)) {
                return ApiServer.fail("请完善地址信息");
            }
            JsonObject row = new JsonObject();
            row.addProperty("Id", String.valueOf(store.nextId()));
            row.addProperty("UserId", userId);
            row.addProperty("IsDefault", body.has("IsDefault") && body.get("IsDefault").getAsBoolean());
            row.addProperty("SizeType", body.has("SizeType") ? body.get("SizeType").getAsInt() : 0);
            row.addProperty("Area", LoginApi.text(body, "Area"));
            row.addProperty("HouseNumber", LoginApi.text(body, "HouseNumber"));
            row.addProperty("District", LoginApi.text(body, "District"));
            edit(store, row, body);
            store.table("addresses").add(row);
            return ApiServer.done("添加成功");
        });

        server.route("POST", "/api/v1/users/([^/]+)/address/update", r -> {
            JsonObject body = r.body();
            JsonObject row = own(store, r.path(1), body);
            if (row == null) {
                return ApiServer.fail("地址不存在");
            }
            if (incomplete(body)) {
                return ApiServer.fail("请完善地址信息");
            }
            row.addProperty("District", LoginApi.text(body, "District"));
            edit(store, row, body);
            return ApiServer.done("修改成功");
        });

        server.route("POST", "/api/v1/users/([^/]+)/address/del", r -> {
            JsonObject row = own(store, r.path(1), r.body());
            if (row == null) {
                return ApiServer.fail("地址不存在");
            }
            store.table("addresses").remove(row);
            return ApiServer.done("删除成功");
        });

        // Places whose name or address holds the keyword, in the city of the code given (no code:
        // anywhere), nearest to the given point first.
        server.route("GET", "/api/v1/locations/search", r -> {
            String city = r.query("city") == null ? "" : r.query("city");
            String keyword = r.query("keyword") == null ? "" : r.query("keyword").trim();
            double latitude = number(r.query("latitude"));
            double longitude = number(r.query("longitude"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : store.table("places")) {
                JsonObject place = e.getAsJsonObject();
                boolean named = !keyword.isEmpty() && (LoginApi.text(place, "Name").contains(keyword)
                        || LoginApi.text(place, "Address").contains(keyword));
                if (named && (city.isEmpty() || sameCity(city, LoginApi.text(place, "Adcode")))) {
                    JsonObject item = place.deepCopy();
                    item.addProperty("Location", place.get("Longitude").getAsDouble() + ","
                            + place.get("Latitude").getAsDouble());
                    found.add(item);
                }
            }
            found.sort(Comparator.comparingDouble(p -> distance(p, latitude, longitude)));
            JsonArray list = new JsonArray();
            found.forEach(list::add);
            return ApiServer.ok(list);
        });
    }

    private static boolean incomplete(JsonObject body) {
        return LoginApi.text(body, "Name").trim().isEmpty() || LoginApi.text(body, "Phone").trim().isEmpty()
                || LoginApi.text(body, "Address").trim().isEmpty();
    }

    /** The user's address the body names by its Id, or null. */
    private static JsonObject own(Store store, String userId, JsonObject body) {
        JsonObject row = store.find("addresses", "Id", LoginApi.text(body, "Id"));
        return row != null && userId.equals(LoginApi.text(row, "UserId")) ? row : null;
    }

    /** Takes the fields the forms send; province, city and a missing district follow the area code. */
    private static void edit(Store store, JsonObject row, JsonObject body) {
        for (String key : new String[]{"Name", "Phone", "Address", "AdCode"}) {
            row.addProperty(key, LoginApi.text(body, key).trim());
        }
        row.addProperty("Latitude", body.has("Latitude") ? body.get("Latitude").getAsDouble() : 0);
        row.addProperty("Longitude", body.has("Longitude") ? body.get("Longitude").getAsDouble() : 0);
        String adCode = LoginApi.text(row, "AdCode");
        JsonObject province = adCode.length() < 2 ? null
                : store.find("provinces", "Code", adCode.substring(0, 2));
        row.addProperty("Province", province == null ? "" : LoginApi.text(province, "Name"));
        String city = "";
        for (JsonElement e : store.table("cities")) {
            JsonObject c = e.getAsJsonObject();
            if (sameCity(LoginApi.text(c, "CityId"), adCode)) {
                city = LoginApi.text(c, "CityName");
                for (JsonElement region : c.getAsJsonArray("OpenRegions")) {
                    if (LoginApi.text(row, "District").isEmpty()
                            && adCode.equals(LoginApi.text(region.getAsJsonObject(), "RegionCode"))) {
                        row.addProperty("District", LoginApi.text(region.getAsJsonObject(), "RegionName"));
                    }
                }
            }
        }
        row.addProperty("City", city);
    }

    /** Two area codes of one city: the same first four digits. */
    private static boolean sameCity(String a, String b) {
        return a.length() >= 4 && b.length() >= 4 && a.substring(0, 4).equals(b.substring(0, 4));
    }

    private static double number(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Distance in degrees, the longitude scaled by the latitude (enough to order places). */
    private static double distance(JsonObject place, double latitude, double longitude) {
        double dLat = place.get("Latitude").getAsDouble() - latitude;
        double dLng = (place.get("Longitude").getAsDouble() - longitude) * Math.cos(Math.toRadians(latitude));
        return dLat * dLat + dLng * dLng;
    }
}

/*
 * Part of the API stand-in (see ApiServer): cleaners near a position (on the map and in a paged list
 * by clean type), a cleaner's detail and reviews, and a user's favourite cleaners. Cleaners and their
 * reviews are seeded from stubs/api/seed/cleaners.json; a cleaner's avatar is a picture served here.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

final class CleanerApi implements ApiServer.Area {

    private static final int PAGE_SIZE = 10;

    /** Clean types by code, as the app's list tabs name them (0 on a request means every type). */
    private static final Map<Integer, String> CLEAN_TYPES = new LinkedHashMap<>();

    static {
        CLEAN_TYPES.put(1, "民宿日常");
        CLEAN_TYPES.put(2, "家庭日常");
        CLEAN_TYPES.put(3, "家庭深度");
        CLEAN_TYPES.put(4, "民宿深度");
        CLEAN_TYPES.put(5, "开荒保洁");
        CLEAN_TYPES.put(8, "家电清洗");
        CLEAN_TYPES.put(9, "日居洁净");
    }

    @Override
    public void register(ApiServer server) {
        Store store = server.store;

        server.route("GET", "/api/v1/map/cleaners", r ->
                ApiServer.ok(nearby(server, r, 0, Integer.MAX_VALUE)));

        server.route("GET", "/api/v1/map/cleaners/list", r ->
                ApiServer.ok(nearby(server, r, number(r.query("lastId")), PAGE_SIZE)));

        server.route("GET", "/api/v1/cleaners/detail/([^/]+)", r -> {
            JsonObject cleaner = store.find("cleaners", "Id", r.path(1));
            if (cleaner == null) {
                return ApiServer.fail("保洁师不存在");
            }
            List<JsonObject> comments = comments(store, cleaner);
            JsonObject info = new JsonObject();
            JsonObject person = new JsonObject();
            person.add("Id", cleaner.get("Id"));
            person.add("Name", cleaner.get("RealName"));
            person.addProperty("AvatarUrl", avatar(server, cleaner));
            person.add("NativePlace", cleaner.get("NativePlace"));
            person.add("Age", cleaner.get("Age"));
            person.add("Latitude", cleaner.get("Latitude"));
            person.add("Longitude", cleaner.get("Longitude"));
            info.add("Cleaner", person);
            if (!comments.isEmpty()) {
                info.add("Comment", comments.get(0));
            }
            info.addProperty("Rate", rate(comments));
            info.addProperty("RatingNumber", comments.size());
            info.addProperty("OrderCount", cleaner.get("OrderCount").getAsInt());
            info.addProperty("IsFavorite", favorite(store, r.query("userId"), r.path(1)) != null);
            info.addProperty("Distance", String.format(Locale.ROOT, "%.2fkm", distance(cleaner, r)));
            info.add("CleanTypes", typeNames(cleaner));
            return ApiServer.ok(info);
        });

        server.route("GET", "/api/v1/cleaners/([^/]+)/comment", r -> {
            JsonObject cleaner = store.find("cleaners", "Id", r.path(1));
            if (cleaner == null) {
                return ApiServer.fail("保洁师不存在");
            }
            int lastId = number(r.query("lastId"));
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject comment : comments(store, cleaner)) {
                if ((lastId == 0 || comment.get("Id").getAsInt() < lastId) && page.size() < PAGE_SIZE) {
                    page.add(comment);
                }
            }
            return ApiServer.ok(page);
        });

        server.route("POST", "/api/v1/users/([^/]+)/favoriteCleaner", r -> {
            String userId = r.path(1);
            String cleanerId = r.query("cleanerId");
            if (store.find("users", "UserId", userId) == null) {
                return ApiServer.fail("请先登录");
            }
            if (store.find("cleaners", "Id", cleanerId) == null) {
                return ApiServer.fail("保洁师不存在");
            }
            if (favorite(store, userId, cleanerId) != null) {
                return ApiServer.fail("已收藏该保洁师");
            }
            JsonObject row = new JsonObject();
            row.addProperty("Id", store.nextId());
            row.addProperty("UserId", userId);
            row.addProperty("CleanerId", cleanerId);
            store.table("favorite_cleaners").add(row);
            return ApiServer.done("收藏成功");
        });

        server.route("POST", "/api/v1/users/([^/]+)/unfavoriteCleaner", r -> {
            JsonObject row = favorite(store, r.path(1), r.query("cleanerId"));
            if (row == null) {
                return ApiServer.fail("未收藏该保洁师");
            }
            store.table("favorite_cleaners").remove(row);
            return ApiServer.done("已取消收藏");
        });

        server.route("GET", "/api/v1/users/([^/]*)/favorite/cleaners", r -> {
            if (store.find("users", "UserId", r.path(1)) == null) {
                return ApiServer.fail("请先登录");
            }
            int lastId = number(r.query("lastId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : store.table("favorite_cleaners")) {
                JsonObject row = e.getAsJsonObject();
                if (LoginApi.text(row, "UserId").equals(r.path(1))
                        && (lastId == 0 || row.get("Id").getAsInt() < lastId)) {
                    rows.add(row);
                }
            }
            rows.sort(Comparator.comparingInt((JsonObject row) -> row.get("Id").getAsInt()).reversed());
            List<JsonObject> page = new ArrayList<>();
            for (JsonObject row : rows.subList(0, Math.min(PAGE_SIZE, rows.size()))) {
                JsonObject cleaner = store.find("cleaners", "Id", LoginApi.text(row, "CleanerId"));
                JsonObject item = summary(server, cleaner);
                item.add("LastId", row.get("Id"));
                page.add(item);
            }
            return ApiServer.ok(page);
        });

        server.route("GET", "/files/cleaners/([^/]+)\\.png", r -> {
            JsonObject cleaner = store.find("cleaners", "Id", r.path(1));
            if (cleaner == null) {
                return ApiServer.fail("no such picture");
            }
            BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((cleaner.get("Id").getAsString().hashCode() & 0xff) / 255f, 0.4f, 0.9f);
            for (int x = 0; x < 48; x++) {
                for (int y = 0; y < 48; y++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return png.toByteArray();
        });
    }

    /**
     * The cleaners of the request's city (the city of its region code "code"; every city when it has
     * none) who do the clean type "cleanType" (0: any), nearest first from the request's position;
     * the page after the cursor "lastId", which is the rank of the last cleaner already shown.
     */
    private static List<JsonObject> nearby(ApiServer server, ApiServer.Request r, int lastId, int size) {
        int cleanType = number(r.query("cleanType"));
        String code = r.query("code") == null ? "" : r.query("code");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : server.store.table("cleaners")) {
            JsonObject cleaner = e.getAsJsonObject();
            boolean inCity = code.length() < 4
                    || LoginApi.text(cleaner, "RegionCode").startsWith(code.substring(0, 4));
            boolean doesType = cleanType == 0;
            for (JsonElement type : cleaner.getAsJsonArray("CleanTypes")) {
                doesType |= type.getAsInt() == cleanType;
            }
            if (inCity && doesType) {
                found.add(cleaner);
            }
        }
        found.sort(Comparator.comparingDouble(cleaner -> distance(cleaner, r)));
        List<JsonObject> page = new ArrayList<>();
        for (int rank = lastId + 1; rank <= found.size() && page.size() < size; rank++) {
            JsonObject cleaner = found.get(rank - 1);
            double distance = distance(cleaner, r);
            JsonObject item = summary(server, cleaner);
            item.addProperty("Distance", String.format(Locale.ROOT, "%.2fkm", distance));
            item.addProperty("IsOutRange", distance > cleaner.get("ServiceRange").getAsDouble());
            item.add("Longitude", cleaner.get("Longitude"));
            item.add("Latitude", cleaner.get("Latitude"));
            item.addProperty("LastId", rank);
            page.add(item);
        }
        return page;
    }

    /** A cleaner as the lists show one (CleanBean, CollectBean). */
    private static JsonObject summary(ApiServer server, JsonObject cleaner) {
        List<JsonObject> comments = comments(server.store, cleaner);
        JsonObject item = new JsonObject();
        item.add("Id", cleaner.get("Id"));
        item.add("RealName", cleaner.get("RealName"));
        item.addProperty("Avatar", avatar(server, cleaner));
        item.add("NativePlace", cleaner.get("NativePlace"));
        item.add("CleanTypes", typeNames(cleaner));
        item.addProperty("RatingNumber", comments.size());
        item.addProperty("Rate", rate(comments));
        double stars = 0;
        for (JsonObject comment : comments) {
            stars += comment.get("StarCount").getAsDouble();
        }
        item.addProperty("StarCount", comments.isEmpty() ? 0 : Math.round(stars / comments.size()));
        item.add("ReserveTime", cleaner.get("ReserveTime"));
        item.add("IsAnonymous", cleaner.get("IsAnonymous"));
        return item;
    }

    /** The cleaner's reviews, newest first. */
    private static List<JsonObject> comments(Store store, JsonObject cleaner) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonElement e : store.table("cleaner_comments")) {
            if (LoginApi.text(e.getAsJsonObject(), "CleanerId").equals(LoginApi.text(cleaner, "Id"))) {
                comments.add(e.getAsJsonObject());
            }
        }
        comments.sort(Comparator.comparingInt((JsonObject c) -> c.get("Id").getAsInt()).reversed());
        return comments;
    }

    /** The share of good reviews (four stars or more). */
    private static String rate(List<JsonObject> comments) {
        int good = 0;
        for (JsonObject comment : comments) {
            if (comment.get("StarCount").getAsDouble() >= 4) {
                good++;
            }
        }
        return (comments.isEmpty() ? 0 : Math.round(100f * good / comments.size())) + "%";
    }

    private static JsonArray typeNames(JsonObject cleaner) {
        JsonArray names = new JsonArray();
        for (JsonElement type : cleaner.getAsJsonArray("CleanTypes")) {
            names.add(CLEAN_TYPES.get(type.getAsInt()));
        }
        return names;
    }

    /** The row's own "Avatar" when it has one ("": none), else the picture served here. */
    private static String avatar(ApiServer server, JsonObject cleaner) {
        return cleaner.has("Avatar") ? LoginApi.text(cleaner, "Avatar")
                : server.baseUrl() + "files/cleaners/" + LoginApi.text(cleaner, "Id") + ".png";
    }

    private static JsonObject favorite(Store store, String userId, String cleanerId) {
        for (JsonElement e : store.table("favorite_cleaners")) {
            JsonObject row = e.getAsJsonObject();
            if (LoginApi.text(row, "UserId").equals(userId) && LoginApi.text(row, "CleanerId").equals(cleanerId)) {
                return row;
            }
        }
        return null;
    }

    /** Kilometres from the request's position ("lat", "lgt") to the cleaner, on a sphere. */
    private static double distance(JsonObject cleaner, ApiServer.Request r) {
        double lat1 = Math.toRadians(decimal(r.query("lat")));
        double lat2 = Math.toRadians(cleaner.get("Latitude").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(cleaner.get("Longitude").getAsDouble() - decimal(r.query("lgt")));
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static int number(String value) {
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private static double decimal(String value) {
        return value == null || value.isEmpty() ? 0 : Double.parseDouble(value);
    }
}

/*
 * Part of the API stand-in (see ApiServer): the home feed, the service catalogue (cleaning
 * products by cleaner type, special services, a product's detail and comments), the open cities
 * with their regions, and the app's releases with their apk files.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class HomeApi implements ApiServer.Area {

    /** Comments per page of a product's comment list. */
    private static final int PAGE = 10;

    @Override
    public void register(ApiServer server) {
        Store store = server.store;

        server.route("GET", "/api/v1/home", r -> {
            String code = query(r, "city");
            if (!isOpen(store, code)) {
                return ApiServer.fail("当前城市暂未开通服务");
            }
            JsonObject content = store.table("home_content").get(0).getAsJsonObject();
            JsonObject info = new JsonObject();
            for (String key : new String[]{"Entrance", "Banners", "HotGoods", "PopupWindow", "QualityServcies",
                    "Recruition"}) {
                info.add(key, content.get(key));
            }
            List<JsonObject> promotions = rows(content.getAsJsonArray("Promotions"));
            promotions.sort(Comparator.comparingInt(p -> p.get("DisplayOrder").getAsInt()));
            info.add("Promotions", array(promotions));

            JsonArray categories = new JsonArray();
            for (JsonObject category : rows(store.table("categories"))) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"ImageUrl", "Name", "ProductType"}) {
                    item.add(key, category.get(key));
                }
                JsonArray list = new JsonArray();
                if (category.has("ServiceType")) {
                    // A special-service category lists its sub-types, then a cell for all of them.
                    JsonObject type = store.find("service_types", "ProductType", LoginApi.text(category, "ServiceType"));
                    for (JsonObject special : rows(type.getAsJsonArray("SpecialList"))) {
                        list.add(cell(special.get("ProductId").getAsInt(), LoginApi.text(special, "Name"),
                                type.get("ProductType").getAsInt()));
                    }
                    list.add(cell(0, "更多", type.get("ProductType").getAsInt()));
                } else {
                    for (JsonObject product : products(store, "Category", LoginApi.text(category, "ProductType"))) {
                        list.add(listItem(product));
                    }
                }
                item.add("ProductList", list);
                categories.add(item);
            }
            info.add("Products", categories);

            JsonArray others = new JsonArray();
            for (JsonObject type : rows(store.table("service_types"))) {
                if (type.has("Handyman") && type.get("Handyman").getAsBoolean()) {
                    JsonObject other = new JsonObject();
                    List<JsonObject> offered = products(store, "ServiceType", LoginApi.text(type, "ProductType"));
                    other.addProperty("ProductId", offered.isEmpty() ? 0 : offered.get(0).get("ProductId").getAsInt());
                    other.add("ProductType", type.get("ProductType"));
                    other.add("Name", type.get("Name"));
                    others.add(other);
                }
            }
            info.add("ProductOthers", others);

            JsonArray specials = new JsonArray();
            for (JsonObject product : products(store, "Featured", "true")) {
                specials.add(listItem(product));
            }
            info.add("CleaningSpecials", specials);

            JsonArray cleaners = new JsonArray();
            for (JsonObject cleaner : rows(store.table("gold_cleaners"))) {
                if (code.equals(LoginApi.text(cleaner, "RegionCode"))) {
                    JsonObject item = cleaner.deepCopy();
                    item.remove("RegionCode");
                    item.addProperty("LastId", cleaners.size() + 1);
                    item.addProperty("IsOutRange", false);
                    cleaners.add(item);
                }
            }
            info.add("SetCleanersList", cleaners);
            return ApiServer.ok(info);
        });

        server.route("GET", "/api/v1/cleanproducts", r -> {
            if (!isOpen(store, query(r, "code"))) {
                return ApiServer.fail("当前城市暂未开通服务");
            }
            JsonArray list = new JsonArray();
            for (JsonObject product : products(store, "Category", query(r, "type"))) {
                list.add(productItem(product));
            }
            return ApiServer.ok(list);
        });

        server.route("GET", "/api/v1/cleanproducts/([^/]+)", r -> {
            JsonObject product = store.find("products", "ProductId", r.path(1));
            if (product == null) {
                return ApiServer.fail("该服务已下架");
            }
            List<JsonObject> comments = comments(store, r.path(1));
            JsonObject info = new JsonObject();
            for (String key : new String[]{"Count", "ImageUrl", "Images", "Banners", "ProductId", "ProductType",
                    "MinUnitString", "PriceString", "OrderingInfo", "UnitPrice", "ServiceProject", "Content", "Aging",
                    "Hint", "VideoUrl", "Publisher"}) {
                if (product.has(key)) {
                    info.add(key, product.get(key));
                }
            }
            info.add("Title", product.get("Name"));
            info.addProperty("RatingNumber", String.valueOf(comments.size()));
            long good = comments.stream().filter(c -> c.get("StarCount").getAsFloat() >= 4).count();
            info.addProperty("Rate", comments.isEmpty() ? "暂无" : (good * 100 / comments.size()) + "%");
            JsonArray latest = new JsonArray();
            for (JsonObject comment : comments.subList(0, Math.min(3, comments.size()))) {
                JsonObject item = comment(comment);
                item.add("Name", item.remove("NickName"));
                latest.add(item);
            }
            info.add("Comments", latest);
            return ApiServer.ok(info);
        });

        server.route("GET", "/api/v1/comments/([^/]+)", r -> {
            int lastId = Integer.parseInt(query(r, "lastId").isEmpty() ? "0" : query(r, "lastId"));
            JsonArray page = new JsonArray();
            for (JsonObject comment : comments(store, r.path(1))) {
                if ((lastId == 0 || comment.get("Id").getAsInt() < lastId) && page.size() < PAGE) {
                    page.add(comment(comment));
                }
            }
            return ApiServer.ok(page);
        });

        server.route("GET", "/api/v1/SpecialServicesList", r -> {
            if (!isOpen(store, query(r, "code"))) {
                return ApiServer.fail("当前城市暂未开通服务");
            }
            JsonArray list = new JsonArray();
            for (JsonObject type : rows(store.table("service_types"))) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"Name", "ProductType", "SpecialList"}) {
                    item.add(key, type.get(key));
                }
                list.add(item);
            }
            return ApiServer.ok(list);
        });

        server.route("GET", "/api/v1/specialcleanproducts", r -> {
            if (!isOpen(store, query(r, "code"))) {
                return ApiServer.fail("当前城市暂未开通服务");
            }
            JsonArray list = new JsonArray();
            for (JsonObject product : products(store, "ServiceType", query(r, "type"))) {
                if (query(r, "SpecialType").equals(LoginApi.text(product, "SpecialType"))) {
                    list.add(productItem(product));
                }
            }
            return ApiServer.ok(list);
        });

        // OpenCityBean: {CityId, CityName, OpenRegions:[{Latitude, Longitude, RegionName, RegionCode}]}.
        server.route("POST", "/api/v1/cities/opencites", r -> {
            JsonArray cities = new JsonArray();
            for (JsonObject city : rows(store.table("cities"))) {
                JsonObject item = new JsonObject();
                for (String key : new String[]{"CityId", "CityName", "OpenRegions"}) {
                    item.add(key, city.get(key));
                }
                cities.add(item);
            }
            return ApiServer.ok(cities);
        });

        // The newest release; its apk is served below.
        server.route("GET", "/api/v1/version", r -> {
            JsonObject latest = null;
            for (JsonObject release : rows(store.table("app_versions"))) {
                if (latest == null || release.get("VersionCode").getAsInt() > latest.get("VersionCode").getAsInt()) {
                    latest = release;
                }
            }
            if (latest == null) {
                return ApiServer.fail("暂无版本信息");
            }
            JsonObject info = new JsonObject();
            for (String key : new String[]{"VersionCode", "VersionName", "Title", "Desc", "IsForce"}) {
                info.add(key, latest.get(key));
            }
            info.addProperty("DownloadUrl", server.baseUrl() + apkPath(latest));
            info.addProperty("AppSize", String.format("%.1fKB", apk(latest).length / 1024.0));
            return ApiServer.ok(info);
        });

        server.route("GET", "/download/([^/]+\\.apk)", r -> {
            for (JsonObject release : rows(store.table("app_versions"))) {
                if (apkPath(release).equals("download/" + r.path(1))) {
                    return apk(release);
                }
            }
            return ApiServer.fail("文件不存在");
        });
    }

    private static String query(ApiServer.Request r, String name) {
        return r.query(name) == null ? "" : r.query(name);
    }

    /** Whether the region code is one of an open city's regions. */
    static boolean isOpen(Store store, String code) {
        for (JsonObject city : rows(store.table("cities"))) {
            for (JsonObject region : rows(city.getAsJsonArray("OpenRegions"))) {
                if (LoginApi.text(region, "RegionCode").equals(code)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<JsonObject> rows(JsonArray array) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : array) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    /** The catalogue's products whose key has the value. */
    private static List<JsonObject> products(Store store, String key, String value) {
        List<JsonObject> products = new ArrayList<>();
        for (JsonObject product : rows(store.table("products"))) {
            if (value.equals(LoginApi.text(product, key))) {
                products.add(product);
            }
        }
        return products;
    }

    /** A product as a home list shows it (ProductList, CleaningSpecials). */
    private static JsonObject listItem(JsonObject product) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"ProductId", "ImageUrl", "Name", "Summary", "ProductType", "PriceString"}) {
            item.add(key, product.get(key));
        }
        return item;
    }

    /** A cell of a special-service category on the home page. */
    private static JsonObject cell(int productId, String name, int productType) {
        JsonObject item = new JsonObject();
        item.addProperty("ProductId", productId);
        item.addProperty("ImageUrl", "");
        item.addProperty("Name", name);
        item.addProperty("Summary", "");
        item.addProperty("ProductType", productType);
        item.addProperty("PriceString", "");
        return item;
    }

    /** CleanProductBean: the product id as text. */
    private static JsonObject productItem(JsonObject product) {
        JsonObject item = listItem(product);
        item.addProperty("ProductId", LoginApi.text(product, "ProductId"));
        return item;
    }

    /** A product's comments, newest first. */
    private static List<JsonObject> comments(Store store, String productId) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject comment : rows(store.table("product_comments"))) {
            if (LoginApi.text(comment, "ProductId").equals(productId)) {
                comments.add(comment);
            }
        }
        comments.sort(Comparator.comparingInt((JsonObject c) -> c.get("Id").getAsInt()).reversed());
        return comments;
    }

    /** CommentBean. */
    private static JsonObject comment(JsonObject comment) {
        JsonObject item = comment.deepCopy();
        item.remove("ProductId");
        return item;
    }

    private static String apkPath(JsonObject release) {
        return "download/cleanuser-" + LoginApi.text(release, "VersionName") + ".apk";
    }

    /** The release's package: a zip whose manifest names its version. */
    private static byte[] apk(JsonObject release) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            // The package holds only this JAR-style text manifest. An Android APK also needs a
            // compiled AndroidManifest.xml, code and a signature, so Android will not install this
            // file as an app update.
            ZipEntry entry = new ZipEntry("META-INF/MANIFEST.MF");
            entry.setTime(0);
            zip.putNextEntry(entry);
            zip.write(("Manifest-Version: 1.0\nVersion-Code: " + LoginApi.text(release, "VersionCode")
                    + "\nVersion-Name: " + LoginApi.text(release, "VersionName") + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}

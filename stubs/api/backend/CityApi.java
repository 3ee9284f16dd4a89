/*
 * Part of the API stand-in (see ApiServer): the open cities and their regions.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CityApi implements ApiServer.Area {

    @Override
    public void register(ApiServer server) {
        // The one answer not wrapped in BaseModel: {"Info":[{RegionName,RegionCode}]}.
        server.route("POST", "/api/v1/cities/openRegions", r -> {
            JsonArray regions = new JsonArray();
            for (JsonElement city : server.store.table("cities")) {
                for (JsonElement region : city.getAsJsonObject().getAsJsonArray("OpenRegions")) {
                    JsonObject item = new JsonObject();
                    item.add("RegionName", region.getAsJsonObject().get("RegionName"));
                    item.add("RegionCode", region.getAsJsonObject().get("RegionCode"));
                    regions.add(item);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("Info", regions);
            return answer;
        });
    }
}

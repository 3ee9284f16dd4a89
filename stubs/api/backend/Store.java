/*
 * The API stand-in's in-memory state: named tables of JSON objects (UpperCamel keys, as on the
 * wire), seeded from every file in stubs/api/seed (or the folder the setting "api.seed" names),
 * each a JSON object of table name to rows.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class Store {

    private final Map<String, JsonArray> tables = new HashMap<>();
    private int lastId;

    public synchronized void reset() throws IOException {
        tables.clear();
        lastId = 1000;
        File[] files = new File(System.getProperty("api.seed", "stubs/api/seed")).listFiles();
        if (files == null) {
            throw new IOException("no seed folder");
        }
        for (File file : files) {
            if (!file.getName().endsWith(".json")) {
                continue;
            }
            JsonObject seed = JsonParser.parseString(
                    new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                table(e.getKey()).addAll(e.getValue().getAsJsonArray());
            }
        }
    }

    /** A table by name; an unknown name is a new empty table. */
    public JsonArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JsonArray());
    }

    /** The table's rows, in a list of their own, so the table may change while they are read. */
    public List<JsonObject> rows(String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table(table)) {
            rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    /** The first row of the table whose key has the value, or null. */
    public JsonObject find(String table, String key, String value) {
        for (JsonElement row : table(table)) {
            JsonElement v = row.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && Objects.equals(v.getAsString(), value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    public int nextId() {
        return ++lastId;
    }
}

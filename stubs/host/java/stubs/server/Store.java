package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the stand-in server stores, in memory, for one run: each table a list of rows, each row a
 * map of field names to values. Uploaded files are kept under the relative path the server gives
 * back for them.
 */
public class Store {
    public static final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    public static final Map<String, StubServer.Upload> uploads = new LinkedHashMap<>();
    private static int nextId;

    static synchronized void reset() {
        tables.clear();
        uploads.clear();
        nextId = 1;
    }

    public static synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, n -> new ArrayList<>());
    }

    /** Adds a row with a new "id" and returns it. */
    public static synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        row.put("id", String.valueOf(nextId++));
        table(table).add(row);
        return row;
    }

    /** The first row of the table whose field has the value, or null. */
    public static synchronized Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(row.get(field)).equals(String.valueOf(value))) return row;
        }
        return null;
    }
}

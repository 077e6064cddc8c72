/*
 * Part of the stand-in backend: tables of rows (maps) in memory, seeded from the JSON files in
 * stubs/backend/data (each file maps table names to rows), with the query helpers the endpoints
 * share: filters, keyword search, sorting and paging.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Store {

    private static final Gson SEED_GSON = new GsonBuilder()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    private final Map<String, List<Map<String, Object>>> tables = new TreeMap<>();
    private long nextId = 9000000000000001L;

    static Store seeded() {
        Store store = new Store();
        URL dir = Store.class.getClassLoader().getResource("backend");
        File[] files = dir == null ? new File[0] : new File(dir.getPath()).listFiles((d, n) -> n.endsWith(".json"));
        Arrays.sort(files);
        Type type = new TypeToken<Map<String, List<Map<String, Object>>>>() {
        }.getType();
        for (File file : files) {
            try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
                Map<String, List<Map<String, Object>>> data = SEED_GSON.fromJson(reader, type);
                data.forEach((name, rows) -> store.table(name).addAll(rows));
            } catch (Exception e) {
                throw new IllegalStateException("bad seed file " + file, e);
            }
        }
        return store;
    }

    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public Map<String, Object> find(String table, Object id) {
        if (id == null) {
            return null;
        }
        for (Map<String, Object> row : table(table)) {
            if (String.valueOf(id).equals(String.valueOf(row.get("id")))) {
                return row;
            }
        }
        return null;
    }

    /** The row, or an error reply when there is none. */
    public Map<String, Object> get(String table, Object id) {
        Map<String, Object> row = find(table, id);
        if (row == null) {
            throw new Backend.ApiError(404, "记录不存在");
        }
        return row;
    }

    public List<Map<String, Object>> where(String table, Predicate<Map<String, Object>> test) {
        return table(table).stream().filter(test).collect(Collectors.toList());
    }

    /** Adds the row with a new id and its created and modified times; returns it. */
    public Map<String, Object> insert(String table, Map<String, Object> row) {
        long now = System.currentTimeMillis();
        row.put("id", String.valueOf(nextId++));
        row.put("createdTime", now);
        row.put("modifiedTime", now);
        table(table).add(row);
        return row;
    }

    public void delete(String table, Object id) {
        table(table).remove(get(table, id));
    }

    public static Map<String, Object> row(Object... keysAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    /** A copy, so that what a reply adds (foreign data) does not go into the table. */
    public static Map<String, Object> copy(Map<String, Object> row) {
        return row == null ? null : new LinkedHashMap<>(row);
    }

    /** Copies each named param that the request carries into the row; marks it modified. */
    public static Map<String, Object> assign(Map<String, Object> row, Req req, String... names) {
        for (String name : names) {
            String value = req.p(name);
            if (value != null) {
                row.put(name, value);
            }
        }
        row.put("modifiedTime", System.currentTimeMillis());
        return row;
    }

    public static String str(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Keeps the rows whose field equals the param of the same name, for each named param the
     * request carries; "a,b" matches either.
     */
    public static List<Map<String, Object>> filter(List<Map<String, Object>> rows, Req req, String... names) {
        List<Map<String, Object>> out = rows;
        for (String name : names) {
            String value = req.p(name);
            if (value != null) {
                List<String> allowed = Arrays.asList(value.split(","));
                out = out.stream().filter(r -> allowed.contains(str(r.get(name)))).collect(Collectors.toList());
            }
        }
        return out;
    }

    /** Keeps the rows where one of the fields contains the keyword param, if any. */
    public static List<Map<String, Object>> keyword(List<Map<String, Object>> rows, Req req, String... fields) {
        String keyword = req.p("keyword");
        if (keyword == null) {
            return rows;
        }
        return rows.stream().filter(r -> {
            for (String field : fields) {
                Object value = r.get(field);
                if (value != null && String.valueOf(value).contains(keyword)) {
                    return true;
                }
            }
            return false;
        }).collect(Collectors.toList());
    }

    /**
     * One page after sorting by orderBy (a field or column name, e.g. modified_time) and asc
     * (descending unless "true"): {records, total, size, current, pages, timestamp}.
     */
    public static Map<String, Object> page(List<Map<String, Object>> rows, Req req) {
        List<Map<String, Object>> sorted = new ArrayList<>(rows);
        String orderBy = req.p("orderBy");
        if (orderBy != null) {
            String field = camel(orderBy);
            Comparator<Map<String, Object>> byField = (a, b) -> compare(a.get(field), b.get(field));
            sorted.sort("true".equals(req.p("asc")) ? byField : byField.reversed());
        }
        int size = Math.max(1, req.i("pageSize", 10));
        int current = Math.max(1, req.i("pageNum", 1));
        int from = Math.min(sorted.size(), (current - 1) * size);
        int to = Math.min(sorted.size(), from + size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("records", new ArrayList<>(sorted.subList(from, to)));
        page.put("total", (long) sorted.size());
        page.put("size", size);
        page.put("current", current);
        page.put("pages", (sorted.size() + size - 1) / size);
        page.put("timestamp", System.currentTimeMillis());
        return page;
    }

    static String camel(String name) {
        StringBuilder sb = new StringBuilder();
        boolean up = false;
        for (char c : name.trim().toCharArray()) {
            if (c == '_') {
                up = true;
            } else {
                sb.append(up ? Character.toUpperCase(c) : c);
                up = false;
            }
        }
        return sb.toString();
    }

    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        try {
            return Double.compare(Double.parseDouble(str(a)), Double.parseDouble(str(b)));
        } catch (NumberFormatException e) {
            return str(a).compareTo(str(b));
        }
    }
}

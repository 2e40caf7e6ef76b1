/*
 * Stand-in for the CRM and marker servers (tests and local runs only): the in-memory data. Tables
 * of JSON rows seeded from stubs/server-data.json (users, departments, employees, states, marker
 * types, placements, check rule and assign rule types and rules, regulations, check sets, markers,
 * pre-check, check and duty documents, devices). Rows hold ids; replies are views that add the
 * nested objects the app's data classes carry (Marker, BP.State, AssignRule.Employee ...). Paged
 * queries filter and sort the views by the QueryParams they get; marker init, put-on-duty and
 * check change the tables.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class StandInStore {
    /** The app's date_iso_format; the others are the formats its filters send dates in. */
    static final String ISO = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String[] DATE_FORMATS = {ISO, "yyyy-MM-dd'T'HH:mm:ssZ", "dd.MM.yyyy HH:mm", "dd.MM.yyyy"};
    /** BP states of a marker: registered (Marker/init) and on duty (Marker/putonduty). */
    static final long STATE_REGISTERED = 100101;
    static final long STATE_ON_DUTY = 100102;

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();

    StandInStore(Path seed) throws IOException {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> t : data.entrySet()) {
            if (!t.getValue().isJsonArray()) continue;
            for (JsonElement row : t.getValue().getAsJsonArray()) table(t.getKey()).add(row.getAsJsonObject());
        }
    }

    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    static String now() {
        return format(new Date());
    }

    static String format(Date date) {
        return new SimpleDateFormat(ISO, Locale.getDefault()).format(date);
    }

    /** A member by name, case-insensitively, as the servers bind JSON. */
    static JsonElement get(JsonObject o, String name) {
        if (o == null) return null;
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) return e.getValue().isJsonNull() ? null : e.getValue();
        }
        return null;
    }

    static long num(JsonObject o, String name) {
        JsonElement e = get(o, name);
        try {
            return e == null ? 0 : e.getAsLong();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    static String str(JsonObject o, String name) {
        JsonElement e = get(o, name);
        return e == null ? null : e.getAsString();
    }

    static boolean bool(JsonObject o, String name) {
        JsonElement e = get(o, name);
        return e != null && e.getAsBoolean();
    }

    JsonObject row(String table, long id) {
        for (JsonObject r : table(table)) {
            if (num(r, "ID") == id) return r;
        }
        return null;
    }

    long add(String table, JsonObject row) {
        long id = num(row, "ID");
        if (id == 0) {
            for (JsonObject r : table(table)) id = Math.max(id, num(r, "ID"));
            row.addProperty("ID", ++id);
        }
        table(table).add(row);
        return id;
    }

    // --- views: rows with the nested objects of the app's data classes -----------------------

    JsonObject view(String table, JsonObject row) {
        if (row == null) return null;
        JsonObject v = row.deepCopy();
        switch (table) {
            case "employees":
                v.add("DepartmentName", copy(row("departments", num(row, "DepartmentID")), "Name"));
                break;
            case "checkRules":
                v.add("CheckRuleType", ref("checkRuleTypes", num(row, "TypeID")));
                break;
            case "assignRules":
                v.add("AssignRuleType", ref("assignRuleTypes", num(row, "TypeID")));
                v.add("Department", ref("departments", num(row, "DepartmentID")));
                v.add("Employee", view("employees", row("employees", num(row, "EmployeeID"))));
                break;
            case "markers":
                v.add("MarkerType", ref("markerTypes", num(row, "MarkerTypeID")));
                v.add("AssignRule", view("assignRules", row("assignRules", num(row, "AssignRuleID"))));
                JsonObject bp = new JsonObject();
                bp.addProperty("StateID", num(row, "StateID"));
                bp.add("State", ref("states", num(row, "StateID")));
                v.add("BP", bp);
                break;
            case "checkSets":
                for (JsonElement r : v.getAsJsonArray("CheckSetRegulations")) {
                    JsonObject reg = r.getAsJsonObject();
                    reg.add("Regulation", ref("regulations", num(reg, "RegulationID")));
                }
                break;
            case "checkDocs":
                for (JsonElement r : v.getAsJsonArray("Regulations")) {
                    JsonObject reg = r.getAsJsonObject();
                    reg.add("Regulation", ref("regulations", num(reg, "RegulationID")));
                }
                // fall through: documents carry their marker
            case "preCheckDocs":
            case "setDutyDocs":
                v.add("Marker", view("markers", row("markers", num(row, "MarkerID"))));
                break;
            default:
        }
        return v;
    }

    /** A copy of the row with this ID, or JSON null. */
    private JsonElement ref(String table, long id) {
        JsonObject r = row(table, id);
        return r == null ? JsonNull.INSTANCE : r.deepCopy();
    }

    private static JsonElement copy(JsonObject o, String name) {
        JsonElement e = get(o, name);
        return e == null ? JsonNull.INSTANCE : e.deepCopy();
    }

    JsonObject view(String table, long id) {
        return view(table, row(table, id));
    }

    // --- paged queries ---------------------------------------------------------------------

    /** BSPagedCollection of the table's views that pass every filter, sorted, one page of them. */
    JsonObject query(String table, JsonObject params) {
        List<JsonObject> items = new ArrayList<>();
        JsonArray filters = params != null && get(params, "Filters") != null ? get(params, "Filters").getAsJsonArray() : new JsonArray();
        for (JsonObject r : table(table)) {
            JsonObject v = view(table, r);
            boolean pass = true;
            for (JsonElement f : filters) pass &= matches(v, f.getAsJsonObject());
            if (pass) items.add(v);
        }
        if (params != null && get(params, "Sorters") != null) {
            Comparator<JsonObject> order = null;
            for (JsonElement s : get(params, "Sorters").getAsJsonArray()) {
                String prop = str(s.getAsJsonObject(), "PropName");
                Comparator<JsonObject> c = (a, b) -> {
                    Integer r = compare(path(a, prop), path(b, prop));
                    return r == null ? 0 : r;
                };
                if (bool(s.getAsJsonObject(), "IsDesc")) c = c.reversed();
                order = order == null ? c : order.thenComparing(c);
            }
            if (order != null) items.sort(order);
        }
        int total = items.size();
        int size = (int) num(params, "PageSize");
        int page = (int) num(params, "PageIndex");
        if (size <= 0) size = total;
        JsonObject res = new JsonObject();
        JsonArray pageItems = new JsonArray();
        for (int i = page * size; i < Math.min(total, (page + 1) * size); i++) pageItems.add(items.get(i));
        res.add("Items", pageItems);
        res.addProperty("Page", page);
        res.addProperty("PageSize", size);
        res.addProperty("PageCount", size == 0 ? 0 : (total + size - 1) / size);
        res.addProperty("TotalCount", total);
        return res;
    }

    /** A dotted property path such as BP.StateID. */
    private static JsonElement path(JsonObject o, String prop) {
        JsonElement e = o;
        for (String p : prop.split("\\.")) {
            e = e != null && e.isJsonObject() ? get(e.getAsJsonObject(), p) : null;
        }
        return e;
    }

    private static boolean matches(JsonObject v, JsonObject filter) {
        JsonElement e = path(v, str(filter, "PropName"));
        String value = str(filter, "Value");
        String op = str(filter, "Operation");
        if (e == null || !e.isJsonPrimitive() || value == null || op == null) return false;
        String text = e.getAsString().toLowerCase(Locale.ROOT);
        switch (op) {
            case "Contains": return text.contains(value.toLowerCase(Locale.ROOT));
            case "StartWith": return text.startsWith(value.toLowerCase(Locale.ROOT));
            case "EndWith": return text.endsWith(value.toLowerCase(Locale.ROOT));
            default:
        }
        Integer c = compare(e, new JsonPrimitive(value));
        if (c == null) return false;
        switch (op) {
            case "Equal": return c == 0;
            case "GreaterThan": return c > 0;
            case "LessThan": return c < 0;
            case "GreaterThanOrEqual": return c >= 0;
            case "LessThanOrEqual": return c <= 0;
            default: return false;
        }
    }

    /**
     * Compares as the left value's kind: booleans, numbers, dates (in any of the app's formats),
     * else text. Null when they cannot be compared; nulls sort first.
     */
    private static Integer compare(JsonElement a, JsonElement b) {
        if (a == null || b == null) return a == b ? 0 : a == null ? -1 : 1;
        if (!a.isJsonPrimitive() || !b.isJsonPrimitive()) return null;
        String bs = b.getAsString();
        if (a.getAsJsonPrimitive().isBoolean()) return Boolean.compare(a.getAsBoolean(), Boolean.parseBoolean(bs));
        if (a.getAsJsonPrimitive().isNumber()) {
            try {
                return new BigDecimal(a.getAsString()).compareTo(new BigDecimal(bs));
            } catch (NumberFormatException ex) {
                return null;
            }
        }
        Date da = parseDate(a.getAsString());
        Date db = parseDate(bs);
        if (da != null && db != null) return da.compareTo(db);
        return a.getAsString().compareTo(bs);
    }

    static Date parseDate(String s) {
        for (String f : DATE_FORMATS) {
            ParsePosition pos = new ParsePosition(0);
            Date d = new SimpleDateFormat(f, Locale.getDefault()).parse(s, pos);
            if (d != null && pos.getIndex() == s.length()) return d;
        }
        return null;
    }

    // --- marker operations -----------------------------------------------------------------

    JsonObject marker(long productId, long sn) {
        for (JsonObject m : table("markers")) {
            if (num(m, "ProductID") == productId && num(m, "SN") == sn) return m;
        }
        return null;
    }

    JsonObject bySn(long sn) {
        for (JsonObject m : table("markers")) {
            if (num(m, "SN") == sn) return m;
        }
        return null;
    }

    /** Marker/init: registers a tag's serial number for the product. */
    JsonObject init(JsonObject p) {
        long productId = num(p, "productID");
        long sn = num(p, "sn");
        if (marker(productId, sn) != null) throw new IllegalArgumentException("Метка " + sn + " уже зарегистрирована");
        JsonObject m = new JsonObject();
        m.addProperty("SN", sn);
        m.addProperty("ProductID", productId);
        m.addProperty("InitDT", now());
        m.addProperty("StateID", STATE_REGISTERED);
        m.addProperty("IsDeleted", false);
        return view("markers", add("markers", m));
    }

    /**
     * Marker/putonduty: sets the marker's place, name and rules, puts it on duty, writes a duty
     * document and, when its marker type has a check set, a pre-check document for the assign
     * rule's employee and department due in the check rule's number of days.
     */
    JsonObject putOnDuty(JsonObject p) {
        JsonObject m = num(p, "ID") != 0 ? row("markers", num(p, "ID")) : bySn(num(p, "SN"));
        if (m == null) throw new IllegalArgumentException("Метка " + num(p, "SN") + " не найдена");
        String checkRule = str(p, "CheckRuleID");
        for (String f : new String[]{"Name", "Latitude", "Longitude", "MarkerTypeID", "PlacementID", "AssignRuleID", "Comment", "Address"}) {
            JsonElement e = get(p, f);
            m.add(f, e == null ? JsonNull.INSTANCE : e.deepCopy());
        }
        m.addProperty("CheckRuleID", checkRule == null || checkRule.isEmpty() ? 0 : Long.parseLong(checkRule));
        m.addProperty("StateID", STATE_ON_DUTY);
        m.addProperty("SetDT", now());
        long markerId = num(m, "ID");

        JsonObject duty = new JsonObject();
        duty.addProperty("MarkerID", markerId);
        duty.addProperty("DocDT", now());
        duty.addProperty("AssignRuleID", num(m, "AssignRuleID"));
        duty.add("Comment", copy(m, "Comment"));
        duty.add("Latitude", copy(m, "Latitude"));
        duty.add("Longitude", copy(m, "Longitude"));
        duty.addProperty("IsPosting", true);
        duty.addProperty("IsDeleted", false);
        long dutyId = add("setDutyDocs", duty);
        duty.addProperty("DocNm", "УС-" + dutyId);

        JsonObject set = checkSetFor(num(m, "MarkerTypeID"));
        JsonObject rule = row("checkRules", num(m, "CheckRuleID"));
        JsonObject assign = row("assignRules", num(m, "AssignRuleID"));
        if (set != null && rule != null && assign != null) {
            String due = format(new Date(System.currentTimeMillis() + num(rule, "CheckValue") * 86400000L));
            JsonObject doc = new JsonObject();
            doc.addProperty("MarkerID", markerId);
            doc.addProperty("CheckDT", due);
            doc.addProperty("AdvancedDT", due);
            doc.addProperty("CheckSetID", num(set, "ID"));
            doc.addProperty("AssignedEmployeeID", num(assign, "EmployeeID"));
            doc.addProperty("AssignedDepartmentID", num(assign, "DepartmentID"));
            doc.addProperty("IsPosting", false);
            doc.addProperty("IsDeleted", false);
            long docId = add("preCheckDocs", doc);
            doc.addProperty("DocNm", "ПП-" + docId);
        }
        return view("markers", m);
    }

    /** The marker type's check set in force: not deleted, latest BeginDT not in the future. */
    private JsonObject checkSetFor(long markerTypeId) {
        JsonObject best = null;
        Date now = new Date();
        for (JsonObject s : table("checkSets")) {
            Date begin = str(s, "BeginDT") == null ? null : parseDate(str(s, "BeginDT"));
            if (num(s, "MarkerTypeID") != markerTypeId || bool(s, "IsDeleted") || begin == null || begin.after(now)) continue;
            if (best == null || begin.after(parseDate(str(best, "BeginDT")))) best = s;
        }
        return best;
    }

    /**
     * Marker/check and Marker/checkext: records a check document by the given employee with the
     * regulation results and photos; it is faulty when a yes/no regulation is answered no. The
     * marker's open pre-check document due next (the app lists those due from now on) is posted and
     * lends the check document its check set.
     */
    JsonObject check(JsonObject p, long employeeId) {
        JsonObject m = num(p, "ID") != 0 ? row("markers", num(p, "ID")) : marker(num(p, "ProductID"), num(p, "SN"));
        if (m == null) throw new IllegalArgumentException("Метка " + num(p, "SN") + " не найдена");
        long markerId = num(m, "ID");
        JsonObject pre = null;
        Date now = new Date();
        for (JsonObject d : table("preCheckDocs")) {
            if (num(d, "MarkerID") != markerId || bool(d, "IsPosting") || bool(d, "IsDeleted")
                    || parseDate(str(d, "CheckDT")).before(now)) continue;
            if (pre == null || parseDate(str(d, "CheckDT")).before(parseDate(str(pre, "CheckDT")))) pre = d;
        }
        JsonObject doc = new JsonObject();
        doc.addProperty("MarkerID", markerId);
        doc.addProperty("CheckedDT", now());
        doc.addProperty("CheckSetID", pre == null ? 0 : num(pre, "CheckSetID"));
        doc.addProperty("PreCheckDocID", pre == null ? 0 : num(pre, "ID"));
        doc.addProperty("CreatorID", employeeId);
        doc.add("Comment", copy(p, "Comment"));
        doc.add("Latitude", copy(p, "Latitude"));
        doc.add("Longitude", copy(p, "Longitude"));
        doc.addProperty("IsDeleted", false);
        long docId = add("checkDocs", doc);
        doc.addProperty("DocNm", "ПР-" + docId);
        boolean faulty = false;
        JsonArray regs = new JsonArray();
        JsonElement sent = get(p, "Regulations");
        if (sent != null) {
            for (JsonElement e : sent.getAsJsonArray()) {
                JsonObject r = e.getAsJsonObject();
                JsonObject reg = new JsonObject();
                reg.addProperty("OwnerID", docId);
                reg.addProperty("ID", regs.size() + 1);
                reg.addProperty("RegulationID", num(r, "RegulationID"));
                reg.add("RegulationName", copy(row("regulations", num(r, "RegulationID")), "Name"));
                reg.add("RangeValue", copy(r, "RangeValue"));
                reg.add("CheckValue", copy(r, "CheckValue"));
                faulty |= get(r, "CheckValue") != null && !get(r, "CheckValue").getAsBoolean();
                regs.add(reg);
            }
        }
        doc.add("Regulations", regs);
        doc.addProperty("IsFaulty", faulty);
        doc.add("Photos", get(p, "Base64Photos") == null ? new JsonArray() : get(p, "Base64Photos").deepCopy());
        if (pre != null) pre.addProperty("IsPosting", true);
        m.addProperty("LastCheckDocID", docId);
        return view("markers", m);
    }
}

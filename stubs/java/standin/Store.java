/*
 * Stand-in for the app's reservation backend, written for tests and local runs: the in-memory
 * store that stubs/seed.json fills, and the rules that change it. Not the real backend.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the stand-in knows, as Gson objects whose keys are the app's field names. Tests read
 * the public lists to see what reached the server; the server changes them under the store's
 * lock.
 */
public class Store {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** The flag value that marks ARRIVAL, CHECKOUT and CANCELLED as set. */
    static final int SET = -1;

    public final List<JsonObject> users, brands, branches, reasons, statuses, titles, sources,
            floorMaps, shifts, tables, customers, reservations, inboxes, openTables;
    public final List<JsonObject> feedbacks = new ArrayList<>();
    public final List<JsonObject> devices = new ArrayList<>();
    /** Live sessions: token to {omega_customerid, email}. */
    public final Map<String, JsonObject> sessions = new HashMap<>();
    public final JsonObject defaults;
    private int nextTableId = 1;

    Store(JsonObject seed) {
        users = list(seed, "users");
        brands = list(seed, "brands");
        branches = list(seed, "branches");
        reasons = list(seed, "reasons");
        statuses = list(seed, "statuses");
        titles = list(seed, "titles");
        sources = list(seed, "sources");
        floorMaps = list(seed, "floorMaps");
        shifts = list(seed, "shifts");
        tables = list(seed, "tables");
        customers = list(seed, "customers");
        defaults = seed.getAsJsonObject("defaults");
        LocalDateTime now = LocalDateTime.now().withNano(0);
        inboxes = new ArrayList<>();
        for (JsonObject m : list(seed, "inboxes")) {
            LocalDateTime at = now.toLocalDate().minusDays(i(m, "daysAgo")).atTime(LocalTime.parse(s(m, "time")));
            JsonObject o = pick(m, "id", "omega_customerid", "subject", "message");
            o.addProperty("created_at", STAMP.format(at));
            inboxes.add(o);
        }
        openTables = new ArrayList<>();
        for (JsonObject t : list(seed, "openTables")) {
            JsonObject branch = find(branches, "BRANCHID", i(t, "BRANCHID"));
            LocalDateTime opened = now.minusMinutes(i(t, "minutesAgo"));
            JsonObject o = pick(t, "BRANCHID", "TABLENUMBER", "seatnbr", "INVOICENUMBER");
            o.addProperty("BRAND_ID", i(branch, "BRAND_ID"));
            o.addProperty("SDATE", STAMP.format(opened));
            o.addProperty("sdate_ms", millis(opened));
            o.addProperty("schedule_date", DAY.format(opened));
            o.addProperty("deliverytime_ms", 0L);
            openTables.add(o);
        }
        reservations = new ArrayList<>();
        for (JsonObject r : list(seed, "reservations")) {
            JsonObject branch = find(branches, "BRANCHID", i(r, "branch"));
            LocalDateTime at = now.toLocalDate().plusDays(i(r, "days")).atTime(LocalTime.parse(s(r, "time")));
            JsonObject guest = find(customers, "CUSTOMERID", i(r, "guest"));
            JsonObject res = newReservation(branch);
            res.addProperty("CUSTOMERID", i(guest, "CUSTOMERID"));
            for (String k : new String[]{"NAME", "FAMILYNAME", "EMAIL", "MOBILETEL", "TITLE"})
                res.addProperty(k, s(guest, k));
            res.addProperty("PHONE", "");
            setFields(res, at, shiftAt(at.toLocalTime()), i(r, "floor"), i(r, "guests"), i(r, "status"),
                    i(r, "source"), 0, s(r, "remarks"));
            res.addProperty("SOURCEPROVIDER", s(r, "provider"));
            List<Integer> numbers = new ArrayList<>();
            if (r.has("tables")) for (JsonElement e : r.getAsJsonArray("tables")) numbers.add(e.getAsInt());
            assignTables(res, numbers);
            if (r.has("arrived")) arrive(res);
            if (r.has("checkedOut")) {
                res.addProperty("CHECKOUT", SET);
                setStatus(res, 5);
            }
            if (r.has("cancelReason")) cancel(res, "Cancelled", s(find(reasons, "ID", i(r, "cancelReason")), "DESCRIPTION"));
            reservations.add(res);
        }
    }

    static Store load(Path seed) throws IOException {
        return new Store(JsonParser.parseString(Files.readString(seed, StandardCharsets.UTF_8)).getAsJsonObject());
    }

    // ---- reading ----------------------------------------------------------------------------

    /** The branches of every brand that the given omega customer owns, in seed order. */
    List<JsonObject> branchesOf(int omegaCustomer) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : branches)
            if (i(find(brands, "ID", i(b, "BRAND_ID")), "owner") == omegaCustomer) out.add(b);
        return out;
    }

    /** The branch settings that GetDefinition's defaultData carries, for one branch or a group. */
    JsonObject settings(List<JsonObject> scope) {
        JsonObject out = defaults.deepCopy();
        int capacity = 0;
        for (JsonObject b : scope) capacity += i(b.getAsJsonObject("settings"), "restaurantCapacity");
        if (scope.size() == 1)
            for (Map.Entry<String, JsonElement> e : scope.get(0).getAsJsonObject("settings").entrySet())
                out.add(e.getKey(), e.getValue());
        List<JsonObject> floors = floorsOf(scope);
        if (!out.has("defaultSection") && !floors.isEmpty()) out.addProperty("defaultSection", i(floors.get(0), "ID"));
        out.addProperty("restaurantCapacity", capacity);
        return out;
    }

    List<JsonObject> floorsOf(List<JsonObject> scope) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : floorMaps) if (has(scope, i(f, "BRANCHID"))) out.add(f);
        return out;
    }

    /** Reservations of the scope on one day, cancelled ones included, ordered by time. */
    List<JsonObject> onDay(List<JsonObject> scope, LocalDate day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : reservations)
            if (has(scope, i(r, "BRANCHID")) && s(r, "RESDATETIME").startsWith(DAY.format(day))) out.add(r);
        out.sort(Comparator.comparing((JsonObject r) -> s(r, "RESDATETIME")).thenComparingInt(r -> i(r, "ID")));
        return out;
    }

    /** Table numbers held in a branch on a day and shift, leaving out one reservation (0 for none). */
    List<Integer> takenTables(int branchId, String day, int shiftId, int exceptId) {
        List<Integer> out = new ArrayList<>();
        for (JsonObject r : reservations)
            if (i(r, "BRANCHID") == branchId && i(r, "SHIFT_ID") == shiftId && i(r, "CANCELLED") != SET
                    && i(r, "ID") != exceptId && s(r, "RESDATETIME").startsWith(day))
                for (JsonElement t : r.getAsJsonArray("assign_tables"))
                    out.add(i(t.getAsJsonObject(), "TABLENUMBER"));
        return out;
    }

    /** The first shift whose hours hold the time, or 0. */
    int shiftAt(LocalTime t) {
        int sec = t.toSecondOfDay();
        for (JsonObject sh : shifts)
            if (secs(s(sh, "start_time")) <= sec && sec < secs(s(sh, "end_time"))) return i(sh, "ID");
        return 0;
    }

    String statusName(int id) {
        JsonObject st = find(statuses, "id", id);
        return st == null ? "" : s(st, "STATUS_DESCRIPTION");
    }

    // ---- changing -----------------------------------------------------------------------------

    /** A reservation of the branch with fresh ids and no flags set; the caller fills the rest. */
    JsonObject newReservation(JsonObject branch) {
        int id = 0, number = 0;
        for (JsonObject r : reservations) {
            id = Math.max(id, i(r, "ID"));
            if (i(r, "BRANCHID") == i(branch, "BRANCHID")) number = Math.max(number, i(r, "RESERVATIONID") % 1000);
        }
        JsonObject r = new JsonObject();
        r.addProperty("ID", id + 1);
        // RESERVATIONID is the branch's own running number, prefixed with the branch id.
        r.addProperty("RESERVATIONID", i(branch, "BRANCHID") * 1000 + number + 1);
        r.addProperty("BRAND_ID", i(branch, "BRAND_ID"));
        r.addProperty("BRANCHID", i(branch, "BRANCHID"));
        r.addProperty("OMEGA_CUSTID", i(branch, "OMEGA_CUSTID"));
        r.addProperty("BRAND_NAME", s(find(brands, "ID", i(branch, "BRAND_ID")), "BRAND_NAME"));
        r.addProperty("BARANCHNAME", s(branch, "BARANCHNAME"));
        r.addProperty("CANCELLED", 0);
        r.addProperty("ARRIVAL", 0);
        r.addProperty("CHECKOUT", 0);
        r.addProperty("SOURCEPROVIDER", "");
        r.add("assign_tables", new JsonArray());
        return r;
    }

    void setFields(JsonObject r, LocalDateTime at, int shiftId, int floorId, int guests, int status,
                   int sourceId, int notSeated, String remarks) {
        r.addProperty("RESDATETIME", STAMP.format(at));
        r.addProperty("SHIFT_ID", shiftId);
        r.addProperty("SHIFT_DESCRIPTION", s(find(shifts, "ID", shiftId), "SHIF_DESCRIPTION"));
        r.addProperty("FLOOR_ID", floorId);
        r.addProperty("FLOORDESCRIPTION", s(find(floorMaps, "ID", floorId), "DESCRIPTION"));
        r.addProperty("NBOFCUSTOMERS", guests);
        r.addProperty("SOURCE_ID", sourceId);
        r.addProperty("NOT_SEATED", notSeated);
        r.addProperty("REMARKS", remarks);
        setStatus(r, status);
    }

    void setStatus(JsonObject r, int status) {
        r.addProperty("STATUS", status);
        r.addProperty("STATUS_DESCRIPTION", statusName(status));
    }

    void assignTables(JsonObject r, List<Integer> numbers) {
        JsonArray list = new JsonArray();
        for (int n : numbers) {
            JsonObject t = new JsonObject();
            t.addProperty("ID", nextTableId++);
            t.addProperty("PARENT_ID", i(r, "ID"));
            t.addProperty("RESERVATION", i(r, "ID"));
            t.addProperty("BRAND_ID", i(r, "BRAND_ID"));
            t.addProperty("BRANCHID", i(r, "BRANCHID"));
            t.addProperty("TABLENUMBER", n);
            t.addProperty("CANCELLED", 0);
            list.add(t);
        }
        r.add("assign_tables", list);
    }

    void arrive(JsonObject r) {
        r.addProperty("ARRIVAL", SET);
        setStatus(r, 4);
    }

    /** Takes a reservation out (cancelled or rejected) with a reason; its tables go free. */
    void cancel(JsonObject r, String description, String reason) {
        r.addProperty("CANCELLED", SET);
        r.addProperty("STATUS_DESCRIPTION", description);
        r.addProperty("CANCEL_REASON", reason);
        for (JsonElement t : r.getAsJsonArray("assign_tables")) t.getAsJsonObject().addProperty("CANCELLED", SET);
    }

    // ---- small Gson helpers -------------------------------------------------------------------

    static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(key)) for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject find(List<JsonObject> list, String key, int value) {
        for (JsonObject o : list) if (o.has(key) && o.get(key).getAsInt() == value) return o;
        return null;
    }

    static boolean has(List<JsonObject> branches, int branchId) {
        return find(branches, "BRANCHID", branchId) != null;
    }

    /** A copy holding only the given keys, so answers carry the app's fields and no seed extras. */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) if (o.has(k)) out.add(k, o.get(k).deepCopy());
        return out;
    }

    static int i(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? 0 : o.get(k).getAsInt();
    }

    static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    /** Seconds of a "HH:mm:ss" time; "24:00:00" ends the day. */
    static int secs(String hms) {
        String[] p = hms.split(":");
        return Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + (p.length > 2 ? Integer.parseInt(p[2]) : 0);
    }

    static long millis(LocalDateTime t) {
        return t.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }
}

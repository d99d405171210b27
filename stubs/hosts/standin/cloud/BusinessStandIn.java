/*
 * Answers the app's business calls from in-memory state. install registers each path's handler
 * with the given CloudStandIn, and each handler parses the request JSON, checks that the appliance
 * is bound to the session's user, and does its work inside the synchronized reply wrapper, which
 * turns a Fail into an errCode reply. Energy, running hours and limit use are accrued lazily by
 * advance up to the clock's time, using the on-window of the timers active at that moment. Every
 * handler that changes a timer or a limit therefore calls advance first, so time already past
 * keeps the old window. A one-off active timer is switched off only when the timer list is read,
 * after the time up to its fired slot has been accounted.
 */
package standin.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the business services behind app2base (ServerPath: timers, sleep curves, AC
 * self-check, electricity statistics and limits). It is not the real service: it keeps its state
 * in memory per appliance and derives what a real service measures (energy, check readings) from a
 * deterministic model of the appliance's on-time, which follows the appliance's active timers.
 * Requests and replies are the business dialect: request JSON as com.branoro.api.JsonParser and
 * BusinessApi build it, reply {"errCode":0,"errMsg":"ok","result":...} with a numeric errCode.
 * Install with {@link #install(CloudStandIn)}; {@link XpgStandIn} reuses {@link #handler(String)}.
 */
public final class BusinessStandIn {

    /** Business error codes of this stand-in (returned inside the reply, not as the envelope). */
    static final int NO_SUCH_APPOINTMENT = 4201, NOT_SUPPORTED = 4202;

    private static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;
    /** Sleep curve types: 1 young, 2 children, 3 older, 4 DIY; each has ten hourly set points. */
    private static final int CURVE_TYPES = 4, CURVE_POINTS = 10, MIN_TEMP = 17, MAX_TEMP = 30;
    /** Offsets from the mode's base temperature, per curve type (cooling; heating negates them). */
    private static final int[][] CURVE_PROFILE = {
            {0, 1, 1, 2, 2, 2, 2, 1, 1, 0},
            {0, 0, 1, 1, 1, 1, 1, 1, 0, 0},
            {0, 1, 2, 2, 3, 3, 3, 2, 1, 0},
            {0, 0, 0, 0, 0, 0, 0, 0, 0, 0}};
    /** Running hours after which the filter counts as dirty. */
    private static final int FILTER_HOURS = 500;

    static final class Appointment {
        long id;
        String applianceId, time;
        int switcher, repeat, status;
        List<String> week = new ArrayList<>();
        /** When it was (re)started: a one-off timer has fired once its first slot after this passed. */
        long armedAt;
    }

    static final class Curve {
        final int type;
        int status = 1;
        final int[] values = new int[CURVE_POINTS];

        Curve(int type) {
            this.type = type;
        }
    }

    static final class Limit {
        double value, used;
        int hours;
        long startedAt;
    }

    /** What the stand-in knows about one appliance. */
    static final class Record {
        final Map<Integer, Curve[]> curves = new HashMap<>();
        final TreeMap<LocalDate, double[]> days = new TreeMap<>(); // {kWh, hours} per UTC day
        long accountedTo;
        double runHours;
        Limit limit;
        List<Map<String, Object>> lastCheck;
    }

    private final CloudStandIn cloud;
    private final Clock clock;
    private final Gson gson = new Gson();
    private final Map<String, CloudStandIn.BusinessHandler> handlers = new LinkedHashMap<>();
    private final Map<String, Record> records = new HashMap<>();
    private final Map<Long, Appointment> appointments = new TreeMap<>();
    private long nextAppointmentId = 1;

    private BusinessStandIn(CloudStandIn cloud, Clock clock) {
        this.cloud = cloud;
        this.clock = clock;
        handlers.put("/applianceappoint/addApplianceAppoint", this::addAppointment);
        handlers.put("/applianceappoint/updateApplianceAppoint", this::updateAppointment);
        handlers.put("/applianceappoint/getApplianceAppointList", this::listAppointments);
        handlers.put("/applianceappoint/startApplianceAppoint", (s, j) -> switchAppointment(s, j, 2));
        handlers.put("/applianceappoint/closeApplianceAppoint", (s, j) -> switchAppointment(s, j, 1));
        handlers.put("/sleepcurve/getSleepCurveStatus", this::curveStatus);
        handlers.put("/sleepcurve/startSleepCurve", this::startCurve);
        handlers.put("/sleepcurve/updateSleepCurve", this::startCurve);
        handlers.put("/sleepcurve/closeSleepCurve", this::closeCurve);
        handlers.put("/acCheck/startACCheck", this::startCheck);
        handlers.put("/acCheck/acCheckDetails", this::checkDetails);
        handlers.put("/electricity/queryElec", this::queryElec);
        handlers.put("/electricityLimit/startLimit", this::startLimit);
        handlers.put("/electricityLimit/stopLimit", this::stopLimit);
        handlers.put("/electricityLimit/queryLimit", this::queryLimit);
    }

    public static BusinessStandIn install(CloudStandIn cloud) {
        return install(cloud, Clock.systemUTC());
    }

    /** Registers every business path with the cloud; the clock drives timers and the energy model. */
    public static BusinessStandIn install(CloudStandIn cloud, Clock clock) {
        BusinessStandIn b = new BusinessStandIn(cloud, clock);
        b.handlers.forEach(cloud::business);
        return b;
    }

    /** The handler of a business path, or null. */
    CloudStandIn.BusinessHandler handler(String serviceUrl) {
        return handlers.get(serviceUrl);
    }

    /** Clears the energy statistics of an appliance (what a power-statistics reset on it does). */
    public synchronized void clearEnergy(String applianceId) throws CloudStandIn.Fail {
        Record r = record(applianceId);
        advance(applianceId, r);
        r.days.clear();
        if (r.limit != null) r.limit.used = 0;
    }

    // ---- helpers -----------------------------------------------------------------------------

    private static JsonObject parse(String json) throws CloudStandIn.Fail {
        try {
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new CloudStandIn.Fail(CloudStandIn.BAD_PARAMETER, "request is not a JSON object");
        }
    }

    private static String text(JsonObject j, String name) throws CloudStandIn.Fail {
        JsonElement e = j.get(name);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            throw new CloudStandIn.Fail(CloudStandIn.BAD_PARAMETER, "missing " + name);
        }
        return e.getAsString();
    }

    private static int integer(JsonObject j, String name) throws CloudStandIn.Fail {
        try {
            return (int) Math.round(Double.parseDouble(text(j, name)));
        } catch (NumberFormatException e) {
            throw new CloudStandIn.Fail(CloudStandIn.BAD_PARAMETER, "bad " + name);
        }
    }

    private String ok(Object result) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errCode", 0);
        reply.put("errMsg", "ok");
        reply.put("result", result == null ? new LinkedHashMap<>() : result);
        return gson.toJson(reply);
    }

    private String error(CloudStandIn.Fail fail) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errCode", fail.code);
        reply.put("errMsg", fail.getMessage());
        return gson.toJson(reply);
    }

    /** The appliance of the request, which must be bound to the session's user. */
    private String ownedAppliance(CloudStandIn.Session s, String applianceId) throws CloudStandIn.Fail {
        CloudStandIn.Appliance a = cloud.appliances.get(applianceId);
        if (a == null || !s.userId.equals(a.ownerId)) {
            throw new CloudStandIn.Fail(CloudStandIn.APPLIANCE_NOT_FOUND, "appliance not bound to this user");
        }
        return applianceId;
    }

    private Record record(String applianceId) {
        return records.computeIfAbsent(applianceId, id -> {
            Record r = new Record();
            r.accountedTo = clock.millis(); // statistics start when the service first sees it
            return r;
        });
    }

    private long now() {
        return clock.millis();
    }

    /** Runs one business call under the lock, turning a business failure into an errCode reply. */
    private interface Call {
        Object run() throws CloudStandIn.Fail;
    }

    private synchronized String reply(Call call) {
        try {
            return ok(call.run());
        } catch (CloudStandIn.Fail fail) {
            return error(fail);
        }
    }

    // ---- timers ------------------------------------------------------------------------------

    private static int minuteOfDay(String time) throws CloudStandIn.Fail {
        String[] hm = time.split(":");
        try {
            int h = Integer.parseInt(hm[0].trim()), m = Integer.parseInt(hm[1].trim());
            if (h < 0 || h > 23 || m < 0 || m > 59) throw new NumberFormatException();
            return h * 60 + m;
        } catch (RuntimeException e) {
            throw new CloudStandIn.Fail(CloudStandIn.BAD_PARAMETER, "bad time " + time);
        }
    }

    /** Reads time, repeat and week (days 1 = Monday .. 7 = Sunday) into the appointment. */
    private static void readSchedule(JsonObject j, Appointment a) throws CloudStandIn.Fail {
        String time = text(j, "time");
        int minute = minuteOfDay(time);
        a.time = String.format("%02d:%02d", minute / 60, minute % 60);
        a.repeat = integer(j, "repeat") == 2 ? 2 : 1;
        List<String> week = new ArrayList<>();
        JsonElement w = j.get("week");
        if (w != null && w.isJsonArray()) {
            for (JsonElement day : w.getAsJsonArray()) {
                String d = day.getAsString();
                if (!d.matches("[1-7]")) throw new CloudStandIn.Fail(CloudStandIn.BAD_PARAMETER, "bad week day " + d);
                if (!week.contains(d)) week.add(d);
            }
        }
        if (week.isEmpty()) throw new CloudStandIn.Fail(CloudStandIn.BAD_PARAMETER, "no week day");
        Collections.sort(week);
        a.week = week;
    }

    /**
     * The first slot of a timer after {@code from}: a listed week day at its time. The stand-in
     * takes the days and the time as UTC (the app sends the time converted to UTC).
     */
    private static long nextSlot(Appointment a, long from) throws CloudStandIn.Fail {
        int minute = minuteOfDay(a.time);
        LocalDate day = Instant.ofEpochMilli(from).atZone(ZoneOffset.UTC).toLocalDate();
        for (int i = 0; i < 8; i++, day = day.plusDays(1)) {
            long slot = day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli() + minute * MINUTE;
            if (slot > from && a.week.contains(String.valueOf(day.getDayOfWeek().getValue()))) return slot;
        }
        return Long.MAX_VALUE;
    }

    /** A one-off timer that has fired is switched off, as the service does after running it. */
    private void settleAppointments() throws CloudStandIn.Fail {
        long now = now();
        for (Appointment a : appointments.values()) {
            long slot = a.repeat == 1 && a.status == 2 ? nextSlot(a, a.armedAt) : Long.MAX_VALUE;
            if (slot <= now) {
                advance(a.applianceId, record(a.applianceId), slot);
                a.status = 1;
            }
        }
    }

    private Appointment appointment(CloudStandIn.Session s, JsonObject j) throws CloudStandIn.Fail {
        String id = text(j, "applianceAppointId");
        Appointment a;
        try {
            a = appointments.get(Long.parseLong(id));
        } catch (NumberFormatException e) {
            a = null;
        }
        if (a == null) throw new CloudStandIn.Fail(NO_SUCH_APPOINTMENT, "appointment does not exist");
        ownedAppliance(s, a.applianceId);
        return a;
    }

    private String addAppointment(CloudStandIn.Session s, String json) {
        return reply(() -> {
            JsonObject j = parse(json);
            String applianceId = ownedAppliance(s, text(j, "applianceId"));
            Appointment a = new Appointment();
            a.applianceId = applianceId;
            a.switcher = integer(j, "switcher") == 2 ? 2 : 1;
            readSchedule(j, a);
            // status decides; the app leaves isStart false on add (TimerActivity never sets it)
            a.status = !j.has("status") || integer(j, "status") == 2 ? 2 : 1;
            advance(applianceId, record(applianceId));
            a.armedAt = now();
            a.id = nextAppointmentId++;
            appointments.put(a.id, a);
            return Map.of("applianceAppointId", a.id);
        });
    }

    private String updateAppointment(CloudStandIn.Session s, String json) {
        return reply(() -> {
            JsonObject j = parse(json);
            Appointment a = appointment(s, j);
            Appointment changed = new Appointment();
            readSchedule(j, changed);
            advance(a.applianceId, record(a.applianceId));
            a.time = changed.time;
            a.repeat = changed.repeat;
            a.week = changed.week;
            if (!j.has("isStart") || j.get("isStart").getAsBoolean()) a.status = 2;
            a.armedAt = now();
            return null;
        });
    }

    private String switchAppointment(CloudStandIn.Session s, String json, int status) {
        return reply(() -> {
            Appointment a = appointment(s, parse(json));
            advance(a.applianceId, record(a.applianceId));
            a.status = status;
            a.armedAt = now();
            return null;
        });
    }

    private String listAppointments(CloudStandIn.Session s, String json) {
        return reply(() -> {
            String applianceId = ownedAppliance(s, text(parse(json), "applianceId"));
            settleAppointments();
            List<Map<String, Object>> list = new ArrayList<>();
            for (Appointment a : appointments.values()) {
                if (!a.applianceId.equals(applianceId)) continue;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", a.id);
                m.put("applianceId", Long.parseLong(a.applianceId));
                m.put("applianceid", Long.parseLong(a.applianceId)); // the spelling FunctionActivity reads
                m.put("switcher", a.switcher);
                m.put("time", a.time);
                m.put("week", a.week);
                m.put("repeat", a.repeat);
                m.put("status", a.status);
                list.add(m);
            }
            return list;
        });
    }

    // ---- sleep curves ------------------------------------------------------------------------

    /** The four curves of a mode (2 cool, 4 heat), seeded from the base temperature and profiles. */
    private Curve[] curves(Record r, int mode) {
        return r.curves.computeIfAbsent(mode, m -> {
            Curve[] set = new Curve[CURVE_TYPES];
            int base = m == 4 ? 22 : 26, sign = m == 4 ? -1 : 1;
            for (int t = 0; t < CURVE_TYPES; t++) {
                set[t] = new Curve(t + 1);
                for (int i = 0; i < CURVE_POINTS; i++) {
                    set[t].values[i] = Math.max(MIN_TEMP, Math.min(MAX_TEMP, base + sign * CURVE_PROFILE[t][i]));
                }
            }
            return set;
        });
    }

    private static int mode(JsonObject j) throws CloudStandIn.Fail {
        int mode = integer(j, "mode");
        if (mode != 2 && mode != 4) throw new CloudStandIn.Fail(NOT_SUPPORTED, "sleep curves need cool or heat mode");
        return mode;
    }

    private String curveStatus(CloudStandIn.Session s, String json) {
        return reply(() -> {
            JsonObject j = parse(json);
            String applianceId = ownedAppliance(s, text(j, "applianceId"));
            int mode = mode(j);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Curve c : curves(record(applianceId), mode)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("applianceId", Long.parseLong(applianceId));
                m.put("mode", mode);
                m.put("type", c.type);
                m.put("status", c.status);
                for (int i = 0; i < CURVE_POINTS; i++) m.put("value" + i, c.values[i]);
                list.add(m);
            }
            return list;
        });
    }

    /** Start and update: the sent curve takes the values and becomes the appliance's one running curve. */
    private String startCurve(CloudStandIn.Session s, String json) {
        return reply(() -> {
            JsonObject j = parse(json);
            String applianceId = ownedAppliance(s, text(j, "applianceId"));
            int mode = mode(j), type = integer(j, "type");
            if (type < 1 || type > CURVE_TYPES) throw new CloudStandIn.Fail(CloudStandIn.BAD_PARAMETER, "bad curve type");
            int[] values = new int[CURVE_POINTS];
            for (int i = 0; i < CURVE_POINTS; i++) {
                values[i] = j.has("value" + i) ? integer(j, "value" + i) : MIN_TEMP - 1;
                if (values[i] < MIN_TEMP || values[i] > MAX_TEMP) {
                    throw new CloudStandIn.Fail(CloudStandIn.BAD_PARAMETER, "value" + i + " out of " + MIN_TEMP + ".." + MAX_TEMP);
                }
            }
            Record r = record(applianceId);
            if (j.has("isStart") && !j.get("isStart").getAsBoolean()) {
                System.arraycopy(values, 0, curves(r, mode)[type - 1].values, 0, CURVE_POINTS);
                return null;
            }
            for (Curve[] set : r.curves.values()) for (Curve c : set) c.status = 1;
            Curve c = curves(r, mode)[type - 1];
            System.arraycopy(values, 0, c.values, 0, CURVE_POINTS);
            c.status = 2;
            return null;
        });
    }

    private String closeCurve(CloudStandIn.Session s, String json) {
        return reply(() -> {
            String applianceId = ownedAppliance(s, text(parse(json), "applianceId"));
            for (Curve[] set : record(applianceId).curves.values()) for (Curve c : set) c.status = 1;
            return null;
        });
    }

    // ---- energy model ------------------------------------------------------------------------

    /** Rated power (kW) by appliance type. */
    private double ratedKw(String applianceId) {
        CloudStandIn.Appliance a = cloud.appliances.get(applianceId);
        String type = a == null || a.type == null ? "" : a.type.toLowerCase();
        if (type.endsWith("a1")) return 0.35;
        if (type.endsWith("fd")) return 0.03;
        return 0.9;
    }

    /**
     * The daily on-window in minutes [on, off) of UTC, from the active timers (the first active on-
     * and off-timer, whatever their week days); without timers the appliance counts as running all
     * day. Wraps past midnight.
     */
    private int[] window(String applianceId) throws CloudStandIn.Fail {
        Integer on = null, off = null;
        for (Appointment a : appointments.values()) {
            if (!a.applianceId.equals(applianceId) || a.status != 2) continue;
            if (a.switcher == 2 && on == null) on = minuteOfDay(a.time);
            if (a.switcher == 1 && off == null) off = minuteOfDay(a.time);
        }
        return new int[]{on == null ? 0 : on, off == null ? 24 * 60 : off};
    }

    /** Milliseconds of [from, to) (both in one UTC day) inside the on-window. */
    private static long onMillis(int[] window, long from, long to) {
        long dayStart = Math.floorDiv(from, DAY) * DAY;
        long on = dayStart + window[0] * MINUTE, off = dayStart + window[1] * MINUTE;
        if (window[1] > window[0]) return overlap(from, to, on, off);
        if (window[1] == window[0]) return 0;
        return overlap(from, to, dayStart, off) + overlap(from, to, on, dayStart + DAY);
    }

    private static long overlap(long a0, long a1, long b0, long b1) {
        return Math.max(0, Math.min(a1, b1) - Math.max(a0, b0));
    }

    private void advance(String applianceId, Record r) throws CloudStandIn.Fail {
        advance(applianceId, r, now());
    }

    /** Accumulates energy and running hours up to {@code now}, day by day, with the current on-window. */
    private void advance(String applianceId, Record r, long now) throws CloudStandIn.Fail {
        int[] window = window(applianceId);
        double kw = ratedKw(applianceId);
        for (long t = r.accountedTo; t < now; ) {
            long end = Math.min(now, (Math.floorDiv(t, DAY) + 1) * DAY);
            double hours = onMillis(window, t, end) / (double) HOUR;
            LocalDate day = Instant.ofEpochMilli(t).atZone(ZoneOffset.UTC).toLocalDate();
            double[] cell = r.days.computeIfAbsent(day, d -> new double[2]);
            cell[0] += hours * kw;
            cell[1] += hours;
            r.runHours += hours;
            Limit l = r.limit;
            if (l != null) {
                long l0 = Math.max(t, l.startedAt), l1 = Math.min(end, l.startedAt + l.hours * HOUR);
                if (l1 > l0) l.used += onMillis(window, l0, l1) / (double) HOUR * kw;
            }
            t = end;
        }
        r.accountedTo = Math.max(r.accountedTo, now);
    }

    private static String kwh(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    /** type 2: the days of the month of date (yyyy-MM-dd); type 3: the months of its year. */
    private String queryElec(CloudStandIn.Session s, String json) {
        return reply(() -> {
            JsonObject j = parse(json);
            String applianceId = ownedAppliance(s, text(j, "applianceId"));
            int type = integer(j, "type");
            LocalDate date;
            try {
                date = LocalDate.parse(text(j, "date").trim().substring(0, 10));
            } catch (RuntimeException e) {
                throw new CloudStandIn.Fail(CloudStandIn.BAD_PARAMETER, "bad date");
            }
            if (type != 2 && type != 3) throw new CloudStandIn.Fail(CloudStandIn.BAD_PARAMETER, "bad type " + type);
            Record r = record(applianceId);
            advance(applianceId, r);
            double[] total = new double[2];
            TreeMap<Integer, Double> cells = new TreeMap<>();
            for (Map.Entry<LocalDate, double[]> e : r.days.entrySet()) {
                LocalDate d = e.getKey();
                if (d.getYear() != date.getYear() || (type == 2 && d.getMonthValue() != date.getMonthValue())) continue;
                cells.merge(type == 2 ? d.getDayOfMonth() : d.getMonthValue(), e.getValue()[0], Double::sum);
                total[0] += e.getValue()[0];
                total[1] += e.getValue()[1];
            }
            List<Map<String, String>> details = new ArrayList<>();
            cells.forEach((k, v) -> details.add(Map.of(String.valueOf(k), kwh(v))));
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("totalValue", Double.parseDouble(kwh(total[0])));
            result.put("totalHour", Double.parseDouble(kwh(total[1])));
            result.put("elecDetails", details);
            return result;
        });
    }

    // ---- electricity limit -------------------------------------------------------------------

    /** limitValue in kWh, time in hours from now. */
    private String startLimit(CloudStandIn.Session s, String json) {
        return reply(() -> {
            JsonObject j = parse(json);
            String applianceId = ownedAppliance(s, text(j, "applianceId"));
            Limit l = new Limit();
            try {
                l.value = Double.parseDouble(text(j, "limitValue"));
            } catch (NumberFormatException e) {
                throw new CloudStandIn.Fail(CloudStandIn.BAD_PARAMETER, "bad limitValue");
            }
            l.hours = integer(j, "time");
            if (!(l.value > 0) || l.hours <= 0) throw new CloudStandIn.Fail(CloudStandIn.BAD_PARAMETER, "limit must be positive");
            Record r = record(applianceId);
            advance(applianceId, r);
            l.startedAt = now();
            r.limit = l;
            return limitState(r);
        });
    }

    private String stopLimit(CloudStandIn.Session s, String json) {
        return reply(() -> {
            String applianceId = ownedAppliance(s, text(parse(json), "applianceId"));
            Record r = record(applianceId);
            advance(applianceId, r);
            r.limit = null;
            return null;
        });
    }

    private String queryLimit(CloudStandIn.Session s, String json) {
        return reply(() -> {
            String applianceId = ownedAppliance(s, text(parse(json), "applianceId"));
            Record r = record(applianceId);
            advance(applianceId, r);
            return limitState(r);
        });
    }

    /** status 1 no limit, 2 limiting, 3 limit reached, 4 period over. */
    private Map<String, Object> limitState(Record r) {
        Map<String, Object> m = new LinkedHashMap<>();
        Limit l = r.limit;
        if (l == null) {
            m.put("status", 1);
            return m;
        }
        long end = l.startedAt + l.hours * HOUR;
        m.put("status", l.used >= l.value ? 3 : now() >= end ? 4 : 2);
        m.put("limitValue", l.value);
        m.put("time", l.hours);
        m.put("usedValue", Double.parseDouble(kwh(l.used)));
        m.put("remainValue", Double.parseDouble(kwh(Math.max(0, l.value - l.used))));
        m.put("remainMinutes", Math.max(0, (end - now()) / MINUTE));
        return m;
    }

    // ---- AC self-check -----------------------------------------------------------------------

    /** A small deterministic spread in [-1, 1] from the appliance and the check minute. */
    private static double spread(String applianceId, long minute, int item) {
        long h = (applianceId.hashCode() * 31L + minute) * 1_000_003L + item * 7919L;
        h ^= (h >>> 29);
        h *= 0xBF58476D1CE4E5B9L;
        h ^= (h >>> 32);
        return ((h & 0xFFFF) / 32767.5) - 1;
    }

    private static Map<String, Object> item(String name, int real, int min, int max) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("parameterName", name);
        m.put("realValue", real);
        m.put("minValue", min);
        m.put("maxValue", max);
        m.put("status", real >= min && real <= max ? 1 : 2);
        return m;
    }

    /**
     * Runs a check now: the readings come from the model (running or not by the on-window, a
     * daily outdoor temperature swing, the filter's running hours) and are judged against limits.
     */
    private String startCheck(CloudStandIn.Session s, String json) {
        return reply(() -> {
            String applianceId = ownedAppliance(s, text(parse(json), "applianceId"));
            Record r = record(applianceId);
            advance(applianceId, r);
            long now = now(), minute = now / MINUTE;
            boolean running = onMillis(window(applianceId), now, now + 1) > 0;
            double hourOfDay = (now % DAY) / (double) HOUR;
            double outdoor = 24 + 8 * Math.sin((hourOfDay - 9) / 24 * 2 * Math.PI) + spread(applianceId, minute, 0);
            double indoor = (running ? 25 : outdoor * 0.6 + 10) + spread(applianceId, minute, 1);
            List<Map<String, Object>> items = new ArrayList<>();
            items.add(item("Indoor temperature sensor T1 (C)", (int) Math.round(indoor), 0, 50));
            items.add(item("Evaporator temperature T2 (C)", (int) Math.round(running ? 11 + 2 * spread(applianceId, minute, 2) : indoor), -5, 35));
            items.add(item("Condenser temperature T3 (C)", (int) Math.round(running ? outdoor + 18 + 2 * spread(applianceId, minute, 3) : outdoor), -20, 65));
            items.add(item("Outdoor temperature T4 (C)", (int) Math.round(outdoor), -25, 55));
            items.add(item("Compressor current (A)", running ? (int) Math.round(5 + spread(applianceId, minute, 4)) : 0, 0, 12));
            items.add(item("Supply voltage (V)", (int) Math.round(226 + 6 * spread(applianceId, minute, 5)), 187, 253));
            items.add(item("Indoor fan speed (rpm)", running ? (int) Math.round(1000 + 80 * spread(applianceId, minute, 6)) : 0, 0, 1400));
            items.add(item("Filter running hours (h)", (int) Math.floor(r.runHours), 0, FILTER_HOURS));
            r.lastCheck = items;
            int normal = 0, serious = 0, general = 0, minor = 0;
            for (int i = 0; i < items.size(); i++) {
                if ((int) items.get(i).get("status") == 1) normal++;
                else if (i == items.size() - 1) minor++;          // dirty filter
                else if (i == 5) general++;                       // supply voltage
                else serious++;                                   // sensors, compressor, fan
            }
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("checkNum", items.size());
            result.put("normNum", normal);
            result.put("seriousFault", serious);
            result.put("generalFailure", general);
            result.put("minorFault", minor);
            result.put("proposeAction", serious > 0 ? 3 : general > 0 ? 2 : minor > 0 ? 1 : 0);
            result.put("proposeDes", serious > 0 ? "Contact after-sales service"
                    : general > 0 ? "Check the power supply" : minor > 0 ? "Clean the filter" : "Everything is normal");
            result.put("checkTime", Instant.ofEpochMilli(now).toString());
            return result;
        });
    }

    /** The items of the last check (empty before the first one). */
    private String checkDetails(CloudStandIn.Session s, String json) {
        return reply(() -> {
            String applianceId = ownedAppliance(s, text(parse(json), "applianceId"));
            List<Map<String, Object>> last = record(applianceId).lastCheck;
            return last == null ? new ArrayList<>() : last;
        });
    }
}

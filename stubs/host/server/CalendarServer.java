// Stands in for the app's own server (its API host and its H5 page host), which cannot be reached here.
package host.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

/**
 * A small HTTP server on the loopback interface that answers the app's API paths (all POST, with a
 * JSON body, answered in the {@code {code, msg, data}} envelope) and serves its H5 pages and images,
 * from the files under {@code data/} (the directory of -Dcalendar.server.data, by default
 * stubs/host/server/data): a country's or religion's holidays as iCalendar ({@code holidays/<key>.ics}),
 * the fans-group entry, skins, banners and holiday labels, the content subscriptions with their
 * articles, today-in-history entries and matches. Answers follow the request: country, language,
 * years and the years' versions, date ranges, pages; who follows which subscription is kept in
 * memory. {@link #start()} starts it once and sets -Dcalendar.server and -Dcalendar.h5 to its address.
 */
public final class CalendarServer {
    private static CalendarServer running;

    private final File data;
    private final HttpServer server;
    private final String base;
    /** Followed subscription ids by user id. */
    private final Map<String, Set<Integer>> follows = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();

    private CalendarServer(File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://" + InetAddress.getLoopbackAddress().getHostName() + ":" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "calendar-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /** Starts the server (once per class loader), points the app at it and returns its address. */
    public static synchronized String start() {
        if (running == null) {
            try {
                running = new CalendarServer(new File(System.getProperty("calendar.server.data", "stubs/host/server/data")));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("calendar.server", running.base);
        System.setProperty("calendar.h5", running.base + "/h5");
        return running.base;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/h5/") || path.startsWith("/images/")) {
                file(exchange, path);
                return;
            }
            JsonObject request = body(exchange.getRequestBody());
            Object answer;
            switch (path) {
                case "/calendar/national_holidays/query":
                    answer = holidays(str(request, "countryCode"), request);
                    break;
                case "/calendar/religion_holidays/query":
                    answer = holidays(religion(request.has("holidaysType") ? request.get("holidaysType").getAsInt() : 0), request);
                    break;
                case "/calendar/fans/query":
                    answer = fans();
                    break;
                case "/calendar/operation/main/skin":
                case "/calendar/operation/main/banner":
                case "/calendar/operation/main/holiday/label":
                    answer = operation(path.substring(path.lastIndexOf("main/") + 5).replace('/', '_'), request);
                    break;
                case "/calendar/subscription/list_empty":
                    answer = byCountry(list("subscriptions.json"), str(request, "country"));
                    break;
                case "/calendar/subscription/follow":
                case "/calendar/subscription/cancel_follow":
                    answer = follow(request, path.endsWith("/follow"));
                    break;
                case "/calendar/subscription/follow/list":
                    answer = new ArrayList<>(follows.getOrDefault(String.valueOf(str(request, "userId")), new TreeSet<>()));
                    break;
                case "/calendar/subscription/holiday/list":
                    String year = str(request, "year");
                    answer = inRange(byCountry(list("holiday_articles.json"), str(request, "country")), "date",
                            year != null ? year + "-01-01" : str(request, "date"), year != null ? year + "-12-31" : str(request, "date"));
                    break;
                case "/calendar/historical_event/today_history":
                    answer = todayInHistory(request);
                    break;
                case "/calendar/sports_events/recommend":
                    answer = page(inRange(matches(LocalDate.parse(str(request, "dateStart"))), "matchTime", str(request, "dateStart"), str(request, "dateEnd")), request);
                    break;
                default:
                    send(exchange, 404, "text/plain", ("no " + path).getBytes(StandardCharsets.UTF_8));
                    return;
            }
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", 200);
            envelope.addProperty("msg", "success");
            envelope.add("data", gson.toJsonTree(answer));
            send(exchange, 200, "application/json;charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            JsonObject envelope = new JsonObject();
            envelope.addProperty("code", 400);
            envelope.addProperty("msg", String.valueOf(e.getMessage()));
            send(exchange, 200, "application/json;charset=utf-8", gson.toJson(envelope).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The holidays of a country or religion from minYear to maxYear. Each year's version is a
     * checksum of its events; a year whose version the request already holds (the request's
     * "version" lists one per year, joined by "_") sends no events again.
     */
    private Object holidays(String key, JsonObject request) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("no country or religion");
        }
        int minYear = request.get("minYear").getAsInt();
        int maxYear = request.get("maxYear").getAsInt();
        if (maxYear < minYear) {
            throw new IllegalArgumentException("minYear after maxYear");
        }
        String[] held = str(request, "version") == null ? new String[0] : str(request, "version").split("_");
        File file = new File(data, "holidays/" + key.toUpperCase(Locale.ROOT) + ".ics");
        if (!file.isFile()) {
            file = new File(data, "holidays/" + key.toLowerCase(Locale.ROOT) + ".ics");
        }
        Ics ics = file.isFile() ? Ics.read(file) : new Ics();
        JsonObject info = new JsonObject();
        info.addProperty("country", key);
        info.addProperty("languageCode", ics.language != null ? ics.language : str(request, "languageCode"));
        info.addProperty("summary", ics.name);
        JsonArray items = new JsonArray();
        List<String> versions = new ArrayList<>();
        for (int year = minYear; year <= maxYear; year++) {
            List<Map<String, String>> events = ics.eventsOf(year);
            CRC32 crc = new CRC32();
            for (Map<String, String> event : events) {
                crc.update(event.toString().getBytes(StandardCharsets.UTF_8));
            }
            String version = events.isEmpty() ? "0" : String.valueOf(crc.getValue() % 1000000000L + 1);
            versions.add(version);
            int index = year - minYear;
            if (index < held.length && held[index].equals(version)) {
                continue;
            }
            for (Map<String, String> event : events) {
                JsonObject item = new JsonObject();
                item.addProperty("id", event.get("UID"));
                item.addProperty("festivalName", event.get("SUMMARY"));
                item.addProperty("summary", event.getOrDefault("DESCRIPTION", ""));
                item.addProperty("languageCode", ics.language);
                item.addProperty("startTime", Ics.isoDate(event.get("DTSTART")));
                item.addProperty("endTime", Ics.isoDate(event.getOrDefault("DTEND", event.get("DTSTART"))));
                item.addProperty("timeZone", ics.timeZone);
                items.add(item);
            }
        }
        info.addProperty("version", String.join("_", versions));
        info.add("calendar", items);
        return info;
    }

    private static String religion(int id) {
        String[] names = {"judaism", "christian", "islamic", "orthodox", "hinduism"};
        return id >= 1 && id <= names.length ? names[id - 1] : null;
    }

    /** The first fans-group entry that is switched on (statusType 1), or none. */
    private Object fans() {
        for (JsonElement element : list("fans.json")) {
            JsonObject entry = element.getAsJsonObject();
            if (entry.has("statusType") && entry.get("statusType").getAsInt() == 1) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The skins, banners or holiday labels of the request's country that run on its date (or in its
     * year); their end date is the first day after them. The data give the days as MM-dd, which
     * are placed in the asked year and in the year before it (a range whose end comes before its
     * start runs into the next year); a full yyyy-MM-dd stays as it is.
     */
    private Object operation(String kind, JsonObject request) {
        List<JsonObject> items = byCountry(list("operation/" + kind + ".json"), str(request, "country"));
        String date = str(request, "date");
        boolean byYear = request.has("year") && !request.get("year").isJsonNull();
        int year = byYear ? request.get("year").getAsInt() : LocalDate.parse(day(date)).getYear();
        List<JsonObject> placed = new ArrayList<>();
        for (JsonObject item : items) {
            String start = str(item, "startDate");
            String end = str(item, "endDate");
            for (int y = year - 1; y <= year; y++) {
                JsonObject copy = item.deepCopy();
                if (start.length() == 5) {
                    copy.addProperty("startDate", y + "-" + start);
                    copy.addProperty("endDate", (end.compareTo(start) <= 0 ? y + 1 : y) + "-" + end);
                } else if (y < year) {
                    continue;
                }
                placed.add(copy);
            }
        }
        List<JsonObject> kept = byYear ? inRange(placed, null, year + "-01-01", year + "-12-31") : inRange(placed, null, date, date);
        kept.removeIf(item -> (byYear ? year + "-01-01" : day(date)).compareTo(day(str(item, "endDate"))) >= 0);
        return kept;
    }

    private Object follow(JsonObject request, boolean follow) {
        String user = str(request, "userId");
        int id = request.get("subscriptionId").getAsInt();
        boolean known = false;
        for (JsonElement element : list("subscriptions.json")) {
            known |= element.getAsJsonObject().get("id").getAsInt() == id;
        }
        if (!known) {
            throw new IllegalArgumentException("no subscription " + id);
        }
        Set<Integer> ids = follows.computeIfAbsent(String.valueOf(user), u -> new TreeSet<>());
        if (follow) {
            ids.add(id);
        } else {
            ids.remove(id);
        }
        return "success";
    }

    /**
     * Entries whose month and day fall between dateStart and dateEnd, each under the day of the range
     * it falls on (the entry's own date is its event's, years ago), with the total, one page of them.
     */
    private Object todayInHistory(JsonObject request) {
        List<JsonObject> matched = new ArrayList<>();
        LocalDate start = LocalDate.parse(str(request, "dateStart"));
        LocalDate end = LocalDate.parse(str(request, "dateEnd"));
        for (JsonElement element : list("today_history.json")) {
            JsonObject entry = element.getAsJsonObject();
            LocalDate date = LocalDate.parse(str(entry, "date"));
            for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
                if (day.getMonthValue() == date.getMonthValue() && day.getDayOfMonth() == date.getDayOfMonth()) {
                    entry.addProperty("date", day.toString()); // under the day asked for, as the app reads a day's entries
                    matched.add(entry);
                    break;
                }
            }
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("total", matched.size());
        info.put("data", page(matched, request));
        return info;
    }

    /**
     * The matches, each dated by its matchTime "+N HH:mm:ss" (or "-N …") N days from the first day
     * asked for, so the week the app asks for holds its matches in whatever year it is asked.
     */
    private List<JsonObject> matches(LocalDate firstDay) {
        List<JsonObject> placed = new ArrayList<>();
        for (JsonElement element : list("sports.json")) {
            JsonObject match = element.getAsJsonObject();
            String[] time = str(match, "matchTime").split(" ");
            match.addProperty("matchTime", firstDay.plusDays(Integer.parseInt(time[0])) + " " + time[1]);
            placed.add(match);
        }
        return placed;
    }

    private static List<JsonObject> page(List<JsonObject> items, JsonObject request) {
        int index = request.has("pageIndex") ? Math.max(1, request.get("pageIndex").getAsInt()) : 1;
        int size = request.has("pageSize") && request.get("pageSize").getAsInt() > 0 ? request.get("pageSize").getAsInt() : 20;
        int from = Math.min(items.size(), (index - 1) * size);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + size)));
    }

    /** Entries with no "countries" list, or whose list holds the country. */
    private static List<JsonObject> byCountry(JsonArray items, String country) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            boolean ok = !item.has("countries");
            if (!ok && country != null) {
                for (JsonElement c : item.getAsJsonArray("countries")) {
                    ok |= c.getAsString().equalsIgnoreCase(country);
                }
            }
            if (ok) {
                JsonObject copy = item.deepCopy();
                copy.remove("countries");
                kept.add(copy);
            }
        }
        return kept;
    }

    /**
     * Entries that meet the days from..to (yyyy-MM-dd; a null bound is open): by the day of the
     * given field, or, with a null field, by their startDate..endDate.
     */
    private static List<JsonObject> inRange(Iterable<?> items, String field, String from, String to) {
        List<JsonObject> kept = new ArrayList<>();
        for (Object o : items) {
            JsonObject item = ((JsonElement) o).getAsJsonObject();
            String first = field != null ? day(str(item, field)) : day(str(item, "startDate"));
            String last = field != null ? first : day(str(item, "endDate"));
            boolean ok = (to == null || first == null || first.compareTo(day(to)) <= 0)
                    && (from == null || last == null || last.compareTo(day(from)) >= 0);
            if (ok) {
                kept.add(item);
            }
        }
        return kept;
    }

    private static String day(String dateTime) {
        return dateTime == null || dateTime.length() < 10 ? dateTime : dateTime.substring(0, 10);
    }

    private JsonArray list(String name) {
        File file = new File(data, name);
        if (!file.isFile()) {
            return new JsonArray();
        }
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).replace("{base}", base);
            return JsonParser.parseString(text).getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject body(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        return text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
    }

    private static String str(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    /** Pages under h5/ and images under images/, by path; a page name without a file of its own gets h5/page.html. */
    private void file(HttpExchange exchange, String path) throws IOException {
        File file = new File(data, path.substring(1));
        if (!file.getCanonicalPath().startsWith(data.getCanonicalPath())) {
            send(exchange, 403, "text/plain", new byte[0]);
            return;
        }
        if (!file.isFile() && path.startsWith("/h5/")) {
            file = new File(data, "h5/page.html");
        }
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".png") ? "image/png" : path.startsWith("/h5/") ? "text/html;charset=utf-8" : "application/octet-stream";
        byte[] bytes = Files.readAllBytes(file.toPath());
        if (type.startsWith("text/html")) {
            bytes = new String(bytes, StandardCharsets.UTF_8).replace("{path}", path).getBytes(StandardCharsets.UTF_8);
        }
        send(exchange, 200, type, bytes);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The parts of an iCalendar file the answers need: the calendar's name, language and zone, and its events. */
    static final class Ics {
        String name;
        String language;
        String timeZone = "UTC";
        final List<Map<String, String>> events = new ArrayList<>();

        static Ics read(File file) {
            Ics ics = new Ics();
            try {
                List<String> lines = new ArrayList<>();
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    if ((line.startsWith(" ") || line.startsWith("\t")) && !lines.isEmpty()) {
                        lines.set(lines.size() - 1, lines.get(lines.size() - 1) + line.substring(1));
                    } else {
                        lines.add(line);
                    }
                }
                Map<String, String> event = null;
                for (String line : lines) {
                    int colon = line.indexOf(':');
                    if (colon < 0) {
                        continue;
                    }
                    String name = line.substring(0, colon);
                    int semicolon = name.indexOf(';');
                    if (semicolon >= 0) {
                        name = name.substring(0, semicolon);
                    }
                    String value = line.substring(colon + 1).replace("\\,", ",").replace("\\;", ";").replace("\\n", "\n");
                    if (line.equals("BEGIN:VEVENT")) {
                        event = new LinkedHashMap<>();
                    } else if (line.equals("END:VEVENT")) {
                        ics.events.add(event);
                        event = null;
                    } else if (event != null) {
                        event.put(name, value);
                    } else if (name.equals("X-WR-CALNAME")) {
                        ics.name = value;
                    } else if (name.equals("X-LANGUAGE")) {
                        ics.language = value;
                    } else if (name.equals("X-WR-TIMEZONE")) {
                        ics.timeZone = value;
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return ics;
        }

        List<Map<String, String>> eventsOf(int year) {
            List<Map<String, String>> list = new ArrayList<>();
            for (Map<String, String> event : events) {
                if (event.get("DTSTART") != null && event.get("DTSTART").startsWith(String.valueOf(year))) {
                    list.add(event);
                }
            }
            return list;
        }

        /** 20261225 or 20261225T000000 as 2026-12-25. */
        static String isoDate(String value) {
            return LocalDate.parse(value.substring(0, 8), DateTimeFormatter.BASIC_ISO_DATE).toString();
        }
    }
}

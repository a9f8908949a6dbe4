/*
 * Stand-in for the app's backend server: the Endpoints APIs under .../_ah/api/ that the clients in
 * com.welronor.{settings,registration,stepcount,heartrate,medication,contacts} call (settingsApi,
 * registration, stepCountApi, heartRateApi, medicationRecordApi, contactsApi, all v1). It keeps in
 * memory what it is sent and answers the finds from that.
 */
package com.welronor.backendstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class BackendServer {

    private static final String CONTEXT = "/_ah/api/";

    private HttpServer server;

    private final Map<String, JsonObject> settingsByPhone = new LinkedHashMap<>();
    private final Map<String, String> phoneByRegId = new LinkedHashMap<>();
    private final List<JsonObject> steps = new ArrayList<>();
    private final List<JsonObject> heartRates = new ArrayList<>();
    private final List<JsonObject> medicationRecords = new ArrayList<>();
    private final Map<String, JsonObject> photos = new LinkedHashMap<>();
    private long nextStepId = 1;

    public static void main(String[] args) throws IOException {
        int port = new BackendServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in: http://127.0.0.1:" + port + CONTEXT);
    }

    /** Serves on 127.0.0.1; port 0 takes a free port. Returns the bound port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(CONTEXT, this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** An answer with an HTTP status and a JSON body, or none (204). */
    private static final class Reply extends RuntimeException {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String[] path = exchange.getRequestURI().getRawPath().substring(CONTEXT.length()).split("/");
            for (int i = 0; i < path.length; i++) {
                path[i] = URLDecoder.decode(path[i].replace("+", "%2B"), "UTF-8");
            }
            Map<String, String> query = new HashMap<>();
            String rawQuery = exchange.getRequestURI().getRawQuery();
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
            }
            synchronized (this) {
                reply = route(exchange, exchange.getRequestMethod(), path, query);
            }
        } catch (Reply r) {
            reply = r;
        } catch (RuntimeException e) {
            // Any runtime failure, such as a malformed body or a bad number in the query, comes
            // back as 400 here; an Endpoints backend answers an uncaught exception that is not a
            // ServiceException with 500.
            reply = error(400, String.valueOf(e));
        }
        if (reply.body == null) {
            exchange.sendResponseHeaders(204, -1);
        } else {
            byte[] bytes = reply.body.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(reply.status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    /** path: service, version, then the REST path of the request. */
    private Reply route(HttpExchange exchange, String method, String[] path, Map<String, String> query)
            throws IOException {
        String service = path[0];
        String rest = path.length > 2 ? path[2] : "";
        String op = path.length > 3 ? path[3] : null;
        String last = path[path.length - 1];
        switch (method + " " + service + " " + rest + " " + path.length) {
            case "POST settingsApi settings 3": {
                JsonObject settings = body(exchange);
                settingsByPhone.put(string(settings, "phoneNumber"), settings);
                return ok(settings);
            }
            case "GET settingsApi settings 4": {
                JsonObject settings = settingsByPhone.get(last);
                if (settings == null) {
                    throw error(404, "no settings for " + last);
                }
                return ok(settings);
            }
            case "GET settingsApi settings 5":
                if ("find".equals(op)) {
                    List<JsonObject> found = new ArrayList<>();
                    for (JsonObject settings : settingsByPhone.values()) {
                        for (int n = 1; n <= 4; n++) {
                            if (last.equals(string(settings, "contact" + n + "CallerId"))) {
                                found.add(settings);
                                break;
                            }
                        }
                    }
                    return ok(page(found, query));
                }
                break;
            case "POST registration registerDevice 5":
                phoneByRegId.put(path[3], last);
                return new Reply(204, null);
            case "POST stepCountApi stepCount 3": {
                JsonObject record = body(exchange);
                record.addProperty("id", String.valueOf(nextStepId++));
                steps.add(record);
                return ok(record);
            }
            case "PUT stepCountApi stepCount 4":
                for (int i = 0; i < steps.size(); i++) {
                    if (last.equals(string(steps.get(i), "id"))) {
                        JsonObject record = body(exchange);
                        record.addProperty("id", last);
                        steps.set(i, record);
                        return ok(record);
                    }
                }
                throw error(404, "no step record " + last);
            case "GET stepCountApi stepCount 5": {
                List<JsonObject> found = newestFirst(steps, last, "startTimeMs");
                if ("find".equals(op)) {
                    return ok(page(found, query));
                }
                if ("last".equals(op)) {
                    return found.isEmpty() ? new Reply(204, null) : ok(found.get(0));
                }
                break;
            }
            case "POST heartRateApi heartRate 3":
                return ok(add(heartRates, body(exchange)));
            case "GET heartRateApi heartRate 5":
                if ("find".equals(op)) {
                    return ok(page(newestFirst(heartRates, last, "timestampMs"), query));
                }
                break;
            case "POST medicationRecordApi medicationRecord 3":
                return ok(add(medicationRecords, body(exchange)));
            case "GET medicationRecordApi medicationRecord 5":
                if ("find".equals(op)) {
                    return ok(page(newestFirst(medicationRecords, last, "timestampMs"), query));
                }
                break;
            case "POST contactsApi contact 3": {
                JsonObject photo = body(exchange);
                photos.put(string(photo, "phoneNumber") + "/" + string(photo, "photoId"), photo);
                return ok(photo);
            }
            default:
                break;
        }
        throw error(404, "no method " + method + " " + String.join("/", path));
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    private static JsonObject add(List<JsonObject> records, JsonObject record) {
        records.add(record);
        return record;
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static long time(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? Long.MIN_VALUE : value.getAsLong();
    }

    /** The records of a phone number, latest time first (the later sent first among equal times). */
    private static List<JsonObject> newestFirst(List<JsonObject> records, String phoneNumber, String timeField) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : records) {
            if (phoneNumber.equals(string(record, "phoneNumber"))) {
                found.add(0, record);
            }
        }
        found.sort(Comparator.comparingLong((JsonObject record) -> time(record, timeField)).reversed());
        return found;
    }

    /** One page: {items, nextPageToken}; the cursor is the index of the page's first item. */
    private static JsonObject page(List<JsonObject> found, Map<String, String> query) {
        int from = query.containsKey("cursor") ? Integer.parseInt(query.get("cursor")) : 0;
        int to = query.containsKey("limit") ? Math.min(found.size(), from + Integer.parseInt(query.get("limit")))
                : found.size();
        JsonObject page = new JsonObject();
        if (from < to) {
            JsonArray items = new JsonArray();
            for (JsonObject item : found.subList(from, to)) {
                items.add(item);
            }
            page.add("items", items);
        }
        if (to < found.size()) {
            page.addProperty("nextPageToken", String.valueOf(to));
        }
        return page;
    }

    private static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    /** An error in the Google JSON error form the clients read. */
    private static Reply error(int code, String message) {
        // Only code and message are filled in; Endpoints also sends an errors list giving the
        // domain, reason and message of each error.
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("error", error);
        return new Reply(code, body);
    }
}

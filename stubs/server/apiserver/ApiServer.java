// Stands in for the ElroZo web API (https://www.service.example/api/v1, de.elrozo.data.api.ElroZoApi)
// and the debug upload server (de.elrozo.data.api.DebugApi): a small in-memory HTTP server on
// 127.0.0.1 that speaks what Retrofit 1.9 sends (form fields, multipart parts, query parameters) and
// answers with ApiResponse JSON. Form dates and JSON dates are Unix seconds, durations seconds,
// waypoint timestamps milliseconds. "Mails" are printed to stdout.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {

    private static final String PREFIX = "/api/v1";
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern PART_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");

    private static class Account {
        String email;
        String password;
        String activationKey;
        String facebookToken;
        JsonObject user = new JsonObject();
    }

    /** A failure reply: HTTP status plus the error code ApiUtils knows. */
    private static class ApiException extends RuntimeException {
        final int status;
        final int code;

        ApiException(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private static class Request {
        final Map<String, String> params = new HashMap<String, String>();
        final Map<String, byte[]> files = new HashMap<String, byte[]>();
        final Map<String, String> fileTypes = new HashMap<String, String>();
        byte[] body;

        String get(String name) {
            return params.get(name);
        }
    }

    private final int mPort;
    private final Gson mGson = new Gson();
    private HttpServer mServer;
    private int mNextId = 1;

    // Everything is handled on the server's single dispatcher thread, so no locking is needed.
    private final Map<String, Account> mAccounts = new LinkedHashMap<String, Account>();
    private final Map<String, Account> mTokens = new HashMap<String, Account>();
    private final Map<String, JsonObject> mHorses = new LinkedHashMap<String, JsonObject>();
    private final Map<String, JsonObject> mActivities = new LinkedHashMap<String, JsonObject>();
    private final Map<String, JsonObject> mSegments = new LinkedHashMap<String, JsonObject>();
    private final Map<String, JsonObject> mWaypoints = new LinkedHashMap<String, JsonObject>();
    private final Map<String, byte[]> mImages = new HashMap<String, byte[]>();
    private final Map<String, String> mImageTypes = new HashMap<String, String>();
    private final Map<String, Integer> mBannerClicks = new HashMap<String, Integer>();
    private final List<String> mUploads = new ArrayList<String>();
    private final JsonObject mTypeCodes;
    private final JsonObject mBanner;

    public ApiServer(int port) {
        mPort = port;
        mTypeCodes = loadJson("typecodes.json");
        mBanner = loadJson("banner.json");
        String image = mBanner.get("image").getAsString();
        mImages.put(image, readAll(getClass().getResourceAsStream(image)));
        mImageTypes.put(image, "image/png");
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        server.start();
        System.out.println("ElroZo API server at " + server.getBaseUrl() + PREFIX);
    }

    public void start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", mPort), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                ApiServer.this.handle(exchange);
            }
        });
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    // =========================================================================
    // Routing

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith(PREFIX)) {
            path = path.substring(PREFIX.length());
        }
        try {
            Request req = parse(ex);
            if (ex.getRequestMethod().equals("GET") && path.startsWith("/img/")) {
                String name = path.substring(5);
                if (!mImages.containsKey(name)) {
                    throw new ApiException(404, 404, "No image " + name);
                }
                send(ex, 200, mImageTypes.get(name), mImages.get(name));
                return;
            }
            if (ex.getRequestMethod().equals("GET") && path.startsWith("/activate/")) {
                send(ex, 200, "text/plain; charset=UTF-8", activate(path.substring(10)).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject reply = new JsonObject();
            reply.add("result", route(ex.getRequestMethod() + " " + path, req));
            reply.addProperty("message", "OK");
            reply.addProperty("status", 200);
            sendJson(ex, 200, reply);
        } catch (ApiException e) {
            sendError(ex, e.status, e.code, e.getMessage());
        } catch (NumberFormatException e) {
            sendError(ex, 400, 400, "Not a number: " + e.getMessage());
        } catch (JsonParseException e) {
            sendError(ex, 400, 400, "Not JSON: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendError(ex, 500, 500, String.valueOf(e));
        }
    }

    private JsonElement route(String route, Request r) {
        if (route.equals("POST /register")) return register(r);
        if (route.equals("POST /login")) return login(r);
        if (route.equals("POST /facebook")) return facebook(r);
        if (route.equals("POST /password")) return password(r);
        if (route.equals("POST /upload")) {
            mUploads.add(new String(r.body, StandardCharsets.UTF_8));
            return new JsonPrimitive(true);
        }
        Account a = mTokens.get(r.get("ApiToken"));
        if (a == null) {
            throw new ApiException(401, 1, "Missing or unknown ApiToken");
        }
        String userId = id(a.user);
        if (route.equals("GET /user")) return a.user;
        if (route.equals("POST /user")) return updateUser(a, r);
        if (route.equals("DELETE /user")) return deleteUser(a);
        if (route.equals("POST /userImg")) {
            a.user.addProperty("picture", storeImage(r, "UserImg"));
            return a.user.get("picture");
        }
        if (route.equals("GET /horse")) return list(mHorses, "userID", userId);
        if (route.equals("POST /horse")) return updateHorse(userId, r);
        if (route.equals("DELETE /horse")) {
            mHorses.remove(id(find(mHorses, r.get("HorseID"), "userID", userId)));
            return new JsonPrimitive(true);
        }
        if (route.equals("POST /horseImg")) {
            JsonObject horse = find(mHorses, r.get("HorseID"), "userID", userId);
            horse.addProperty("picture", storeImage(r, "HorseImg"));
            return horse.get("picture");
        }
        if (route.equals("GET /typeCode")) return typeCodes(r);
        if (route.equals("GET /banner")) {
            JsonObject banner = new JsonObject();
            banner.add("id", mBanner.get("id"));
            banner.add("BannerID", mBanner.get("BannerID"));
            banner.add("Link", mBanner.get("Link"));
            banner.addProperty("Banner", imageUrl(mBanner.get("image").getAsString()));
            return banner;
        }
        if (route.equals("POST /banner")) {
            String bannerId = r.get("BannerID");
            if (!mBanner.get("BannerID").getAsString().equals(bannerId)) {
                throw new ApiException(404, 404, "Unknown banner");
            }
            Integer clicks = mBannerClicks.get(bannerId);
            mBannerClicks.put(bannerId, clicks == null ? 1 : clicks + 1);
            return new JsonPrimitive(true);
        }
        if (route.equals("GET /activity")) return list(mActivities, "userID", userId);
        if (route.equals("POST /activity")) return createActivity(userId, r);
        if (route.equals("DELETE /activity")) {
            deleteActivity(id(find(mActivities, r.get("ActivityID"), "userID", userId)));
            return new JsonPrimitive(true);
        }
        if (route.equals("POST /segment")) return createSegment(find(mActivities, r.get("ActivityID"), "userID", userId), r);
        if (route.equals("GET /segment")) {
            JsonObject activity = find(mActivities, r.get("ActivityID"), "userID", userId);
            return list(mSegments, "activityID", id(activity));
        }
        if (route.equals("POST /waypoints")) return insertWaypoints(segment(userId, r.get("SegmentID")), r);
        if (route.equals("GET /waypoint")) return list(mWaypoints, "segmentID", id(segment(userId, r.get("SegmentID"))));
        if (route.equals("POST /uploadfinished")) {
            JsonObject activity = find(mActivities, r.get("ActivityID"), "userID", userId);
            activity.addProperty("uploadFinished", "1");
            touch(activity);
            return new JsonPrimitive(true);
        }
        throw new ApiException(404, 404, "No such route: " + route);
    }

    // =========================================================================
    // Accounts

    private JsonElement register(Request r) {
        String email = r.get("Email");
        String password = r.get("Password");
        checkEmail(email);
        if (password == null || password.length() < 6) {
            throw new ApiException(400, 22, "Password too short");
        }
        if (findByEmail(email) != null) {
            throw new ApiException(400, 6, "E-mail exists");
        }
        Account a = newAccount(email, r.get("Language"));
        a.password = password;
        a.activationKey = UUID.randomUUID().toString().replace("-", "");
        System.out.println("Activation link: " + getBaseUrl() + PREFIX + "/activate/" + a.activationKey);
        return new JsonPrimitive(true);
    }

    private String activate(String key) {
        for (Account a : mAccounts.values()) {
            if (key.equals(a.activationKey)) {
                a.user.addProperty("activated", "1");
                return "Account " + a.email + " activated.\n";
            }
        }
        throw new ApiException(404, 404, "Unknown activation key");
    }

    private JsonElement login(Request r) {
        Account a = findByEmail(r.get("Email"));
        if (a == null || a.password == null) {
            throw new ApiException(401, 1, "Unknown account");
        }
        if (!a.password.equals(r.get("Password"))) {
            throw new ApiException(401, 3, "Wrong password");
        }
        if (!"1".equals(a.user.get("activated").getAsString())) {
            throw new ApiException(403, 5, "Account not activated");
        }
        return new JsonPrimitive(newToken(a));
    }

    private JsonElement facebook(Request r) {
        String facebookToken = r.get("FacebookToken");
        if (facebookToken == null || facebookToken.trim().isEmpty()) {
            throw new ApiException(401, 1, "Missing FacebookToken");
        }
        for (Account a : mAccounts.values()) {
            if (facebookToken.equals(a.facebookToken)) {
                return new JsonPrimitive(newToken(a));
            }
        }
        Account a = newAccount(null, r.get("Language"));
        a.facebookToken = facebookToken;
        a.user.addProperty("facebookID", facebookToken);
        a.user.addProperty("activated", "1");
        return new JsonPrimitive(newToken(a));
    }

    private JsonElement password(Request r) {
        Account a = findByEmail(r.get("Email"));
        if (a == null) {
            return new JsonPrimitive(false);
        }
        System.out.println("Password reset mail to " + r.get("Email") + " (" + r.get("Language") + ")");
        return new JsonPrimitive(true);
    }

    private JsonElement updateUser(Account a, Request r) {
        for (String name : new String[] {"Firstname", "Lastname"}) {
            if (r.get(name) != null && r.get(name).trim().isEmpty()) {
                throw new ApiException(400, 35, name + " must not be blank");
            }
        }
        JsonObject u = a.user;
        setWhole(u, "height", r.get("Height"));
        setWhole(u, "weight", r.get("Weight"));
        setIfPresent(u, "firstname", r.get("Firstname"));
        setIfPresent(u, "lastname", r.get("Lastname"));
        setIfPresent(u, "isFemale", r.get("IsFemale"));
        setIfPresent(u, "birthday", r.get("Birthday"));
        u.addProperty("registrationCompleted", u.has("firstname") && u.has("lastname") ? "1" : "0");
        return u;
    }

    private JsonElement deleteUser(Account a) {
        String userId = id(a.user);
        mAccounts.remove(userId);
        mTokens.values().removeIf(t -> t == a);
        mHorses.values().removeIf(h -> userId.equals(h.get("userID").getAsString()));
        for (JsonElement activity : list(mActivities, "userID", userId)) {
            deleteActivity(id(activity.getAsJsonObject()));
        }
        return new JsonPrimitive(true);
    }

    private Account newAccount(String email, String language) {
        Account a = new Account();
        a.email = email;
        String id = nextId();
        a.user.addProperty("id", id);
        a.user.addProperty("email", email);
        a.user.addProperty("createDate", now());
        a.user.addProperty("language", language == null ? null : language.toLowerCase());
        a.user.addProperty("activated", "0");
        a.user.addProperty("isFemale", "");
        a.user.addProperty("registrationCompleted", "0");
        mAccounts.put(id, a);
        return a;
    }

    private String newToken(Account a) {
        String token = UUID.randomUUID().toString();
        mTokens.put(token, a);
        return token;
    }

    private Account findByEmail(String email) {
        for (Account a : mAccounts.values()) {
            if (email != null && email.equalsIgnoreCase(a.email)) {
                return a;
            }
        }
        return null;
    }

    private static void checkEmail(String email) {
        if (email == null || !EMAIL.matcher(email).matches()) {
            throw new ApiException(400, 21, "E-mail not valid");
        }
    }

    // =========================================================================
    // Horses, lists, banner

    private JsonElement updateHorse(String userId, Request r) {
        String horseId = r.get("HorseID");
        JsonObject horse;
        if (horseId == null || horseId.isEmpty()) {
            horse = new JsonObject();
            horse.addProperty("id", nextId());
            horse.addProperty("userID", userId);
        } else {
            horse = find(mHorses, horseId, "userID", userId);
        }
        setWhole(horse, "weight", r.get("Weight"));
        setWhole(horse, "height", r.get("Height"));
        setIfPresent(horse, "name", r.get("Name"));
        setIfPresent(horse, "breed", r.get("Breed"));
        setIfPresent(horse, "gender", r.get("Gender"));
        mHorses.put(id(horse), horse);
        return horse;
    }

    private JsonElement typeCodes(Request r) {
        JsonObject section = mTypeCodes.getAsJsonObject(String.valueOf(r.get("Section")));
        if (section == null) {
            throw new ApiException(400, 400, "Unknown Section " + r.get("Section"));
        }
        String language = String.valueOf(r.get("Language")).toLowerCase();
        return section.has(language) ? section.get(language) : section.get("en");
    }

    private String storeImage(Request r, String part) {
        byte[] data = r.files.get(part);
        if (data == null) {
            throw new ApiException(400, 400, "Missing image part " + part);
        }
        String type = r.fileTypes.get(part);
        String name = "img" + nextId() + (type.contains("png") ? ".png" : ".jpg");
        mImages.put(name, data);
        mImageTypes.put(name, type);
        return imageUrl(name);
    }

    private String imageUrl(String name) {
        return getBaseUrl() + PREFIX + "/img/" + name;
    }

    // =========================================================================
    // Activities, segments, waypoints

    private JsonElement createActivity(String userId, Request r) {
        JsonObject activity = new JsonObject();
        activity.addProperty("id", nextId());
        activity.addProperty("userID", userId);
        activity.addProperty("createDate", now());
        activity.addProperty("activityTypeID", blankToNull(r.get("ActivityTypeID")));
        activity.addProperty("disciplineID", blankToNull(r.get("DisciplineID")));
        activity.addProperty("horseID", blankToNull(r.get("HorseID")));
        activity.addProperty("start", seconds(r.get("Start")));
        activity.addProperty("end", seconds(r.get("End")));
        activity.addProperty("duration", seconds(r.get("Duration")));
        activity.addProperty("averageSpeed", number(r.get("AverageSpeed")));
        activity.addProperty("calories", number(r.get("Calories")));
        activity.addProperty("horseCalories", number(r.get("HorseCalories")));
        activity.addProperty("distance", number(r.get("Distance")));
        activity.addProperty("uploadFinished", "0");
        touch(activity);
        mActivities.put(id(activity), activity);
        return activity;
    }

    private void deleteActivity(String activityId) {
        mActivities.remove(activityId);
        Iterator<JsonObject> segments = mSegments.values().iterator();
        while (segments.hasNext()) {
            JsonObject segment = segments.next();
            if (activityId.equals(segment.get("activityID").getAsString())) {
                mWaypoints.values().removeIf(w -> id(segment).equals(w.get("segmentID").getAsString()));
                segments.remove();
            }
        }
    }

    private JsonElement createSegment(JsonObject activity, Request r) {
        JsonObject segment = new JsonObject();
        segment.addProperty("id", nextId());
        segment.addProperty("activityID", id(activity));
        segment.addProperty("start", seconds(r.get("Start")));
        segment.addProperty("end", seconds(r.get("End")));
        segment.addProperty("sequence", list(mSegments, "activityID", id(activity)).size() + 1);
        mSegments.put(id(segment), segment);
        touch(activity);
        return segment;
    }

    /** The segment with this id, if it belongs to an activity of the user. */
    private JsonObject segment(String userId, String segmentId) {
        JsonObject segment = mSegments.get(segmentId == null ? "" : segmentId);
        if (segment == null) {
            throw new ApiException(404, 404, "Unknown segment " + segmentId);
        }
        find(mActivities, segment.get("activityID").getAsString(), "userID", userId);
        return segment;
    }

    private JsonElement insertWaypoints(JsonObject segment, Request r) {
        JsonElement waypoints = new JsonParser().parse(String.valueOf(r.get("Waypoints")));
        if (!waypoints.isJsonArray()) {
            throw new ApiException(400, 400, "Waypoints must be a JSON array");
        }
        JsonArray inserted = new JsonArray();
        JsonArray updated = new JsonArray();
        JsonArray failure = new JsonArray();
        int index = 0;
        for (JsonElement element : waypoints.getAsJsonArray()) {
            String position = String.valueOf(index++);
            JsonObject in = element.isJsonObject() ? element.getAsJsonObject() : null;
            if (in == null || !in.has("lat") || !in.has("lon") || !in.has("timestamp")) {
                failure.add(new JsonPrimitive(in != null && in.has("id") ? in.get("id").getAsString() : position));
                continue;
            }
            JsonObject waypoint = in.has("id") ? mWaypoints.get(in.get("id").getAsString()) : null;
            if (waypoint != null && id(segment).equals(waypoint.get("segmentID").getAsString())) {
                updated.add(waypoint.get("id"));
            } else {
                waypoint = new JsonObject();
                waypoint.addProperty("id", nextId());
                waypoint.addProperty("segmentID", id(segment));
                mWaypoints.put(id(waypoint), waypoint);
                inserted.add(waypoint.get("id"));
            }
            waypoint.addProperty("lat", in.get("lat").getAsDouble());
            waypoint.addProperty("lon", in.get("lon").getAsDouble());
            waypoint.add("precision", in.get("precision"));
            waypoint.addProperty("timestamp", in.get("timestamp").getAsLong());
        }
        touch(mActivities.get(segment.get("activityID").getAsString()));
        JsonObject result = new JsonObject();
        result.add("inserted", inserted);
        result.add("updated", updated);
        result.add("failure", failure);
        return result;
    }

    private void touch(JsonObject activity) {
        activity.addProperty("lastChange", now());
    }

    // =========================================================================
    // Helpers

    private String nextId() {
        return String.valueOf(mNextId++);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String id(JsonObject o) {
        return o.get("id").getAsString();
    }

    /** The record with this id whose ownerKey is owner; 404 otherwise. */
    private static JsonObject find(Map<String, JsonObject> records, String id, String ownerKey, String owner) {
        JsonObject o = id == null ? null : records.get(id);
        if (o == null || !owner.equals(o.get(ownerKey).getAsString())) {
            throw new ApiException(404, 404, "Not found: " + id);
        }
        return o;
    }

    private static JsonArray list(Map<String, JsonObject> records, String key, String value) {
        JsonArray list = new JsonArray();
        for (JsonObject o : records.values()) {
            if (value.equals(o.get(key).getAsString())) {
                list.add(o);
            }
        }
        return list;
    }

    /** Absent fields stay as they are; an empty value clears the field. */
    private static void setIfPresent(JsonObject o, String key, String value) {
        if (value != null) {
            o.addProperty(key, value.isEmpty() ? null : value);
        }
    }

    /** Weight and height are kept as whole numbers, so "72.5" is stored as 73. */
    private static void setWhole(JsonObject o, String key, String value) {
        if (value != null) {
            o.addProperty(key, value.isEmpty() ? null : (Number) Math.round(Double.parseDouble(value)));
        }
    }

    private static String blankToNull(String value) {
        return value == null || value.isEmpty() ? null : value;
    }

    private static Long seconds(String value) {
        return blankToNull(value) == null ? null : Long.parseLong(value);
    }

    /** NaN and infinities (an average speed of a ride without distance) are stored as no value. */
    private static Double number(String value) {
        Double d = blankToNull(value) == null ? null : Double.parseDouble(value);
        return d == null || d.isNaN() || d.isInfinite() ? null : d;
    }

    // =========================================================================
    // HTTP

    private static Request parse(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.body = readAll(ex.getRequestBody());
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(r.body, StandardCharsets.UTF_8), r.params);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        }
        return r;
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Parts with a filename go to files, the others (text parts) to params. */
    private static void parseMultipart(String boundary, Request r) {
        byte[] body = r.body;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length;
            if (partStart + 2 > body.length || (body[partStart] == '-' && body[partStart + 1] == '-')) {
                break;
            }
            int next = indexOf(body, delimiter, partStart);
            int headersEnd = indexOf(body, headerEnd, partStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            int contentStart = headersEnd + 4;
            int contentEnd = Math.max(contentStart, next - 2); // the CRLF before the delimiter
            byte[] content = new byte[contentEnd - contentStart];
            System.arraycopy(body, contentStart, content, 0, content.length);
            Matcher name = PART_NAME.matcher(headers);
            if (name.find()) {
                if (headers.contains("filename=")) {
                    Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(headers);
                    r.files.put(name.group(1), content);
                    r.fileTypes.put(name.group(1), type.find() ? type.group(1).trim() : "image/jpeg");
                } else {
                    r.params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            start = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private void sendError(HttpExchange ex, int status, int code, String message) throws IOException {
        JsonObject reply = new JsonObject();
        reply.addProperty("message", message);
        reply.addProperty("status", status);
        reply.addProperty("error", String.valueOf(code));
        sendJson(ex, status, reply);
    }

    private void sendJson(HttpExchange ex, int status, JsonObject reply) throws IOException {
        send(ex, status, "application/json; charset=UTF-8", mGson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, data.length);
        OutputStream out = ex.getResponseBody();
        out.write(data);
        out.close();
    }

    private JsonObject loadJson(String name) {
        InputStream in = getClass().getResourceAsStream(name);
        return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static byte[] readAll(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}

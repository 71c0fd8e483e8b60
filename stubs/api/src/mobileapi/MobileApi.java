// Stand-in for the university's mobile API server: a small HTTP server on loopback answering from data.json.
package mobileapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Routes by the part of the path after "/public/" (the app's hosts and path prefixes differ).
 * Every route but login needs "Authorization: Bearer &lt;token from login&gt;".
 */
public class MobileApi {

    private static final List<String> ROUTES = Arrays.asList("login", "logout/removetokken",
            "survey/getsurveys", "survey/getsurveyquestions", "survey/answersurveywp", "survey/getsurveysbyfacid",
            "course/gettimetable", "exam/getexams", "events/getevents", "contact/Emergency",
            "notification/getgroups", "notification/sendnotification", "fyt/getfyt",
            "resource/getfolders", "resource/getfiles", "openday/getopendayuspinfo", "openday/getopendayfsteinfo",
            "openday/getopendayfaleinfo", "openday/getopendayfbeinfo", "openday/getopendaypacificinfo");

    /** Signed-in tokens: token to user name (lower case). */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** register_token: device ID to (push token to version). */
    public final Map<String, Map<String, String>> deviceTokens = new ConcurrentHashMap<>();
    /** Survey answers: user name (lower case) to (survey_id to [{squestion_id, answers}]). */
    public final Map<String, Map<String, JSONArray>> answers = new ConcurrentHashMap<>();
    /** Notifications sent, each {title, message, id, tag_id, sento}. */
    public final List<JSONObject> sent = Collections.synchronizedList(new ArrayList<JSONObject>());

    private final JSONObject data;
    private final File filesDir;
    private final int wantedPort;
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    public MobileApi(File dataFile) {
        this(dataFile, 0);
    }

    public MobileApi(File dataFile, int port) {
        try {
            data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("Cannot read " + dataFile, e);
        }
        filesDir = new File(dataFile.getAbsoluteFile().getParentFile(), "files");
        wantedPort = port;
    }

    public MobileApi start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", wantedPort), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (path.startsWith("/files/")) {
                File f = new File(filesDir, path.substring(path.lastIndexOf('/') + 1));
                if (f.isFile()) {
                    send(ex, 200, contentType(f.getName()), Files.readAllBytes(f.toPath()));
                } else {
                    sendJson(ex, 404, message("no such file"));
                }
                return;
            }
            if (path.contains("/mobile/register_token")) {
                Map<String, String> form = form(body);
                deviceTokens.computeIfAbsent(form.get("ID"), k -> new ConcurrentHashMap<String, String>())
                        .put(form.get("token"), form.get("version"));
                sendJson(ex, 200, message("registered"));
                return;
            }
            int at = path.indexOf("/public/");
            String route = at < 0 ? "" : path.substring(at + 8).replaceAll("/+$", "");
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
            String user = token == null ? null : tokens.get(token);
            if (!ROUTES.contains(route)) {
                sendJson(ex, 404, message("no such path"));
            } else if (user == null && !route.equals("login")) {
                sendJson(ex, 401, message("sign in first"));
            } else {
                JSONObject in = body.trim().startsWith("{") ? new JSONObject(body) : new JSONObject();
                JSONObject out = answer(route, in, user, token);
                int status = out.has("status") ? out.getInt("status") : 200;
                out.remove("status");
                sendJson(ex, status, (JSONObject) withBase(out, "http://" + ex.getRequestHeaders().getFirst("Host")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendJson(ex, 500, message(String.valueOf(e)));
        }
    }

    private JSONObject answer(String route, JSONObject in, String user, String token) throws JSONException {
        if (route.startsWith("openday/")) {
            JSONObject faculty = data.getJSONObject("openday").getJSONObject(route.substring(18, route.length() - 4));
            return new JSONObject().put("openday", faculty.getJSONArray("openday")).put("res", faculty.getJSONArray("res"));
        }
        switch (route) {
            case "login":
                return login(in);
            case "logout/removetokken":
                tokens.remove(token);
                return message("signed out");
            case "survey/getsurveys":
                return new JSONObject().put("survey", surveys(null, user));
            case "survey/getsurveysbyfacid":
                return new JSONObject().put("survey", surveys(in.optString("faculty_id"), user));
            case "survey/getsurveyquestions":
                return new JSONObject().put("questions", questions(in.optString("survey_id")));
            case "survey/answersurveywp":
                return new JSONObject().put("auth", submit(in, user) ? "0" : "1");
            case "course/gettimetable":
                return new JSONObject().put("session", byUser("sessions", in.optString("users_username")));
            case "exam/getexams":
                return new JSONObject().put("exam", byUser("exams", user));
            case "events/getevents":
                return new JSONObject().put("events", events());
            case "contact/Emergency":
                return new JSONObject().put("emergency", data.getJSONArray("contacts"));
            case "notification/getgroups":
                return new JSONObject().put("groups", data.getJSONArray("groups"));
            case "notification/sendnotification":
                return sendNotification(in);
            case "fyt/getfyt":
                return new JSONObject().put("fyt", data.getJSONArray("fyt"));
            case "resource/getfolders":
                return new JSONObject().put("resourcefolder", byUser("folders", in.optString("users_username")));
            default: // resource/getfiles
                return new JSONObject().put("resourcecontent", filter(data.getJSONArray("files"), "folder_id", in.optString("folder_id")));
        }
    }

    private JSONObject login(JSONObject in) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject u = users.getJSONObject(i);
            if (u.getString("users_username").equalsIgnoreCase(in.optString("users_username"))
                    && u.getString("users_password").equals(in.optString("users_password"))) {
                String token = String.format("%032x", new java.math.BigInteger(128, random));
                tokens.put(token, u.getString("users_username").toLowerCase(Locale.ROOT));
                JSONObject out = new JSONObject().put("token", token);
                for (Iterator<String> keys = u.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    if (!key.startsWith("users_")) {
                        out.put(key, u.get(key));
                    }
                }
                return out;
            }
        }
        return new JSONObject().put("token", "null").put("auth", "null");
    }

    private JSONArray surveys(String facultyId, String user) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray all = data.getJSONArray("surveys");
        Map<String, JSONArray> done = answers.containsKey(user) ? answers.get(user) : new HashMap<String, JSONArray>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject s = all.getJSONObject(i);
            if (s.getString("publish").equals("1") && (facultyId == null || facultyId.equals(s.getString("faculty_id")))) {
                out.put(new JSONObject().put("survey_id", s.getString("survey_id")).put("survey_name", s.getString("survey_name"))
                        .put("survey_creator_role", s.getString("survey_creator_role")).put("publish", s.getString("publish"))
                        .put("faculty_id", s.getString("faculty_id"))
                        .put("date", new JSONObject().put("done", String.valueOf(done.containsKey(s.getString("survey_id"))))));
            }
        }
        return out;
    }

    private JSONArray questions(String surveyId) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray all = data.getJSONArray("surveys");
        for (int i = 0; i < all.length(); i++) {
            JSONArray qs = all.getJSONObject(i).getJSONArray("questions");
            for (int j = 0; all.getJSONObject(i).getString("survey_id").equals(surveyId) && j < qs.length(); j++) {
                JSONObject q = qs.getJSONObject(j);
                JSONObject row = new JSONObject().put("squestion_id", q.getString("squestion_id")).put("survey_id", surveyId)
                        .put("squestion_content", q.getString("squestion_content")).put("squestion_type", q.getString("squestion_type"));
                for (int k = 0; k < 5; k++) {
                    row.put("Option" + (k + 1), q.getJSONArray("options").optString(k, "-1"));
                }
                out.put(row);
            }
        }
        return out;
    }

    /** Keeps the answers when they line up with one survey's question ids: same ids, same order, one values entry each. */
    private boolean submit(JSONObject in, String user) throws JSONException {
        List<String> ids = idList(in.opt("Questionsid"));
        Object raw = in.opt("Surveyanswers");
        JSONObject values;
        try {
            values = raw instanceof JSONObject ? (JSONObject) raw : new JSONObject(String.valueOf(raw));
        } catch (JSONException e) {
            return false;
        }
        JSONArray all = data.getJSONArray("surveys");
        for (int i = 0; i < all.length(); i++) {
            JSONArray qs = all.getJSONObject(i).getJSONArray("questions");
            List<String> surveyIds = new ArrayList<>();
            for (int j = 0; j < qs.length(); j++) {
                surveyIds.add(qs.getJSONObject(j).getString("squestion_id"));
            }
            if (!surveyIds.equals(ids) || values.length() != ids.size()) {
                continue;
            }
            JSONArray kept = new JSONArray();
            for (int j = 0; j < ids.size(); j++) {
                if (values.optJSONArray("values" + j) == null) {
                    return false;
                }
                kept.put(new JSONObject().put("squestion_id", ids.get(j)).put("answers", values.getJSONArray("values" + j)));
            }
            String who = in.optString("users_username", user).toLowerCase(Locale.ROOT);
            answers.computeIfAbsent(who, k -> new ConcurrentHashMap<String, JSONArray>())
                    .put(all.getJSONObject(i).getString("survey_id"), kept);
            return true;
        }
        return false;
    }

    /** Questionsid arrives as a JSON array, or (a java.util.List put into Android's JSONObject) as the text "[101, 102]". */
    private static List<String> idList(Object raw) {
        List<String> ids = new ArrayList<>();
        if (raw instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) raw).length(); i++) {
                ids.add(((JSONArray) raw).optString(i));
            }
        } else if (raw != null) {
            for (String id : String.valueOf(raw).replaceAll("[\\[\\]\"]", "").split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    private JSONArray events() throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray all = data.getJSONArray("events");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (int i = 0; i < all.length(); i++) {
            JSONObject e = all.getJSONObject(i);
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_MONTH, e.getInt("day"));
            String date = day.format(c.getTime());
            out.put(new JSONObject().put("Event_Title", e.getString("Event_Title"))
                    .put("Event_Description", e.getString("Event_Description")).put("Event_Location", e.getString("Event_Location"))
                    .put("EventStartDateTime", date + " " + e.getString("start") + ":00")
                    .put("EventEndDateTime", date + " " + e.getString("end") + ":00"));
        }
        return out;
    }

    /** Keeps a notification sent to a known group tag, to "All" of it or to one of its subgroups; else 400. */
    private JSONObject sendNotification(JSONObject in) throws JSONException {
        JSONArray groups = data.getJSONArray("groups");
        for (int i = 0; i < groups.length(); i++) {
            JSONObject g = groups.getJSONObject(i);
            boolean sub = in.optString("id").equals("All")
                    || filter(g.getJSONArray("ITEMS"), "id", in.optString("id")).length() > 0;
            if (g.getString("tag_id").equals(in.optString("tag_id")) && g.getString("tag").equals(in.optString("sento")) && sub) {
                sent.add(in);
                return message("sent").put("success", "1");
            }
        }
        return message("unknown group or subgroup").put("success", "0").put("status", 400);
    }

    private JSONArray byUser(String table, String user) throws JSONException {
        JSONArray rows = data.getJSONObject(table).optJSONArray(String.valueOf(user).toLowerCase(Locale.ROOT));
        return rows == null ? new JSONArray() : rows;
    }

    private static JSONArray filter(JSONArray rows, String key, String value) throws JSONException {
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).optString(key).equals(value)) {
                out.put(rows.getJSONObject(i));
            }
        }
        return out;
    }

    /** A copy in which every string starting with "/files/" becomes a URL of this server. */
    private static Object withBase(Object v, String base) throws JSONException {
        if (v instanceof JSONObject) {
            JSONObject out = new JSONObject();
            for (Iterator<String> keys = ((JSONObject) v).keys(); keys.hasNext(); ) {
                String key = keys.next();
                out.put(key, withBase(((JSONObject) v).get(key), base));
            }
            return out;
        }
        if (v instanceof JSONArray) {
            JSONArray out = new JSONArray();
            for (int i = 0; i < ((JSONArray) v).length(); i++) {
                out.put(withBase(((JSONArray) v).get(i), base));
            }
            return out;
        }
        return v instanceof String && ((String) v).startsWith("/files/") ? base + v : v;
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> out = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return out;
    }

    private static JSONObject message(String text) {
        try {
            return new JSONObject().put("message", text);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "pdf": return "application/pdf";
            case "mp4": return "video/mp4";
            case "txt": return "text/plain; charset=utf-8";
            default: return "application/octet-stream";
        }
    }

    private static void sendJson(HttpExchange ex, int status, JSONObject json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}

// Server stand-in for the app's three outside hosts, which can't be had here: melsavia.mblog.co.ke
// (login, registration), match-feed.example (tips, stats) and member-portal.example (subscriptions).
// An HTTPS server on 127.0.0.1:443 answers them by path; the test JVM reaches it by settings alone
// (the pom's argLine: stubs/server/hosts, and the trust store stand-in.p12 naming the three hosts).
// Users and subscriptions live in memory; tips come from a JSON file, {"tips":[rows]}.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ServerStandIn implements HttpHandler {
    public final List<JSONObject> users = new CopyOnWriteArrayList<>();
    public final List<Map<String, String>> subscriptions = new CopyOnWriteArrayList<>();
    public final JSONArray tips;
    public final HttpsServer server;
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public ServerStandIn(String tipsFile) throws Exception {
        tips = new JSONObject(new String(Files.readAllBytes(Paths.get(tipsFile)), StandardCharsets.UTF_8))
                .getJSONArray("tips");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this);
        server.setExecutor(executor);
        server.start();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = form(exchange.getRequestURI().getRawQuery());
        params.putAll(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        JSONObject reply;
        try {
            switch (exchange.getRequestURI().getPath()) {
                case "/login_user.php": reply = login(params); break;
                case "/register_user.php": reply = register(params); break;
                case "/get_tips.php": reply = new JSONObject().put("tips", tips(params)); break;
                case "/home_details.php": reply = details(); break;
                case "/subscriptions/subscriptions.php": reply = subscribe(params); break;
                default: reply = null;
            }
        } catch (JSONException | ParseException e) {
            throw new IOException(e);
        }
        byte[] body = reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            String[] parts = pair.split("=", 2);
            params.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        return params;
    }

    public JSONObject user(String key, String value) throws JSONException {
        for (JSONObject user : users) {
            if (user.optString(key).equals(value)) {
                return user;
            }
        }
        return null;
    }

    public static JSONObject failure(String message) throws JSONException {
        return new JSONObject().put("success", 0).put("message", message);
    }

    public JSONObject login(Map<String, String> params) throws JSONException {
        String name = params.get("email_username");
        JSONObject user = user("username", name) != null ? user("username", name) : user("email", name);
        if (user == null || !user.getString("password").equals(params.get("password"))) {
            return failure("Wrong username, email or password");
        }
        return new JSONObject().put("success", 1).put("username", user.getString("username"))
                .put("email", user.getString("email")).put("user_status", user.getInt("user_status"));
    }

    public JSONObject register(Map<String, String> params) throws JSONException {
        if (user("username", params.get("username")) != null || user("email", params.get("email")) != null) {
            return failure("Username or email is already taken");
        }
        users.add(new JSONObject().put("username", params.get("username")).put("email", params.get("email"))
                .put("phonenumber", params.get("phonenumber")).put("password", params.get("password"))
                .put("user_status", 0));
        return new JSONObject().put("success", 1).put("message", "Registered, you can log in now");
    }

    public static boolean upcoming(JSONObject tip) throws JSONException, ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(tip.getString("match_time")).getTime()
                >= System.currentTimeMillis();
    }

    /** The rows for keyword (the user's status): VIP rows only for 1, and only upcoming ones for latest_matches. */
    public JSONArray tips(Map<String, String> params) throws JSONException, ParseException {
        JSONArray rows = new JSONArray();
        for (int index = 0; index < tips.length(); index++) {
            JSONObject tip = tips.getJSONObject(index);
            if ((tip.getInt("vip_status") != 1 || "1".equals(params.get("keyword")))
                    && (!params.containsKey("latest_matches") || upcoming(tip))) {
                rows.put(tip);
            }
        }
        return rows;
    }

    public JSONObject details() throws JSONException, ParseException {
        int upcoming = 0, won = 0;
        for (int index = 0; index < tips.length(); index++) {
            upcoming += upcoming(tips.getJSONObject(index)) ? 1 : 0;
            won += "won".equals(tips.getJSONObject(index).getString("wl_status")) ? 1 : 0;
        }
        return new JSONObject().put("upcoming_matches", upcoming).put("all_matches", tips.length())
                .put("correct_tips", won).put("all_members", users.size());
    }

    public JSONObject subscribe(Map<String, String> params) throws JSONException {
        JSONObject user = user("email", params.get("email"));
        if (user == null) {
            return failure("No member has that email");
        }
        subscriptions.add(params);
        user.put("user_status", 1);
        return new JSONObject().put("success", 1).put("message", "Subscription saved").put("user_status", 1);
    }
}

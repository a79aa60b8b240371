// Stand-in for the app's API server, which can't be had here: it serves the API for real on
// 127.0.0.1, the lists from data.json filtered by what is posted, the policy page and the files in
// upload/.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiServer {

    private ApiServer() {
    }

    /** Starts a server on a free port and returns its root URL, such as "http://127.0.0.1:4567/". */
    public static String start() throws IOException, JSONException {
        JSONObject tables = new JSONObject(new String(read("data.json"), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/api/".length());
            try {
                if (name.equals("policy")) {
                    send(exchange, "text/html; charset=utf-8", read("policy.html"));
                } else if (tables.has(name)) {
                    String reply = list(tables.getJSONObject(name), form(exchange)).toString();
                    send(exchange, "application/json; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, null, null);
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        server.createContext("/assets/upload/", exchange -> {
            String file = exchange.getRequestURI().getPath().substring("/assets/upload/".length());
            send(exchange, file.endsWith(".pdf") ? "application/pdf" : "image/png", read("upload/" + file));
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * The rows whose columns equal every posted filter; "false" with no rows when a filter is not
     * posted or no row matches.
     */
    static JSONObject list(JSONObject table, Map<String, String> posted) throws JSONException {
        JSONObject filters = table.getJSONObject("filters");
        JSONArray rows = table.getJSONArray("rows");
        JSONArray data = new JSONArray();
        rows:
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            for (Iterator<String> keys = filters.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!row.getString(filters.getString(key)).equals(posted.get(key))) {
                    continue rows;
                }
            }
            data.put(row);
        }
        return new JSONObject().put("status", data.length() > 0 ? "true" : "false").put("data", data);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static byte[] read(String resource) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream(resource)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    /** Sends body with its type, or 404 when body is null. */
    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}

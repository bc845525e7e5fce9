/*
 * Plain stand-in for the game server, on a loopback port. It answers every API method that the
 * app's HTTP calls reach, each answer computed from what is sent, and keeps every request so that
 * a test can read it:
 *   pzl2048_sec_save_user_id      a new user id
 *   remote_config                 {"userSegment": "pzl2048_sec_"}
 *   ...andr_kessai_make_payload   {"ret_payload": the syouhinId sent}
 *   ...andr_kessai                "1" when purchase_str carries the store's valid signature, else "0"
 *   anything else                 "1" (error report, reward save, sns save, pages)
 */
package gameserver;

import com.android.vending.billing.BillingStore;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Signature;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class GameServer {
    public static final String API = "/ios_noutore/";
    public static final String USER_SEGMENT = "pzl2048_sec_";

    /** One request: the API method, its query and form fields, and its body. */
    public static final class Request {
        public final String method;
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final String body;

        Request(String method, Map<String, String> query, Map<String, String> form, String body) {
            this.method = method;
            this.query = query;
            this.form = form;
            this.body = body;
        }
    }

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private final HttpServer http;

    /** Starts serving on the port (0 for any free one). */
    public GameServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(API, this::handle);
        http.start();
    }

    /** The value of the app's host setting that points it here. */
    public String hostUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The latest request to an API method whose name ends with the given one, or null. */
    public Request last(String method) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).method.endsWith(method)) {
                return requests.get(i);
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Request request = new Request(exchange.getRequestURI().getPath().substring(API.length()),
                fields(exchange.getRequestURI().getRawQuery()),
                contentType.startsWith("application/x-www-form-urlencoded") ? fields(body) : new HashMap<>(),
                body);
        requests.add(request);
        byte[] answer = answer(request).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private String answer(Request request) {
        try {
            if (request.method.equals(USER_SEGMENT + "save_user_id")) {
                return UUID.randomUUID().toString();
            } else if (request.method.equals("remote_config")) {
                return new JSONObject().put("userSegment", USER_SEGMENT).toString();
            } else if (request.method.endsWith("andr_kessai_make_payload")) {
                return new JSONObject().put("ret_payload", new JSONObject(request.body).getString("syouhinId")).toString();
            } else if (request.method.endsWith("andr_kessai")) {
                return signedByStore(request.form.get("purchase_str"), request.form.get("signature")) ? "1" : "0";
            }
        } catch (JSONException e) {
            return "";
        }
        return "1";
    }

    private static boolean signedByStore(String data, String signature) {
        if (data == null || signature == null) {
            return false;
        }
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(BillingStore.publicKey());
            verifier.update(data.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getDecoder().decode(signature));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    private static Map<String, String> fields(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return fields;
    }
}

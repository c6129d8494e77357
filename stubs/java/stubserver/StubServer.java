/*
 * Runs the JDK HTTP server with one handler for every path. Each request's URI is logged, then its
 * query and any POST body are decoded into one map, with body values replacing query values under
 * the same key. The path without its leading slash goes to RbtState.handle: a JSON reply is sent
 * with status 200, null gives 404, an IllegalArgumentException gives 400 and any other exception
 * gives 500. The catalogue is read from stubs/catalogue.json under user.dir, so the server must be
 * started from the project root.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Stand-in for the app's server, for runs and tests: the JDK's HTTP server on 127.0.0.1 serving
 * the endpoints that api/ApiUrls builds (GET queries, and POST forms such as UploadDiyRbt's), with
 * the state and replies of RbtState and the catalogue in stubs/catalogue.json. Point the app at
 * it with the system property rbt.baseUrl set to getBaseUrl(). Verification codes "sent by SMS"
 * are printed on the console and kept for getLastCode.
 *
 * Run: mvn -q test-compile exec:java -Dexec.mainClass=stubserver.StubServer -Dexec.classpathScope=test
 * (optionally -Dexec.args=PORT; the default port is 8080).
 */
public final class StubServer {

    private final HttpServer http;
    private final RbtState state;
    private final List<String> urls = new CopyOnWriteArrayList<String>();

    /** A server on the given port of 127.0.0.1 (0 = any free port), not yet started. */
    public StubServer(int port) {
        try {
            state = new RbtState(new JSONObject(new String(read(new FileInputStream(
                    new File(System.getProperty("user.dir"), "stubs/catalogue.json"))), "UTF-8")));
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (Exception e) {
            throw new IllegalStateException("stubs/catalogue.json: " + e.getMessage(), e);
        }
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL with its trailing slash, e.g. http://127.0.0.1:8080/ */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The last verification code sent to this number (in any of its forms), or null. */
    public String getLastCode(String number) {
        return state.lastCode(number);
    }

    /** The address (path and query) of every request served so far. */
    public List<String> getUrls() {
        return urls;
    }

    public String getDemoNumber() {
        return state.demoNumber;
    }

    public String getDemoPassword() {
        return state.demoPassword;
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        urls.add(exchange.getRequestURI().toString());
        try {
            Map<String, String> params = new HashMap<String, String>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            if ("POST".equals(exchange.getRequestMethod())) parseForm(new String(read(exchange.getRequestBody()), "UTF-8"), params);
            JSONObject reply = state.handle(exchange.getRequestURI().getPath().substring(1), params);
            if (reply == null) status = 404;
            body = (reply == null ? "Not found" : reply.toString()).getBytes("UTF-8");
        } catch (IllegalArgumentException e) {
            status = 400;
            body = ("Bad request: " + e.getMessage()).getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = ("Server error: " + e).getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("RBT stand-in server at " + server.getBaseUrl()
                + " (point the app at it with -Drbt.baseUrl=" + server.getBaseUrl() + ")");
        System.out.println("Demo account: number " + server.getDemoNumber() + ", password " + server.getDemoPassword());
        Thread.currentThread().join(); // serve until the process is stopped
    }
}

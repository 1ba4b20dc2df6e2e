/*
 * Stands in for the app's backend server, which cannot be had. A small HTTP server (JDK
 * com.sun.net.httpserver + fastjson) that answers the app's POST/JSON calls from real in-memory
 * state loaded from a data file (stubs/backend/data.json).
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * 后台服务替身。启动: java -cp classes:fastjson-1.2.83.jar backend.BackendServer [port] [dataFile]
 */
public class BackendServer {

    private final HttpServer http;
    /** The state all endpoints share (tests act on it for the parties that can't be had). */
    public final State state;

    private BackendServer(HttpServer http, State state) {
        this.http = http;
        this.state = state;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18089;
        String dataFile = args.length > 1 ? args[1] : "stubs/backend/data.json";
        start(port, dataFile);
        System.out.println("backend listening on http://127.0.0.1:" + port + "/ (data " + dataFile + ")");
    }

    /**
     * Loads the data file and starts serving on the port; all endpoints share one State.
     */
    public static BackendServer start(int port, String dataFilePath) {
        final State state = State.load(dataFilePath);
        final Router router = new Router(state);
        UserApi.register(router);
        StoreApi.register(router);
        StaffApi.register(router);
        MemberApi.register(router);
        MarketApi.register(router);
        CollectApi.register(router);
        HomeApi.register(router);
        StoreAdminApi.register(router);
        ReportApi.register(router);
        FinanceApi.register(router);
        TakeoutApi.register(router);
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
            http.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    serve(router, exchange);
                }
            });
            StoreAdminApi.serve(http, state);
            http.start();
            return new BackendServer(http, state);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code "sent" to the mobile and not yet used (as printed on the console), or null. */
    public String smsCode(String mobile) {
        synchronized (state) {
            return state.smsCodes.get(mobile);
        }
    }

    private static void serve(Router router, HttpExchange exchange) throws IOException {
        try {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            JSONObject answer = router.dispatch(path, body,
                    exchange.getRequestHeaders().getFirst("token"),
                    exchange.getRequestHeaders().getFirst("userId"));
            byte[] out = JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        } finally {
            exchange.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }
}

// Stand-in for the game's order server (stubs/, not shipped): answers order queries and data requests from an orders file.
// Run: java stubs/orderserver/OrderServer.java stubs/orderserver/orders.txt [port]   (port 8080 by default)
// Orders file, one entry a line, '#' starts a comment:
//   order <order id> <item id> <total price in fen> <item name>    a paid order
//   data <category> <feature> <text>                               what /data answers for them
package orderserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class OrderServer {
    public static void main(String[] args) throws IOException {
        HttpServer server = start(args[0], args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("order server on http://localhost:" + server.getAddress().getPort() + "/query and /data");
    }

    public static HttpServer start(String ordersFile, int port) throws IOException {
        Map<String, String[]> orders = new HashMap<>();
        Map<String, String> data = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(ordersFile), StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s+", 5);
            if (f[0].equals("order") && f.length == 5) {
                orders.put(f[1], f);
            } else if (f[0].equals("data") && f.length >= 4) {
                data.put(f[1] + "/" + f[2], line.trim().split("\\s+", 4)[3]);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/query", exchange -> {
            String orderId = query(exchange).get("order_id");
            String[] order = orders.get(orderId);
            if (orderId == null || orderId.isEmpty()) {
                reply(exchange, 200, "{\"retcode\":1,\"msg\":\"no order_id\"}");
            } else if (order == null) {
                reply(exchange, 200, "{\"retcode\":0,\"order\":{\"can_send\":0}}");
            } else {
                reply(exchange, 200, "{\"retcode\":0,\"order\":{\"can_send\":1,\"item_id\":" + quote(order[2])
                        + ",\"item_name\":" + quote(order[4]) + ",\"total_price\":" + order[3] + "}}");
            }
        });
        server.createContext("/data", exchange -> {
            Map<String, String> query = query(exchange);
            String text = data.get(query.get("category") + "/" + query.get("feature"));
            reply(exchange, text == null ? 404 : 200, text == null ? "no data" : text);
        });
        server.start();
        return server;
    }

    static Map<String, String> query(HttpExchange exchange) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}

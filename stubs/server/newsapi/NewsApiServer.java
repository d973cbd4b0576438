/*
 * Stand-in for the news API server behind API.BASE_URL, which can't be had here: a small HTTP
 * server on 127.0.0.1 that serves each category, search and poll from news.json beside it (the
 * articles of each country code), and the images in images/ that the articles name.
 */
package newsapi;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Locale;
import java.util.function.Predicate;

public final class NewsApiServer {
    public static final int PORT = 8089;
    private static final String NEWS = "/NewsPaperNinja/api/news/";
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static HttpServer server;

    private NewsApiServer() {
    }

    /** Starts the server on PORT unless it runs already. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        JsonNode countries = MAPPER.readTree(NewsApiServer.class.getResourceAsStream("news.json"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
        server.createContext(NEWS, exchange -> news(exchange, countries));
        server.createContext("/images/", NewsApiServer::image);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void news(HttpExchange exchange, JsonNode countries) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(NEWS.length());
        String query = exchange.getRequestURI().getQuery();
        Predicate<JsonNode> wanted;
        String country = exchange.getRequestHeaders().getFirst("COUNTRY_CODE");
        if (name.equals("poll") && exchange.getRequestMethod().equals("POST")) {
            country = parameter(query, "countryCode");
            int maxNewsId = Integer.parseInt(parameter(query, "maxNewsId"));
            wanted = article -> article.path("id").asInt() > maxNewsId;
        } else if (name.equals("search")) {
            String text = parameter(query, "query").toLowerCase(Locale.ROOT);
            wanted = article -> (article.path("title").asText() + "\n" + article.path("description").asText())
                    .toLowerCase(Locale.ROOT).contains(text);
        } else {
            wanted = article -> article.path("category").path("categoryName").asText().equals(name);
        }
        ArrayNode answer = MAPPER.createArrayNode();
        for (JsonNode article : countries.path(country == null ? "" : country)) {
            if (wanted.test(article)) {
                answer.add(article);
            }
        }
        send(exchange, 200, "application/json", MAPPER.writeValueAsBytes(answer));
    }

    private static String parameter(String query, String name) throws IOException {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue[0].equals(name) && keyValue.length == 2) {
                return java.net.URLDecoder.decode(keyValue[1], "UTF-8");
            }
        }
        return "";
    }

    private static void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/images/".length());
        try (InputStream in = name.contains("/") ? null : NewsApiServer.class.getResourceAsStream("images/" + name)) {
            if (in == null) {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            send(exchange, 200, "image/png", body.toByteArray());
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

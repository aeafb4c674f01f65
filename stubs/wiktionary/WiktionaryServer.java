/*
 * Stand-in for the Wiktionary API, which can't be reached here: a small HTTP server on 127.0.0.1
 * that answers the page query of ActivityNewWord,
 *   /<language code>/w/api.php?action=query&prop=revisions&titles=<title>&rvprop=content&format=json
 * with the page's wikitext taken from pages/<language code>/<title>.txt in the folder it is given,
 * in the JSON shape of the real API (ASCII, other characters escaped), or with the real API's
 * missing-page answer when there is no such file. The app is pointed at it with
 * -Dt1b8.wizword.wiktionary=http://127.0.0.1:<port>/%s
 */
package wiktionary;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class WiktionaryServer {

    private final HttpServer server;
    private final File pages;

    // port 0 takes a free port
    public WiktionaryServer(int port, File pages) throws IOException {
        this.pages = pages;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    // The value of the setting t1b8.wizword.wiktionary that points the app at this server
    public String site() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/%s";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        int status = 200;
        String body;
        if (path.length != 4 || !path[2].equals("w") || !path[3].equals("api.php")
                || !"query".equals(query.get("action")) || !"revisions".equals(query.get("prop"))
                || !"content".equals(query.get("rvprop")) || !"json".equals(query.get("format"))
                || !query.containsKey("titles")) {
            status = 400;
            body = "{\"error\":{\"code\":\"badrequest\"}}";
        } else {
            String title = query.get("titles");
            File page = new File(new File(pages, path[1]), title + ".txt");
            if (title.contains("/") || title.startsWith(".") || !page.isFile()) {
                body = "{\"batchcomplete\":\"\",\"query\":{\"pages\":{\"-1\":{\"ns\":0,\"title\":" + json(title)
                        + ",\"missing\":\"\"}}}}";
            } else {
                String wikitext = new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8);
                int pageId = Math.floorMod((path[1] + ":" + title).hashCode(), 1000000) + 1;
                body = "{\"batchcomplete\":\"\",\"query\":{\"pages\":{\"" + pageId + "\":{\"pageid\":" + pageId
                        + ",\"ns\":0,\"title\":" + json(title) + ",\"revisions\":[{\"contentformat\":\"text/x-wiki\","
                        + "\"contentmodel\":\"wikitext\",\"*\":" + json(wikitext) + "}]}}}}";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static String json(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                quoted.append('\\').append(c);
            } else if (c < 0x20 || c > 0x7e) {
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        return quoted.append('"').toString();
    }

    // Arguments: port (default 8099) and the pages folder (default stubs/wiktionary/pages)
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        File pages = new File(args.length > 1 ? args[1] : "stubs/wiktionary/pages");
        WiktionaryServer server = new WiktionaryServer(port, pages);
        System.out.println("Wiktionary stand-in: -Dt1b8.wizword.wiktionary=" + server.site());
    }
}

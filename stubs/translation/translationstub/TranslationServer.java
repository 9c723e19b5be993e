// Stand-in for the two outside translation services that Translator_Main calls and that can't be
// reached here: Google's translate_a/t and MyMemory's api/get. An HTTP server on 127.0.0.1 that
// translates word by word, English to Korean and back, from the app's own word list
// (src/main/assets/words.txt); a word it doesn't know stays as it is. Built for the tests and the
// README's start, not into the app.
package translationstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TranslationServer {
    private final Map<String, String> toKorean = new HashMap<>();
    private final Map<String, String> toEnglish = new HashMap<>();
    private final HttpServer server;
    /** How many requests each service's path has had. */
    public final Map<String, Integer> requests = new ConcurrentHashMap<>();

    public TranslationServer() throws IOException {
        for (String line : Files.readAllLines(Paths.get("src/main/assets/words.txt"), StandardCharsets.UTF_8)) {
            String[] pair = line.split("\t");
            toKorean.put(pair[0], pair[1]);
            toEnglish.put(pair[1], pair[0]);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Google: one line of JSON; "sentences" ends with an entry without "trans", and "dict"
        // comes only for one known word.
        server.createContext("/translate_a/t", exchange -> answer(exchange, query -> {
            String text = query.get("text");
            Map<String, String> words = words(query.get("sl"), query.get("tl"));
            String translation = translate(text, words);
            JSONObject json = new JSONObject().put("sentences", new JSONArray()
                    .put(new JSONObject().put("trans", translation).put("orig", text))
                    .put(new JSONObject().put("src_translit", "")));
            if (words.containsKey(text.toLowerCase(Locale.ROOT))) {
                json.put("dict", new JSONArray().put(new JSONObject().put("terms", new JSONArray().put(translation))));
            }
            return json;
        }));
        server.createContext("/api/get", exchange -> answer(exchange, query -> {
            String[] pair = query.get("langpair").split("\\|");
            String translation = translate(query.get("q"), words(pair[0], pair[1]));
            // Only responseData.translatedText is sent, whereas the real MyMemory answer also
            // carries fields such as responseStatus and matches.
            return new JSONObject().put("responseData", new JSONObject().put("translatedText", translation));
        }));
        server.start();
    }

    /** The server's address, such as http://127.0.0.1:40123, to put before a service's path. */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private Map<String, String> words(String from, String to) {
        if ("en".equals(from) && "ko".equals(to)) {
            return toKorean;
        }
        if ("ko".equals(from) && "en".equals(to)) {
            return toEnglish;
        }
        // Any other pair, an automatic source included, gets no word list, so the text comes back
        // unchanged, whereas the real services translate such pairs.
        return Collections.emptyMap();
    }

    private static String translate(String text, Map<String, String> words) {
        StringBuilder out = new StringBuilder();
        for (String word : text.trim().split("\\s+")) {
            // Punctuation stays attached to a word, so "apple," is not found and comes back as it
            // is, unlike the real services.
            out.append(out.length() > 0 ? " " : "").append(words.getOrDefault(word.toLowerCase(Locale.ROOT), word));
        }
        return out.toString();
    }

    interface Service {
        JSONObject translate(Map<String, String> query) throws Exception;
    }

    private void answer(HttpExchange exchange, Service service) throws IOException {
        requests.merge(exchange.getHttpContext().getPath(), 1, Integer::sum);
        Map<String, String> query = new HashMap<>();
        for (String parameter : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] pair = parameter.split("=", 2);
            query.put(pair[0], URLDecoder.decode(pair.length > 1 ? pair[1] : "", "UTF-8"));
        }
        int status = 200;
        String body;
        try {
            body = service.translate(query).toString();
        } catch (Exception e) {
            status = 400;
            body = "{}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}

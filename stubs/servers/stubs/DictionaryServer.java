/*
 * Stand-in for the English dictionary web API that network/ApiInterface calls
 * (GET /api/v2/entries/en/<word>, read by DictionaryAFragment's callback and RalteToActivity).
 * It looks the word up in a small word table (case-insensitive; a plural "-s"/"-es" form falls back
 * to its singular) and answers in the shape the models read: a list of one entry with word,
 * phonetic and meanings, each meaning a part of speech with its definitions (definition, example)
 * and synonyms. A word the table lacks answers 404 with a "No Definitions Found" object, as the
 * callers' not-found path expects (the body is then null).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class DictionaryServer {
    /** The system property that RetrofitClient reads for the dictionary host. */
    public static final String URL_PROPERTY = "app.dictionary.url";
    private static final String PATH = "/api/v2/entries/en/";

    /** word, phonetic, part of speech, definition, example ("" for none), synonyms (comma list). */
    private static final String[][] TABLE = {
        {"apple", "/ˈæp.əl/", "noun", "The round fruit of a tree of the rose family, with red or green skin and crisp flesh.", "She ate an apple after lunch.", ""},
        {"apple", "/ˈæp.əl/", "noun", "The tree which bears apples.", "The old apple in the garden blossomed in May.", ""},
        {"bright", "/braɪt/", "adjective", "Giving out or reflecting a lot of light; shining.", "The bright sun made us squint.", "brilliant,shining,vivid"},
        {"bright", "/braɪt/", "adjective", "Intelligent and quick-witted.", "He is a bright student who learns fast.", "clever,smart"},
        {"garden", "/ˈɡɑː.dən/", "noun", "A piece of ground where flowers, fruit or vegetables are grown.", "They grow tomatoes in the garden.", "yard,plot"},
        {"garden", "/ˈɡɑː.dən/", "verb", "To work in a garden.", "My grandmother likes to garden on Sundays.", ""},
        {"happy", "/ˈhæp.i/", "adjective", "Feeling or showing pleasure or contentment.", "The children were happy to see the snow.", "glad,cheerful,joyful,content"},
        {"happy", "/ˈhæp.i/", "adjective", "Fortunate and convenient.", "By a happy chance we met at the station.", "lucky"},
        {"journey", "/ˈdʒɜː.ni/", "noun", "An act of travelling from one place to another.", "The journey to the coast took four hours.", "trip,voyage"},
        {"journey", "/ˈdʒɜː.ni/", "verb", "To travel somewhere.", "They will journey across the desert.", "travel"},
        {"kitchen", "/ˈkɪtʃ.ən/", "noun", "A room or area where food is prepared and cooked.", "The kitchen smelled of fresh bread.", "galley"},
        {"letter", "/ˈlet.ər/", "noun", "A character representing one or more of the sounds used in speech.", "The word cat has three letters.", "character"},
        {"letter", "/ˈlet.ər/", "noun", "A written message addressed to a person and sent by post.", "I wrote a letter to my aunt.", "note,message"},
        {"mountain", "/ˈmaʊn.tɪn/", "noun", "A large natural elevation of the earth's surface, much higher than a hill.", "We climbed the mountain at dawn.", "peak,summit"},
        {"ocean", "/ˈəʊ.ʃən/", "noun", "A very large expanse of sea.", "The ship crossed the ocean in ten days.", "sea,deep"},
        {"quiet", "/ˈkwaɪ.ət/", "adjective", "Making little or no noise.", "The library was quiet in the morning.", "silent,calm,hushed"},
        {"quiet", "/ˈkwaɪ.ət/", "noun", "Absence of noise or bustle.", "She enjoyed the quiet of the countryside.", "silence,peace"},
        {"river", "/ˈrɪv.ər/", "noun", "A large natural stream of water flowing to the sea or a lake.", "The river flooded after the storm.", "stream,waterway"},
        {"silver", "/ˈsɪl.vər/", "noun", "A shiny grey-white precious metal.", "The ring is made of silver.", ""},
        {"silver", "/ˈsɪl.vər/", "adjective", "Of the colour of silver.", "She wore a silver dress to the party.", "grey,metallic"},
        {"teacher", "/ˈtiː.tʃər/", "noun", "A person who teaches, especially in a school.", "Our teacher explained the lesson again.", "instructor,tutor,educator"},
        {"window", "/ˈwɪn.dəʊ/", "noun", "An opening in a wall, fitted with glass, that lets in light and air.", "Open the window, it is warm in here.", "pane"},
        {"winter", "/ˈwɪn.tər/", "noun", "The coldest season of the year.", "It snows a lot here in winter.", ""},
        {"yellow", "/ˈjel.əʊ/", "adjective", "Of the colour of ripe lemons or egg yolks.", "He painted the door yellow.", "golden,lemon"},
        {"hello", "/həˈləʊ/", "exclamation", "Used as a greeting or to begin a phone conversation.", "Hello, how are you today?", "hi,greetings"},
        {"hello", "/həˈləʊ/", "noun", "An utterance of hello; a greeting.", "She gave me a cheerful hello.", "greeting"},
        {"hello", "/həˈləʊ/", "verb", "To say or shout hello.", "I pressed the phone button and helloed.", ""},
        {"book", "/bʊk/", "noun", "A written or printed work of pages bound together.", "I read a good book on holiday.", "volume,tome"},
        {"book", "/bʊk/", "verb", "To reserve a place or ticket in advance.", "We booked a table for two.", "reserve"},
    };

    private HttpServer server;
    /** The word of the last request, for tests. */
    public volatile String lastWord;

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(PATH, this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String raw = ex.getRequestURI().getRawPath().substring(PATH.length());
        String word = URLDecoder.decode(raw, StandardCharsets.UTF_8).trim();
        lastWord = word;
        String entry = lookup(word.toLowerCase(Locale.ROOT));
        if (entry == null) {
            send(ex, 404, "{\"title\":\"No Definitions Found\",\"message\":\"Sorry, no definitions for "
                + esc(word) + ".\",\"resolution\":\"Try another word.\"}");
        } else {
            send(ex, 200, entry);
        }
    }

    /** The JSON answer for a word, or null when the table has no row for it or its singular. */
    static String lookup(String word) {
        List<String[]> rows = rows(word);
        if (rows.isEmpty() && word.endsWith("es")) rows = rows(word.substring(0, word.length() - 2));
        if (rows.isEmpty() && word.endsWith("s")) rows = rows(word.substring(0, word.length() - 1));
        if (rows.isEmpty()) return null;
        // Rows of one part of speech become one meaning, in table order.
        Map<String, List<String[]>> meanings = new LinkedHashMap<>();
        for (String[] r : rows) meanings.computeIfAbsent(r[2], k -> new ArrayList<>()).add(r);
        StringBuilder sb = new StringBuilder();
        // Only the top-level phonetic string is written; an entry from the public dictionary API
        // also carries a phonetics array, with text and audio for each pronunciation, plus license
        // and sourceUrls fields, and this stub sends none of these.
        sb.append("[{\"word\":\"").append(esc(rows.get(0)[0])).append("\",\"phonetic\":\"")
            .append(esc(rows.get(0)[1])).append("\",\"meanings\":[");
        boolean firstMeaning = true;
        for (Map.Entry<String, List<String[]>> m : meanings.entrySet()) {
            if (!firstMeaning) sb.append(',');
            firstMeaning = false;
            sb.append("{\"partOfSpeech\":\"").append(m.getKey()).append("\",\"definitions\":[");
            List<String> synonyms = new ArrayList<>();
            for (int i = 0; i < m.getValue().size(); i++) {
                String[] r = m.getValue().get(i);
                if (i > 0) sb.append(',');
                sb.append("{\"definition\":\"").append(esc(r[3])).append('"');
                if (!r[4].isEmpty()) sb.append(",\"example\":\"").append(esc(r[4])).append('"');
                // Each definition here gets an empty synonyms list and no antonyms field, whereas
                // the public API gives every definition both lists; the word's synonyms from the
                // table go only into the meaning-level list built below.
                sb.append(",\"synonyms\":[]}");
                if (!r[5].isEmpty()) for (String s : r[5].split(",")) synonyms.add(s);
            }
            sb.append("],\"synonyms\":[");
            for (int i = 0; i < synonyms.size(); i++) {
                if (i > 0) sb.append(',');
                sb.append('"').append(esc(synonyms.get(i))).append('"');
            }
            sb.append("],\"antonyms\":[]}");
        }
        sb.append("]}]");
        return sb.toString();
    }

    private static List<String[]> rows(String word) {
        List<String[]> out = new ArrayList<>();
        for (String[] r : TABLE) if (r[0].equals(word)) out.add(r);
        return out;
    }

    private static String esc(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}

/*
 * Stand-in for the translation web API that network/TranslateService calls
 * (POST translate_a/single?client=gtx&dt=t&ie=UTF-8&oe=UTF-8&sl=..&tl=..&q=..). It translates word by
 * word through a small word table (English, Spanish, French, German, Italian, Portuguese, Urdu,
 * Hindi), sentence by sentence, and answers in the shape the callers parse: body[0][i][0] is the
 * translation of sentence i, body[0][i][1] its source, body[2] the source language. A word the table
 * lacks stays as it is. Empty q answers 411 (the callers' "exceed" path).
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

public final class TranslateServer {
    /** The system property that RestClient reads for its base URL. */
    public static final String URL_PROPERTY = "app.translate.url";

    private static final String[] LANGS = {"en", "es", "fr", "de", "it", "pt", "ur", "hi"};
    private static final String[][] WORDS = {
        {"hello", "hola", "bonjour", "hallo", "ciao", "olá", "سلام", "नमस्ते"},
        {"good", "bueno", "bon", "gut", "buono", "bom", "اچھا", "अच्छा"},
        {"morning", "mañana", "matin", "morgen", "mattina", "manhã", "صبح", "सुबह"},
        {"night", "noche", "nuit", "nacht", "notte", "noite", "رات", "रात"},
        {"friend", "amigo", "ami", "freund", "amico", "amigo", "دوست", "दोस्त"},
        {"thank", "gracias", "merci", "danke", "grazie", "obrigado", "شکریہ", "धन्यवाद"},
        {"you", "tú", "vous", "du", "tu", "você", "آپ", "आप"},
        {"i", "yo", "je", "ich", "io", "eu", "میں", "मैं"},
        {"love", "amo", "aime", "liebe", "amo", "amo", "محبت", "प्यार"},
        {"water", "agua", "eau", "wasser", "acqua", "água", "پانی", "पानी"},
        {"house", "casa", "maison", "haus", "casa", "casa", "گھر", "घर"},
        {"cat", "gato", "chat", "katze", "gatto", "gato", "بلی", "बिल्ली"},
        {"dog", "perro", "chien", "hund", "cane", "cão", "کتا", "कुत्ता"},
        {"book", "libro", "livre", "buch", "libro", "livro", "کتاب", "किताब"},
        {"the", "el", "le", "der", "il", "o", "", ""},
        {"is", "es", "est", "ist", "è", "é", "ہے", "है"},
        {"yes", "sí", "oui", "ja", "sì", "sim", "ہاں", "हाँ"},
        {"no", "no", "non", "nein", "no", "não", "نہیں", "नहीं"},
        {"how", "cómo", "comment", "wie", "come", "como", "کیسے", "कैसे"},
        {"are", "estás", "allez", "geht", "stai", "está", "ہیں", "हैं"},
        {"where", "dónde", "où", "wo", "dove", "onde", "کہاں", "कहाँ"},
        {"food", "comida", "nourriture", "essen", "cibo", "comida", "کھانا", "खाना"},
        {"today", "hoy", "aujourd'hui", "heute", "oggi", "hoje", "آج", "आज"},
        {"world", "mundo", "monde", "welt", "mondo", "mundo", "دنیا", "दुनिया"},
        {"please", "por favor", "s'il vous plaît", "bitte", "per favore", "por favor", "براہ کرم", "कृपया"},
        {"goodbye", "adiós", "au revoir", "auf wiedersehen", "arrivederci", "adeus", "خدا حافظ", "अलविदा"},
    };

    private HttpServer server;
    /** The last request's parameters, for tests. */
    public volatile Map<String, String> lastRequest;

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/translate_a/single", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
        lastRequest = q;
        String text = q.getOrDefault("q", "");
        String tl = q.getOrDefault("tl", "en");
        String sl = q.getOrDefault("sl", "auto");
        if (text.trim().isEmpty()) {
            send(ex, 411, "{\"error\":\"empty text\"}");
            return;
        }
        int to = langIndex(tl);
        if (to < 0) {
            send(ex, 400, "{\"error\":\"unknown target language " + esc(tl) + "\"}");
            return;
        }
        int from = "auto".equals(sl) ? detect(text) : langIndex(sl);
        if (from < 0) from = detect(text);
        StringBuilder body = new StringBuilder("[[");
        List<String> sentences = splitSentences(text);
        for (int i = 0; i < sentences.size(); i++) {
            String s = sentences.get(i);
            if (i > 0) body.append(',');
            body.append("[\"").append(esc(translate(s, from, to))).append("\",\"").append(esc(s))
                .append("\",null,null,1]");
        }
        body.append("],null,\"").append(LANGS[from]).append("\"]");
        send(ex, 200, body.toString());
    }

    static String translate(String sentence, int from, int to) {
        StringBuilder out = new StringBuilder();
        StringBuilder word = new StringBuilder();
        for (int i = 0; i <= sentence.length(); i++) {
            char c = i < sentence.length() ? sentence.charAt(i) : ' ';
            if (Character.isLetter(c) || Character.getType(c) == Character.NON_SPACING_MARK
                    || Character.getType(c) == Character.COMBINING_SPACING_MARK || c == '\'') {
                word.append(c);
                continue;
            }
            if (word.length() > 0) {
                out.append(translateWord(word.toString(), from, to));
                word.setLength(0);
            }
            if (i < sentence.length()) out.append(c);
        }
        return out.toString().replaceAll("  +", " ");
    }

    private static String translateWord(String w, int from, int to) {
        String lower = w.toLowerCase(Locale.ROOT);
        for (String[] row : WORDS) {
            if (row[from].equals(lower)) {
                String t = row[to];
                if (!w.isEmpty() && Character.isUpperCase(w.charAt(0)) && !t.isEmpty()) {
                    t = Character.toUpperCase(t.charAt(0)) + t.substring(1);
                }
                return t;
            }
        }
        return w;
    }

    /**
     * Picks the language whose word column matches the most words of the text, counting each word
     * at most once per language. Ties go to the language earlier in LANGS, and with no match at
     * all the result stays 0. So text without any table word, such as "xyz", is reported as "en"
     * both in body[2] and as the source of the word lookup. The API this stands in for instead
     * detects the language from the text itself.
     */
    private static int detect(String text) {
        int best = 0, bestHits = 0;
        String[] words = text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{M}']+");
        for (int l = 0; l < LANGS.length; l++) {
            int hits = 0;
            for (String w : words) {
                for (String[] row : WORDS) if (!w.isEmpty() && row[l].equals(w)) { hits++; break; }
            }
            if (hits > bestHits) { best = l; bestHits = hits; }
        }
        return best;
    }

    private static int langIndex(String code) {
        String c = code.toLowerCase(Locale.ROOT);
        int dash = c.indexOf('-');
        if (dash > 0) c = c.substring(0, dash);
        for (int i = 0; i < LANGS.length; i++) if (LANGS[i].equals(c)) return i;
        return -1;
    }

    private static List<String> splitSentences(String text) {
        List<String> out = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            cur.append(c);
            if (c == '.' || c == '!' || c == '?' || c == '\n') {
                while (i + 1 < text.length() && text.charAt(i + 1) == ' ') cur.append(text.charAt(++i));
                out.add(cur.toString());
                cur.setLength(0);
            }
        }
        if (cur.length() > 0) out.add(cur.toString());
        return out;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String esc(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c == '\n') b.append("\\n");
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.toString();
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}

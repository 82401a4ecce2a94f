/*
 * Stand-in for the quiz forms that remote config key quiz_url links to (JSON {"url_list":[{"quiz_url":..}]},
 * read by QuizActivity and QuizFragment; each link opens in GoogleFormActivity's WebView). It holds a
 * small table of English word quizzes: GET forms/<n>/viewform answers a form page with one choice
 * group per question, POST forms/<n>/formResponse scores the chosen answers against the table and
 * answers the result page (an address with "formResponse", which GoogleFormActivity takes as the
 * quiz submitted). listJson() gives the quiz_url value for the forms it serves; StubServers puts it
 * in system property app.quiz.list, which the quiz list reads when remote config holds no quiz_url.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class QuizFormServer {
    /** The system property that the quiz list reads when remote config holds no quiz_url. */
    public static final String LIST_PROPERTY = "app.quiz.list";

    /** Per quiz: its title, then per question the question, its choices and the right choice's index. */
    private static final Object[][][] QUIZZES = {
        {{"Word meanings 1"},
            {"A room where food is cooked", new String[]{"garden", "kitchen", "window"}, 1},
            {"Opposite of loud", new String[]{"quiet", "bright", "happy"}, 0}},
        {{"Word meanings 2"},
            {"A large natural stream of water", new String[]{"ocean", "mountain", "river"}, 2},
            {"The coldest season", new String[]{"winter", "journey", "letter"}, 0}},
        {{"Word meanings 3"},
            {"A person who teaches", new String[]{"teacher", "silver", "apple"}, 0},
            {"Feeling or showing joy", new String[]{"yellow", "happy", "quiet"}, 1}},
    };

    private HttpServer server;
    private String base;

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/forms/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    /** The quiz list in the shape of remote config key quiz_url, one link per quiz of the table. */
    public String listJson() {
        StringBuilder b = new StringBuilder("{\"url_list\":[");
        for (int i = 0; i < QUIZZES.length; i++) {
            if (i > 0) b.append(',');
            b.append("{\"quiz_url\":\"").append(base).append("forms/").append(i + 1).append("/viewform\"}");
        }
        return b.append("]}").toString();
    }

    private void handle(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/");
        int n;
        try {
            n = parts.length == 4 ? Integer.parseInt(parts[2]) : 0;
        } catch (NumberFormatException e) {
            n = 0;
        }
        if (n < 1 || n > QUIZZES.length) {
            send(ex, 404, "<html><body>No such form</body></html>");
            return;
        }
        Object[][] quiz = QUIZZES[n - 1];
        if (parts[3].equals("viewform")) {
            StringBuilder page = new StringBuilder("<html><body><h1>").append(quiz[0][0])
                .append("</h1><form method=\"post\" action=\"formResponse\">");
            for (int q = 1; q < quiz.length; q++) {
                page.append("<p>").append(quiz[q][0]).append("</p>");
                String[] choices = (String[]) quiz[q][1];
                for (int c = 0; c < choices.length; c++) {
                    page.append("<label><input type=\"radio\" name=\"q").append(q).append("\" value=\"")
                        .append(c).append("\">").append(choices[c]).append("</label>");
                }
            }
            send(ex, 200, page.append("<button type=\"submit\">Submit</button></form></body></html>").toString());
        } else if (parts[3].equals("formResponse") && ex.getRequestMethod().equals("POST")) {
            Map<String, String> answers = parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            int right = 0;
            for (int q = 1; q < quiz.length; q++) {
                if (String.valueOf(quiz[q][2]).equals(answers.get("q" + q))) right++;
            }
            send(ex, 200, "<html><body><h1>" + quiz[0][0] + "</h1><p>Your response has been recorded. Score: "
                + right + " / " + (quiz.length - 1) + "</p></body></html>");
        } else {
            send(ex, 404, "<html><body>No such page</body></html>");
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new HashMap<>();
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private static void send(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}

package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** One request to the stand-in API server (see ApiServer). */
public final class Req {
    public String host, path;
    /** The raw query string (null if none). */
    public String query;
    public byte[] body;
    private final HttpExchange ex;
    private Map<String, String> form;
    private Map<String, Object[]> files;

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        String h = ex.getRequestHeaders().getFirst("Host");
        if (h == null) h = "";
        int colon = h.startsWith("[") ? h.indexOf(':', h.indexOf(']')) : h.indexOf(':');
        host = (colon >= 0 ? h.substring(0, colon) : h).toLowerCase();
        path = ex.getRequestURI().getPath();
        query = ex.getRequestURI().getRawQuery();
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** A query or form parameter (first value), or def. */
    public String param(String name, String def) {
        String v = form().get(name);
        return v == null ? def : v;
    }

    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name, "").trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A multipart part with a filename: {content type, bytes}, or null. */
    public synchronized Object[] file(String name) {
        form();
        return files.get(name);
    }

    /** Query parameters, then urlencoded body fields or multipart text fields (first value of each name wins). */
    public synchronized Map<String, String> form() {
        if (form != null) return form;
        form = new LinkedHashMap<>();
        files = new LinkedHashMap<>();
        parse(query, form);
        String type = header("Content-Type");
        if (type == null || body == null || body.length == 0) return form;
        String lower = type.toLowerCase();
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            parse(new String(body, StandardCharsets.UTF_8), form);
        } else if (lower.startsWith("multipart/") && lower.contains("boundary=")) {
            multipart(type.substring(lower.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim());
        }
        return form;
    }

    private static void parse(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = dec(eq < 0 ? pair : pair.substring(0, eq));
            into.putIfAbsent(k, eq < 0 ? "" : dec(pair.substring(eq + 1)));
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** Text parts into form, parts with a filename into files; bytes kept 1:1 through ISO-8859-1. */
    private void multipart(String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)name=\"([^\"]*)\"").matcher(head);
            if (!m.find()) continue;
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            byte[] raw = value.getBytes(StandardCharsets.ISO_8859_1);
            if (head.toLowerCase().contains("filename=")) {
                java.util.regex.Matcher t = java.util.regex.Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
                files.putIfAbsent(m.group(1), new Object[]{t.find() ? t.group(1) : "application/octet-stream", raw});
            } else {
                form.putIfAbsent(m.group(1), new String(raw, StandardCharsets.UTF_8));
            }
        }
    }
}

// Server stand-in for the app's backend (which cannot be had here): in-memory state, seed data in seed.json.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A parsed request: the query and body parameters in the order sent (GET query, form, multipart
 * text parts or a JSON object's members), uploaded files by part name, and the session's user.
 */
public class Req {
    final String path;
    final List<String[]> params = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final HttpExchange ex;
    User user;
    /** The body of a request to another host, unparsed. */
    byte[] body;

    Req(HttpExchange ex, String path) throws IOException {
        this.ex = ex;
        this.path = path;
        form(ex.getRequestURI().getRawQuery());
        byte[] body = read(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) return;
        if (type.startsWith("multipart/")) {
            multipart(body, attr(type, "boundary"));
        } else if (type.startsWith("application/json")) {
            JSONObject json = JSON.parseObject(new String(body, StandardCharsets.UTF_8));
            for (Map.Entry<String, Object> e : json.entrySet())
                params.add(new String[]{e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue())});
        } else {
            form(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** A request to another host (object storage): the query parameters, and the body as sent in body. */
    Req(HttpExchange ex, String path, boolean raw) throws IOException {
        this.ex = ex;
        this.path = path;
        form(ex.getRequestURI().getRawQuery());
        body = read(ex.getRequestBody());
    }

    /** A request made inside the server (the object storage's upload callback) with these parameters. */
    Req(String path, List<String[]> params) {
        this.ex = null;
        this.path = path;
        this.params.addAll(params);
    }

    /** The last value sent under name, or null. */
    String param(String name) {
        String value = null;
        for (String[] p : params) if (p[0].equals(name)) value = p[1];
        return value;
    }

    String method() {
        return ex == null ? "POST" : ex.getRequestMethod();
    }

    String header(String name) {
        return ex == null ? null : ex.getRequestHeaders().getFirst(name);
    }

    private void form(String raw) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.add(new String[]{URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8")});
        }
    }

    private void multipart(byte[] body, String boundary) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 >= body.length || body[start] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            if (attr(head, "filename") != null) files.put(attr(head, "name"), content);
            else params.add(new String[]{attr(head, "name"), new String(content, StandardCharsets.UTF_8)});
            pos = next;
        }
    }

    private static String attr(String header, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=\"?([^\";]*)\"?").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}

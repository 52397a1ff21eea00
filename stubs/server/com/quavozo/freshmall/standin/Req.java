package com.quavozo.freshmall.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request as an endpoint sees it: params from the query string and the form or multipart
 * body (uploads keep only their file names), and the session named by the Cookie header.
 */
public class Req {
    /** Thrown by an endpoint to answer {"status":0,"msg":reason}. */
    public static class Fail extends RuntimeException {
        public Fail(String reason) {
            super(reason);
        }
    }

    public static Fail fail(String reason) {
        return new Fail(reason);
    }

    private static final Pattern DISPOSITION =
            Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");

    public final StandInServer server;
    public final String path;
    public final Map<String, String> params = new HashMap<>();
    /** Upload field name → the file names sent under it. */
    public final Map<String, List<String>> files = new HashMap<>();
    /** The PHPSESSID the request names, or null. */
    final String named;
    /** The session of this request when the server knows it, or null. */
    String session;
    /** The session id to send back in Set-Cookie, or null. */
    String newCookie;

    private Req(StandInServer server, String path, String named) {
        this.server = server;
        this.path = path;
        this.named = named;
        this.session = server.isLive(named) ? named : null;
    }

    static Req read(StandInServer server, HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getRawPath();
        String query = ex.getRequestURI().getRawQuery();
        // GetRequest appends "&k=v" even to a url without '?'
        int amp = path.indexOf('&');
        if (amp >= 0) {
            query = path.substring(amp + 1) + (query == null ? "" : "&" + query);
            path = path.substring(0, amp);
        }
        String named = null;
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String cookie : cookies) {
                for (String part : cookie.split(";")) {
                    part = part.trim();
                    if (part.startsWith("PHPSESSID=") && part.length() > 10) named = part.substring(10);
                }
            }
        }
        Req req = new Req(server, path, named);
        req.form(query);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            req.multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (body.length > 0) {
            req.form(new String(body, StandardCharsets.UTF_8));
        }
        return req;
    }

    private void form(String encoded) throws Exception {
        if (encoded == null) return;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(key), decode(value));
        }
    }

    /** GetRequest sends values unencoded, so a stray '%' is kept as it is. */
    private static String decode(String s) throws Exception {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private void multipart(byte[] body, String boundary) {
        // ISO-8859-1 keeps one char per byte, so text fields can be re-decoded as UTF-8
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            Matcher m = DISPOSITION.matcher(part.substring(0, split));
            if (!m.find()) continue;
            if (m.group(2) != null) {
                List<String> names = files.get(m.group(1));
                if (names == null) files.put(m.group(1), names = new ArrayList<>());
                names.add(m.group(2));
            } else {
                String value = part.substring(split + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                params.put(m.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The param, or "" when absent. */
    public String param(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    /** The param as an int, or 0 when absent or not a number. */
    public int intParam(String key) {
        try {
            return Integer.parseInt(param(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The signed-in user of this request's session, or null. */
    public StandInServer.User user() {
        return server.sessionUser(session);
    }

    /** The signed-in user; refuses the request when there is none. */
    public StandInServer.User needUser() {
        StandInServer.User user = user();
        if (user == null) throw fail("请先登录");
        return user;
    }

    /** Starts a new session for the user (0 = not signed in) and sends it in Set-Cookie. */
    public void startSession(int userId) {
        session = newCookie = server.newSession(userId);
    }

    /** Sends the request's live session back in Set-Cookie, or a new anonymous one. */
    public void keepSession() {
        if (session == null) startSession(0);
        newCookie = session;
    }
}

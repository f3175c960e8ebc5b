// Stands in for the lender's API server (not available here): a plain-JVM HTTP server on 127.0.0.1
// serving the app's /panda_loan/ paths from its own schema and data file (resources lenderapi/).
package lenderapi;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import graphql.ExecutionInput;
import graphql.GraphQL;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class LoanApiServer {

    private static final String PACKAGE = "com.pazy.goodloaneveryday";
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private final Random random = new SecureRandom();
    private final HttpServer http;
    private final String base;
    private final Map<String, Object> data;
    private final GraphQL graphQL;
    // keyImageCapt -> code; keySMSCapt -> {phone, code}
    private final Map<String, String> imageCodes = new HashMap<>();
    private final Map<String, String[]> smsCodes = new LinkedHashMap<>();
    private final List<String> visits = new ArrayList<>();
    private final Map<String, Headers> lastHeaders = new HashMap<>();

    public static void main(String[] args) throws IOException {
        LoanApiServer server = start(Integer.parseInt(args[0]));
        System.out.println("listening on " + server.port());
    }

    /** Starts on 127.0.0.1:port (0 picks a free port); serves until stop(). */
    public static LoanApiServer start(int port) throws IOException {
        return new LoanApiServer(port);
    }

    @SuppressWarnings("unchecked")
    private LoanApiServer(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        base = "http://127.0.0.1:" + port();
        data = gson.fromJson(resource("data.json").replace("{base}", base),
                new TypeToken<Map<String, Object>>() { }.getType());
        for (Map<String, Object> p : list("products")) {
            p.put("imgUrl", base + "/panda_loan/img/p" + num(p, "id") + ".png");
            p.put("url", base + "/panda_loan/products/" + num(p, "id") + ".html");
            long max = num(p, "maxAmount");
            p.put("secondTags", "最高" + (max >= 10000 && max % 10000 == 0 ? max / 10000 + "万" : max + "元")
                    + "|月利率" + new BigDecimal(p.get("rate").toString()).stripTrailingZeros().toPlainString() + "%");
        }
        RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring().type("Query", t -> t
                .dataFetcher("recommendProducts", this::products)
                .dataFetcher("recommendProductsNew", this::products)
                .dataFetcher("tabs", env -> ((Map<String, Object>) data.get("tabs")).getOrDefault(env.getArgument("packageName"), List.of()))
                .dataFetcher("versions", this::versions)
                .dataFetcher("client", env -> client(user(env.getArgument("userId")))))
                .build();
        graphQL = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(
                new SchemaParser().parse(resource("schema.graphqls")), wiring)).build();
        http.createContext("/panda_loan/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Records a version for the app's package on platform 0 (what the app asks at start). */
    public synchronized void addVersion(int versionCode, String versionName, String changeLog, boolean isForced) {
        Map<String, Object> v = new HashMap<>();
        v.put("id", (long) list("versions").size() + 1);
        v.put("packageName", PACKAGE);
        v.put("platformId", 0L);
        v.put("versionCode", (long) versionCode);
        v.put("versionName", versionName);
        v.put("changeLog", changeLog);
        v.put("downloadUrl", "");
        v.put("isForced", isForced);
        v.put("maskSwitch", false);
        list("versions").add(v);
    }

    /** The last SMS code sent to phone (what the server printed), or null. */
    public synchronized String smsCode(String phone) {
        String code = null;
        for (String[] s : smsCodes.values()) {
            if (s[0].equals(phone)) {
                code = s[1];
            }
        }
        return code;
    }

    /** Visits logged by GET record, as printed. */
    public synchronized List<String> visits() {
        return new ArrayList<>(visits);
    }

    /** Headers of the last request to path (e.g. "graphql/query"), for tests; null if none. */
    public synchronized Headers lastHeaders(String path) {
        return lastHeaders.get(path);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/panda_loan/".length());
            Map<String, String> form = form(ex.getRequestURI().getRawQuery());
            form.putAll(form(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
            synchronized (this) {
                route(ex, path, form);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String path, Map<String, String> f) throws IOException {
        Headers h = ex.getRequestHeaders();
        lastHeaders.put(path, h);
        if (path.equals("graphql/query")) {
            json(ex, 200, graphQL.execute(ExecutionInput.newExecutionInput()
                    .query(f.getOrDefault("query", "")).root(data).build()).toSpecification());
        } else if (path.equals("imageCaptchas")) {
            String key = UUID.randomUUID().toString(), code = "";
            for (int i = 0; i < 4; i++) {
                code += "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32));
            }
            imageCodes.put(key, code);
            ex.getResponseHeaders().set("keyImageCapt", key);
            send(ex, 200, "image/png", png(100, 40, code));
        } else if (path.equals("smsCaptcha")) {
            String phone = f.get("phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                json(ex, 403, Map.of("statusMsg", "手机号码格式不正确"));
                return;
            }
            String key = UUID.randomUUID().toString(), code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(key, new String[]{phone, code});
            // The code is only printed to standard output and no SMS is sent.
            System.out.println("sms to " + phone + ": code " + code);
            json(ex, 200, Map.of("obj1", Map.of("keySMSCapt", key)));
        } else if (path.equals("tokens")) {
            String phone = f.get("username"), imageKey = f.get("keyImageCapt");
            String[] sms = smsCodes.get(f.get("keySMSCapt"));
            if (sms == null || !sms[0].equals(phone) || !sms[1].equals(f.get("smsCapt"))) {
                json(ex, 403, Map.of("statusMsg", "短信验证码错误"));
            } else if ((imageKey != null || f.get("imageCapt") != null)
                    && !String.valueOf(imageCodes.get(imageKey)).equalsIgnoreCase(f.get("imageCapt"))) {
                json(ex, 403, Map.of("statusMsg", "图形验证码错误"));
            } else {
                smsCodes.remove(f.get("keySMSCapt"));
                imageCodes.remove(imageKey);
                Map<String, Object> user = null;
                long maxId = 0;
                for (Map<String, Object> u : list("users")) {
                    maxId = Math.max(maxId, num(u, "id"));
                    if (phone.equals(u.get("username"))) {
                        user = u;
                    }
                }
                if (user == null) {
                    user = new HashMap<>(Map.of("id", maxId + 1, "username", phone, "registTime", System.currentTimeMillis()));
                    list("users").add(user);
                }
                json(ex, 200, Map.of("obj1", Map.of("id", user.get("id"), "username", phone, "registTime", user.get("registTime"))));
            }
        } else if (path.equals("clients")) {
            Map<String, Object> user = null;
            try {
                user = user(Integer.valueOf(f.get("userId")));
            } catch (NumberFormatException ignored) {
            }
            if (user == null) {
                json(ex, 401, Map.of("statusMsg", "用户不存在"));
            } else if (user.get("name") != null && !user.get("name").toString().isEmpty()) {
                json(ex, 409, Map.of("statusMsg", "该用户已认证"));
            } else if (!validIdNo(f.get("idNo")) || f.get("name") == null || f.get("name").isEmpty()) {
                json(ex, 401, Map.of("statusMsg", "身份信息有误"));
            } else {
                for (String k : new String[]{"name", "idNo", "edu", "guarantee", "profession"}) {
                    user.put(k, f.get(k));
                }
                json(ex, 201, Map.of("obj1", client(user)));
            }
        } else if (path.equals("tdDevices")) {
            Object flag = ((Map<?, ?>) data.get("tdSwitch")).get(f.get("channelId"));
            json(ex, 200, Map.of("obj1", Map.of("sendFlag", Boolean.TRUE.equals(flag))));
        } else if (path.equals("record")) {
            String visit = "visit Request-Uri=" + h.getFirst("Request-Uri") + " Pid=" + h.getFirst("Pid") + " Sid="
                    + h.getFirst("Sid") + " Is-Webview=" + h.getFirst("Is-Webview") + " User-Id=" + h.getFirst("User-Id")
                    + (h.containsKey("Jpush-Id") ? " Jpush-Id=" + h.getFirst("Jpush-Id") : "");
            visits.add(visit);
            System.out.println(visit);
            send(ex, 200, "text/plain", new byte[0]);
        } else if (path.equals("verify.html")) {
            send(ex, 200, "text/html;charset=utf-8", resource("verify.html").getBytes(UTF_8));
        } else if (path.matches("img/\\w+\\.png")) {
            send(ex, 200, "image/png", png(96, 96, null));
        } else if (path.matches("products/\\d+\\.html")) {
            Map<String, Object> p = byId(list("products"), Long.parseLong(path.replaceAll("\\D", "")));
            if (p == null) {
                send(ex, 404, "text/plain", new byte[0]);
                return;
            }
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + p.get("title") + "</title></head><body><h1>"
                    + p.get("title") + "</h1><p>" + p.get("description") + "</p><p>额度 " + p.get("minAmount") + "-" + p.get("maxAmount")
                    + " 元，月利率 " + p.get("rate") + "%，期限 " + p.get("minTerm") + "-" + p.get("maxTerm") + " 期</p></body></html>";
            send(ex, 200, "text/html;charset=utf-8", page.getBytes(UTF_8));
        } else {
            send(ex, 404, "text/plain", new byte[0]);
        }
    }

    // recommendProducts / recommendProductsNew: filters (0 or absent = any), order, page from 1
    private List<Map<String, Object>> products(DataFetchingEnvironment env) {
        int guarantee = arg(env, "guaranteeId"), type = arg(env, "productTypeId");
        Map<String, Object> range = byId(list("loanAmountRanges"), arg(env, "loanAmountRangeId"));
        Map<String, Object> term = byId(list("terms"), arg(env, "term"));
        Map<String, Object> order = byId(list("selectOrders"), arg(env, "selectOrderId"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : list("products")) {
            if (guarantee > 0 && !((List<?>) p.get("guarantees")).contains((long) guarantee)
                    || type > 0 && !((List<?>) p.get("types")).contains((long) type)) {
                continue;
            }
            if (arg(env, "loanAmountRangeId") > 0 && range != null && (num(p, "maxAmount") < num(range, "minAmount")
                    || num(range, "maxAmount") > 0 && num(p, "minAmount") > num(range, "maxAmount"))) {
                continue;
            }
            long months = arg(env, "term") > 0 && term != null ? num(term, "duration") : 0;
            if (months > 0 && (months < num(p, "minTerm") || months > num(p, "maxTerm"))) {
                continue;
            }
            out.add(p);
        }
        String field = order == null ? "" : (String) order.get("field");
        if (!field.isEmpty()) {
            Comparator<Map<String, Object>> c = Comparator.comparingDouble(p -> ((Number) p.get(field)).doubleValue());
            out.sort(Boolean.TRUE.equals(order.get("desc")) ? c.reversed() : c);
        }
        int size = arg(env, "pageSize"), from = (Math.max(1, arg(env, "pageNumber")) - 1) * size;
        return size > 0 ? out.subList(Math.min(from, out.size()), Math.min(from + size, out.size())) : out;
    }

    // versions recorded for that package and platform, newest first; null when none are recorded
    private List<Map<String, Object>> versions(DataFetchingEnvironment env) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> v : list("versions")) {
            if (v.get("packageName").equals(env.getArgument("packageName")) && num(v, "platformId") == arg(env, "platformId")) {
                out.add(v);
            }
        }
        out.sort(Comparator.comparingLong((Map<String, Object> v) -> num(v, "versionCode")).reversed());
        return out.isEmpty() ? null : out;
    }

    private Map<String, Object> user(Integer id) {
        return id == null ? null : byId(list("users"), id);
    }

    private static Map<String, Object> client(Map<String, Object> user) {
        if (user == null) {
            return null;
        }
        Map<String, Object> c = new HashMap<>();
        c.put("id", user.get("id"));
        c.put("userId", user.get("id"));
        c.put("name", user.get("name"));
        return c;
    }

    // GB 11643: 17 digits and a check character
    static boolean validIdNo(String s) {
        if (s == null || !s.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(s.charAt(17));
    }

    // a captcha picture of text, or a plain coloured square (the data's images)
    private byte[] png(int w, int h, String text) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(text == null ? Color.getHSBColor(random.nextFloat(), 0.5f, 0.9f) : new Color(0xEEEEEE));
        g.fillRect(0, 0, w, h);
        if (text != null) {
            for (int i = 0; i < 5; i++) {
                g.setColor(new Color(random.nextInt(0xFFFFFF)));
                g.drawLine(random.nextInt(w), random.nextInt(h), random.nextInt(w), random.nextInt(h));
            }
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
            for (int i = 0; i < text.length(); i++) {
                g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
                g.drawString(text.substring(i, i + 1), 10 + i * 22, 30);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String key) {
        return (List<Map<String, Object>>) data.get(key);
    }

    private static Map<String, Object> byId(List<Map<String, Object>> items, long id) {
        for (Map<String, Object> item : items) {
            if (num(item, "id") == id) {
                return item;
            }
        }
        return null;
    }

    private static long num(Map<String, Object> m, String key) {
        return ((Number) m.get(key)).longValue();
    }

    private static int arg(DataFetchingEnvironment env, String name) {
        Integer v = env.getArgument(name);
        return v == null ? 0 : v;
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty()) {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return m;
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = LoanApiServer.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }

    private void json(HttpExchange ex, int code, Object body) throws IOException {
        send(ex, code, "application/json;charset=utf-8", gson.toJson(body).getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            ex.getResponseBody().write(body);
        }
    }
}

// Replacement of the pay gateway, which cannot be had here: its REST router (NetClient.restUrl,
// rest.htm?method=...) and its web controller (NetClient.webUrl, clientWebController.do?method=...).
// Plain Java on the JDK's HTTP server, started in-process by the tests and the start runner on
// 127.0.0.1. It keeps members, SMS codes and tokens in memory, checks each request's MD5 sign with
// the app key's secret, and computes every reply from the requests, in the shape the SDK's
// ResponseParser reads: {"<method with underscores>_response": {"success": ..., ...}}.
// The SMS codes it issues are printed on its console, where the person trying the app reads them.
// They come from a pseudo-random sequence seeded by the system property gateway.seed (default 1),
// so a run that repeats an earlier run's requests is issued the same codes.
package com.ixravel.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

public final class GatewayServer {
    /** The app keys the gateway knows (the SDK's channels, test and live) with their secrets. */
    private static final Map<String, String> SECRETS = Map.of(
            "YOUR_APP_KEY_A_TEST", "YOUR_APP_SECRET_A_TEST", "YOUR_APP_KEY_A", "YOUR_APP_SECRET_A",
            "YOUR_APP_KEY_B_TEST", "YOUR_APP_SECRET_B_TEST", "YOUR_APP_KEY_B", "YOUR_APP_SECRET_B");
    private static HttpServer server;

    /** A member: registered (pending) until the registration code activates it. */
    static final class Member {
        String phone;
        String password;
        String name;
        String idNo;
        boolean active;
    }

    final Map<String, Member> members = new HashMap<>();      // by member id (the phone number)
    final Map<String, String> tokens = new HashMap<>();       // access token -> member id
    final Map<String, String> smsCodes = new HashMap<>();     // "register:"/"reset:" + member id -> code
    /** KSN prefixes of the readers the apps may bind, comma-joined. */
    final String prefixes = System.getProperty("gateway.prefixes", "8888");
    private final Random codes = new Random(Long.getLong("gateway.seed", 1));

    /** Starts a gateway with empty state (stopping one started before) and returns its base URL. */
    public static synchronized String start() throws IOException {
        if (server != null) {
            server.stop(0);
        }
        GatewayServer gateway = new GatewayServer();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", gateway::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = parse(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        String reply;
        synchronized (this) {
            if (path.endsWith("/rest.htm")) {
                reply = rest(p);
            } else if (path.endsWith("/clientWebController.do")) {
                reply = web(p);
            } else {
                reply = null;
            }
        }
        byte[] body = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // The REST router: the sign is checked once, then each method has its handler.
    private String rest(Map<String, String> p) {
        String method = String.valueOf(p.get("method"));
        if (!signed(p)) {
            return fail(method, 11, "签名错误");
        }
        switch (method) {
            case "linkea.user.register": return register(method, p);
            case "linkea.user.activation": return activateUser(method, p);
            case "linkea.user.oauth.login": return login(method, p);
            case "linkea.user.oauth.logout": return logout(method, p);
            case "linkea.user.password.forgot.smscode.get": return requestSmsCode(method, p);
            case "linkea.user.password.forgot.smscode.verify": return verifySmsCode(method, p);
            case "linkea.user.password.forgot.reset": return resetPassword(method, p);
            case "linkea.user.loginpassword.update": return updatePassword(method, p);
            default: return fail(method, 10, "不支持的接口");
        }
    }

    // The web controller: plain {"code", "desc", "data"} replies, code 1 on success.
    private String web(Map<String, String> p) {
        if ("getAppTermRelByAppid".equals(p.get("method"))) {
            return SECRETS.containsKey(p.get("appid")) ? json("code", 1, "desc", "成功", "data", prefixes).toString()
                    : json("code", 0, "desc", "未知应用").toString();
        }
        return json("code", 0, "desc", "不支持的接口").toString();
    }

    private String register(String method, Map<String, String> p) {
        String id = p.get("member_id");
        if (id == null || !id.matches("\\d{11}") || !id.equals(p.get("phone"))) {
            return fail(method, 12, "手机号码格式不正确");
        }
        if (members.containsKey(id) && members.get(id).active) {
            return fail(method, 13, "该手机号码已注册");
        }
        Member m = new Member();
        m.phone = id;
        m.password = p.get("login_pwd");
        m.name = p.get("member_name");
        m.idNo = p.get("id_no");
        members.put(id, m);
        sendCode("register:", id);
        return ok(method);
    }

    private String activateUser(String method, Map<String, String> p) {
        Member m = members.get(p.get("member_id"));
        if (m == null || m.active) {
            return fail(method, 918, "用户不存在");
        }
        if (!useCode("register:", p)) {
            return fail(method, 21, "验证码错误");
        }
        m.active = true;
        return ok(method);
    }

    private String login(String method, Map<String, String> p) {
        String id = p.get("member_id");
        Member m = members.get(id);
        if (m == null || !m.active) {
            return fail(method, 918, "用户不存在");
        }
        if (!m.password.equals(p.get("password"))) {
            return fail(method, 20, "密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, id);
        return ok(method, "member", json("member_id", Long.parseLong(id), "phone", Long.parseLong(m.phone), "member_name", m.name),
                "token", json("access_token", token, "expires_in", 7200000L));
    }

    private String logout(String method, Map<String, String> p) {
        return tokens.remove(p.get("access_token")) == null ? fail(method, 29, "令牌无效，请重新登录") : ok(method);
    }

    private String requestSmsCode(String method, Map<String, String> p) {
        Member m = members.get(p.get("member_id"));
        if (m == null || !m.active) {
            return fail(method, 918, "用户不存在");
        }
        sendCode("reset:", m.phone);
        return ok(method);
    }

    private String verifySmsCode(String method, Map<String, String> p) {
        String code = smsCodes.get("reset:" + p.get("member_id"));
        return code != null && code.equals(p.get("code")) ? ok(method) : fail(method, 21, "验证码错误");
    }

    private String resetPassword(String method, Map<String, String> p) {
        Member m = members.get(p.get("member_id"));
        if (m == null || !useCode("reset:", p)) {
            return fail(method, 21, "验证码错误");
        }
        m.password = p.get("password");
        return ok(method);
    }

    private String updatePassword(String method, Map<String, String> p) {
        Member m = members.get(p.get("login_id"));
        if (m == null || !m.active) {
            return fail(method, 918, "用户不存在");
        }
        if (!m.password.equals(p.get("old_login_pwd"))) {
            return fail(method, 20, "原密码错误");
        }
        m.password = p.get("new_login_pwd");
        return ok(method);
    }

    /** Issues a new 6-digit code for that purpose and member, and "sends" it: prints it. */
    private void sendCode(String purpose, String phone) {
        String code = String.format("%06d", codes.nextInt(1000000));
        smsCodes.put(purpose + phone, code);
        System.out.println("gateway: SMS code for " + phone + ": " + code);
    }

    /** True when the request's code is the one issued for that purpose and member; it is then used up. */
    private boolean useCode(String purpose, Map<String, String> p) {
        String key = purpose + p.get("member_id");
        return smsCodes.containsKey(key) && smsCodes.get(key).equals(p.get("code")) && smsCodes.remove(key) != null;
    }

    /** The SDK's sign: MD5 of secret + key1 value1 key2 value2 ... + secret, keys in ascending order, uppercase hex. */
    static boolean signed(Map<String, String> p) {
        String secret = SECRETS.get(p.get("app_key"));
        if (secret == null || p.get("sign") == null) {
            return false;
        }
        List<String> keys = new ArrayList<>(p.keySet());
        keys.remove("sign");
        Collections.sort(keys);
        StringBuilder data = new StringBuilder(secret);
        for (String k : keys) {
            data.append(k).append(p.get(k));
        }
        data.append(secret);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString().equals(p.get("sign").toUpperCase(Locale.ROOT));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> p = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                p.put(kv[0], kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static String ok(String method, Object... fields) {
        Object[] kv = new Object[fields.length + 2];
        kv[0] = "success";
        kv[1] = true;
        System.arraycopy(fields, 0, kv, 2, fields.length);
        return json(method.replace('.', '_') + "_response", json(kv)).toString();
    }

    private static String fail(String method, int code, String message) {
        return json(method.replace('.', '_') + "_response",
                json("success", false, "result_code", code, "result_code_msg", message)).toString();
    }

    /** A JSON object of key, value pairs; a value built by json() goes in as an object, a String as a string. */
    private static StringBuilder json(Object... kv) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) {
            sb.append(i == 0 ? "" : ",").append('"').append(kv[i]).append("\":");
            Object v = kv[i + 1];
            if (v instanceof String) {
                sb.append('"').append(((String) v).replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
            } else {
                sb.append(Objects.toString(v));
            }
        }
        return sb.append('}');
    }
}

// Replacement of the pay gateway, which cannot be had here: its REST router (NetClient.restUrl,
// rest.htm?method=...) and its web controller (NetClient.webUrl, clientWebController.do?method=...).
// Plain Java on the JDK's HTTP server, started in-process by the tests and the start runner on
// 127.0.0.1. It keeps members, SMS codes and tokens in memory, checks each request's MD5 sign with
// the app key's secret, and computes every reply from the requests, in the shape the SDK's
// ResponseParser reads: {"<method with underscores>_response": {"success": ..., ...}}.
// The SMS codes it issues are printed on its console, where the person trying the app reads them.
// They come from a pseudo-random sequence seeded by the system property gateway.seed (default 1),
// so a run that repeats an earlier run's requests is issued the same codes. The KSN prefixes of the
// readers it lets apps bind come from gateway.prefixes (default 8888, as the reader stand-in's KSN).
// For the card reader and payments it binds readers (terminals) to members, issues a working key (TPK)
// per reader KSN, creates orders, stores their signature slips, and pays an order: it reads the card
// from the track data, decrypts the PIN block with the KSN's TPK and checks the PIN it holds for that
// card. The cards it knows come from the system property gateway.cards, "PAN:PIN,PAN:PIN" (default:
// the stand-in reader's default card with PIN 123456).
package com.ixravel.gateway;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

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
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (!form.isEmpty()) {
            p.putAll(parse(form));
        }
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
            case "linkea.terminal.ipos.activation": return activateTerminal(method, p);
            case "ixravel.ipos.sdk.workkey": return workKey(method, p);
            case "opk.order.create": case "opensdk.order.create": return createOrder(method, p);
            case "opk.pay": case "opensdk.pay": return pay(method, p);
            default: return fail(method, 10, "不支持的接口");
        }
    }

    // The web controller: plain {"code", "desc", "data"} replies, code 1 on success.
    private String web(Map<String, String> p) {
        if ("getAppTermRelByAppid".equals(p.get("method"))) {
            return SECRETS.containsKey(p.get("appid")) ? json("code", 1, "desc", "成功", "data", prefixes).toString()
                    : json("code", 0, "desc", "未知应用").toString();
        }
        if ("uploadSignImg".equals(p.get("method"))) {
            return uploadSignImg(p);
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

    // Reader and payment: terminals bound to members, working keys per KSN, orders and their payment.

    /** A reader bound to a member: its posId (the KSN's serial) and the terminal id and key issued for it. */
    static final class Terminal {
        String memberId;
        String posId;
        String termId;
        String termMac;
    }

    /** An order created for a member, paid once. */
    static final class Order {
        String memberId;
        String serialNo;
        String amount;
        byte[] signature;
        boolean paid;
    }

    final Map<String, Terminal> terminals = new HashMap<>();  // by posId
    final Map<String, String> workKeys = new HashMap<>();     // KSN -> TPK (32 hex characters)
    final Map<String, Order> orders = new HashMap<>();        // by trade number
    /** The cards the gateway knows, with the PIN it holds for each: "PAN:PIN,PAN:PIN". */
    final Map<String, String> cardPins = new HashMap<>();
    private final SecureRandom keys = new SecureRandom();

    {
        for (String card : System.getProperty("gateway.cards", "6222020200112233445:123456").split(",")) {
            cardPins.put(card.split(":")[0], card.split(":")[1]);
        }
    }

    /** The member whose token the request carries, or null. */
    private String member(Map<String, String> p) {
        return tokens.get(p.get("access_token"));
    }

    /** The terminal of this member that the request's term_id and term_mac name, or null. */
    private Terminal terminal(String memberId, Map<String, String> p) {
        for (Terminal t : terminals.values()) {
            if (t.memberId.equals(memberId) && t.termId.equals(p.get("term_id")) && t.termMac.equals(p.get("term_mac"))) {
                return t;
            }
        }
        return null;
    }

    private String activateTerminal(String method, Map<String, String> p) {
        String memberId = member(p);
        if (memberId == null) {
            return fail(method, 29, "令牌无效，请重新登录");
        }
        String posId = String.valueOf(p.get("pos_id"));
        if (!memberId.equals(p.get("login_user_id")) || !Arrays.asList(prefixes.split(",")).stream().anyMatch(posId::startsWith)) {
            return fail(method, 31, "不匹配的设备,不能绑定");
        }
        Terminal t = terminals.get(posId);
        if (t != null && !t.memberId.equals(memberId)) {
            return fail(method, 32, "该刷卡器已被其他用户绑定");
        }
        if (t == null) {
            t = new Terminal();
            t.memberId = memberId;
            t.posId = posId;
            t.termId = String.format("T%07d", terminals.size() + 1);
            t.termMac = hex(8);
            terminals.put(posId, t);
        }
        return ok(method, "terminal", json("term_id", t.termId, "term_mac", t.termMac));
    }

    private String workKey(String method, Map<String, String> p) {
        String memberId = member(p);
        if (memberId == null) {
            return fail(method, 29, "令牌无效，请重新登录");
        }
        Terminal t = terminal(memberId, p);
        String ksn = String.valueOf(p.get("ksn"));
        if (t == null || !ksn.startsWith(t.posId)) {
            return fail(method, 33, "终端未绑定");
        }
        workKeys.put(ksn, hex(16));
        return ok(method, "workkey", workKeys.get(ksn));
    }

    private String createOrder(String method, Map<String, String> p) {
        String memberId = member(p);
        if (memberId == null) {
            return fail(method, 29, "令牌无效，请重新登录");
        }
        if (terminal(memberId, p) == null) {
            return fail(method, 33, "终端未绑定");
        }
        if (p.get("serialNo") == null || p.get("serialNo").isEmpty() || !String.valueOf(p.get("originalAmount")).matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(p.get("originalAmount")) <= 0) {
            return fail(method, 34, "订单金额或订单号无效");
        }
        Order o = new Order();
        o.memberId = memberId;
        o.serialNo = p.get("serialNo");
        o.amount = p.get("originalAmount");
        String tradeNo = String.format("%s%04d", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()), orders.size() + 1);
        orders.put(tradeNo, o);
        return ok(method, "tradeNo", tradeNo);
    }

    /** The signature slip of an order: a PNG, Base64 in the form field signimg. */
    private String uploadSignImg(Map<String, String> p) {
        Order o = orders.get(p.get("orderid"));
        byte[] png;
        try {
            png = Base64.getDecoder().decode(String.valueOf(p.get("signimg")));
        } catch (IllegalArgumentException e) {
            png = new byte[0];
        }
        if (o == null || png.length < 8 || png[1] != 'P' || png[2] != 'N' || png[3] != 'G') {
            return json("code", 0, "desc", o == null ? "订单不存在" : "签名图片无效").toString();
        }
        o.signature = png;
        return json("code", 1, "desc", "成功").toString();
    }

    private String pay(String method, Map<String, String> p) {
        String memberId = member(p);
        if (memberId == null) {
            return fail(method, 29, "令牌无效，请重新登录");
        }
        Order o = orders.get(p.get("trade_no"));
        if (o == null || !o.memberId.equals(memberId) || o.paid) {
            return fail(method, 41, o != null && o.paid ? "订单已支付" : "订单不存在");
        }
        Map<String, String> card = new HashMap<>();
        Matcher m = Pattern.compile("'(\\w+)':'([^']*)'").matcher(String.valueOf(p.get("pay_detail_json")));
        while (m.find()) {
            card.put(m.group(1), m.group(2));
        }
        String ksn = String.valueOf(card.get("ksn"));
        String tpk = workKeys.get(ksn);
        Terminal t = terminal(memberId, p);
        if (tpk == null || t == null || !ksn.startsWith(t.posId)) {
            return fail(method, 33, "终端未签到");
        }
        Matcher track = Pattern.compile("(\\d{12,19})=(\\d{2})(0[1-9]|1[0-2])\\d*").matcher(String.valueOf(card.get("encTrack2")));
        if (!track.matches() || !cardPins.containsKey(track.group(1)) || !masks(String.valueOf(card.get("cardNo")), track.group(1))) {
            return fail(method, 14, "无效卡");
        }
        if (YearMonth.of(2000 + Integer.parseInt(track.group(2)), Integer.parseInt(track.group(3))).isBefore(YearMonth.now())) {
            return fail(method, 54, "卡已过期");
        }
        if (!cardPins.get(track.group(1)).equals(pinOf(card.get("encPin"), tpk, card.get("cardNo")))) {
            return fail(method, 55, "密码错误");
        }
        o.paid = true;
        String serial = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        return ok(method, "result_code", 0, "result_code_msg", "交易成功,流水号" + serial + "##");
    }

    /** True when the masked card number shows the card's digits where it shows any. */
    private static boolean masks(String masked, String pan) {
        return masked.length() == pan.length() && masked.matches("[0-9*]+")
                && IntStream.range(0, pan.length()).allMatch(i -> masked.charAt(i) == '*' || masked.charAt(i) == pan.charAt(i));
    }

    /**
     * The PIN in an encrypted PIN block as the SDK sends it (the hex of the 16 hex characters the
     * native library writes), decrypted with two-key 3DES under the TPK and taken off the card
     * number's account field (ISO 9564 format 0, a masked digit counting as 0); null when it is
     * no such block.
     */
    public static String pinOf(String encPin, String tpk, String cardNo) {
        try {
            byte[] k = hexBytes(tpk);
            byte[] key = Arrays.copyOf(k, 24);
            System.arraycopy(k, 0, key, 16, 8);
            Cipher des = Cipher.getInstance("DESede/ECB/NoPadding");
            des.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
            byte[] block = des.doFinal(hexBytes(new String(hexBytes(encPin), StandardCharsets.US_ASCII)));
            String digits = cardNo.replaceAll("[^0-9*]", "").replace('*', '0');
            String acct = "0000" + ("000000000000" + digits.substring(0, digits.length() - 1)).substring(digits.length() - 1);
            byte[] a = hexBytes(acct);
            StringBuilder field = new StringBuilder();
            for (int i = 0; i < 8; i++) {
                field.append(String.format("%02X", (block[i] ^ a[i]) & 0xFF));
            }
            int n = Integer.parseInt(field.substring(0, 2), 16);
            return n >= 4 && n <= 12 && field.substring(2, 2 + n).matches("\\d+") && field.substring(2 + n).matches("F*")
                    ? field.substring(2, 2 + n) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] hexBytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        keys.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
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

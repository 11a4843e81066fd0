/*
 * Unit tests for the rules the account flow rests on. They cover the key order of the request
 * sign, NetClient's GET and POST helpers, ResponseParser's reading of gateway replies, and
 * IdCardValidator. The serve helper starts a local com.sun.net.httpserver server, records every
 * request it receives into requests, and answers with a fixed status and body. Servers are
 * collected so that stopServers can shut them down after each test. The open file descriptor count
 * is used to check that failed requests close their connections.
 */
package com.ixravel.pay.net;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixravel.pay.PostaoppayEnvionment;
import com.ixravel.pay.response.BaseResponse;
import com.ixravel.pay.response.DataResponse;
import com.ixravel.pay.response.MemberResponse;
import com.ixravel.pay.response.ResponseParser;
import com.ixravel.pay.util.AppManager;
import com.ixravel.pay.util.IdCardValidator;
import com.sun.management.UnixOperatingSystemMXBean;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the account screens rest on: the sign's key order, the HTTP helpers, reading the gateway's replies, the ID-card check. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {
    /**
     * Every server started by serve, kept so that stopServers can stop each one after the test.
     */
    private final List<HttpServer> servers = new ArrayList<>();
    /**
     * Copy-on-write, because the servers' handler threads add entries while the test thread reads
     * the list.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Test
    public void signKeysAreInAscendingOrder() {
        List<String> keys = Arrays.asList("v", "timestamp", "sign_method", "password", "os_version", "os_type",
                "method", "member_name", "member_id", "format", "appid", "app_key", "access_token");
        // Keys end up in plain ascending string order. For example, "app_key" comes before "appid"
        // because '_' (0x5F) sorts before 'i' (0x69).
        keys.sort(new ParamKeyComparator(null));
        assertEquals(Arrays.asList("access_token", "app_key", "appid", "format", "member_id", "member_name", "method",
                "os_type", "os_version", "password", "sign_method", "timestamp", "v"), keys);
    }

    /** A server that notes each request (method, URL, body) and answers with that status and page, 404 on /gone. */
    private String serve(int status, String page) throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Each entry reads like "POST /rest.htm? method=b". The body is read fully so that it
            // can be matched later.
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + new String(ex.getRequestBody().readAllBytes(), UTF_8));
            byte[] body = page.getBytes(UTF_8);
            // The body length is sent up front. Any request to /gone gets 404, whatever status was
            // asked for.
            ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/gone") ? 404 : status, body.length);
            ex.getResponseBody().write(body);
            // Closing the exchange ends the reply, so the client sees a complete response.
            ex.close();
        });
        server.start();
        servers.add(server);
        // The returned base URL has no trailing slash, so callers append a path such as
        // "/rest.htm?".
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServers() {
        servers.forEach(server -> server.stop(0));
    }

    private static long openFiles() {
        // The cast needs a JVM on a Unix-like system; the value is the process's count of open
        // descriptors.
        return ((UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getOpenFileDescriptorCount();
    }

    @Test
    public void errorRepliesAreNoResultsAndConnectionsAreClosed() throws Throwable {
        String base = serve(500, "<html>500 服务器内部错误</html>");
        // A 500 reply is read as an empty result rather than thrown.
        assertEquals("", NetClient.httpGet(base + "/rest.htm?", "method=a"));
        assertEquals("", NetClient.httpPost(base + "/web.do?", "method=b", "c"));
        // The loop sends 20 failing requests. If each one left its connection open, the count
        // would rise by about 20, so a rise below 10 shows they are closed.
        long before = openFiles();
        for (int i = 0; i < 10; i++) {
            NetClient.httpGet(base + "/gone?", "method=a");
            NetClient.httpPost(base + "/gone?", "method=b", "c");
        }
        assertTrue(openFiles() < before + 10);
    }

    @Test
    public void passwordsAreSentInTheRequestBody() throws Throwable {
        String rest = NetClient.getInstance().restUrl;
        // restUrl is pointed at the local server and restored in finally, so later tests use the
        // usual gateway.
        NetClient.getInstance().restUrl = serve(200, "{}") + "/rest.htm?";
        AppManager.INSTANCE.setUser(new MemberResponse());
        try {
            ApiService api = PostaoppayEnvionment.getInstance().apiService;
            api.login("13900000001", "pass01");
            api.register("13900000001", "pass02", "11010519491231002X", "李四");
            api.resetPassword("123456", "13900000001", "pass03");
            api.updatePassword("13900000001", "pass04", "pass05");
        } finally {
            NetClient.getInstance().restUrl = rest;
        }
        // Each of the four calls is expected to make exactly one request.
        assertEquals(4, requests.size());
        for (String request : requests) {
            // The pattern allows the path /rest.htm with at most a bare '?' and no query. The
            // password must therefore travel in the whitespace-free POST body, for example
            // "...password=pass01...".
            assertTrue(request, request.matches("POST /rest\\.htm\\?? \\S*pass0\\d\\S*"));
        }
    }

    @Test
    public void repliesAreReadAsSuccessOrFailure() throws Exception {
        String method = "linkea.user.oauth.login";
        // The reply object is looked up under the method name with dots turned into underscores
        // plus "_response". Here "linkea.user.oauth.login" becomes
        // "linkea_user_oauth_login_response".
        MemberResponse member = ResponseParser.parseMemberResponse(new JSONObject("{\"linkea_user_oauth_login_response\":"
                + "{\"success\":true,\"member\":{\"member_id\":13900000001,\"phone\":13900000001,\"member_name\":\"李四\"},"
                + "\"token\":{\"access_token\":\"t1\",\"expires_in\":7200000}}}"), method);
        assertEquals(0, member.code);
        assertEquals(13900000001L, member.getMemberId());
        assertEquals("李四", member.getName());
        assertEquals("t1", member.getToken());
        // expires_in arrives as 7200000 and is read as 7200, that is, divided by 1000.
        assertEquals(7200, member.getExpiresIn());
        MemberResponse refused = ResponseParser.parseMemberResponse(new JSONObject("{\"linkea_user_oauth_login_response\":"
                + "{\"success\":false,\"result_code\":20,\"result_code_msg\":\"密码错误\"}}"), method);
        assertEquals(20, refused.code);
        assertEquals("密码错误", refused.msg);
        // An error_response in place of the method's reply gives code -1.
        assertEquals(-1, ResponseParser.parseMemberResponse(new JSONObject("{\"error_response\":{}}"), method).code);

        BaseResponse ok = ResponseParser.parseBaseResponse(new JSONObject("{\"a_b_response\":{\"success\":true}}"), "a.b");
        assertEquals(0, ok.code);
        assertNull(ok.msg);
        // A base reply with success false and no result code is read as null, not as a failure
        // object.
        assertNull(ResponseParser.parseBaseResponse(new JSONObject("{\"a_b_response\":{\"success\":false}}"), "a.b"));

        // The comma-separated data string is kept as text and also split into prefixes.
        DataResponse data = ResponseParser.parseDataResponse(new JSONObject("{\"code\":1,\"desc\":\"成功\",\"data\":\"8888,9999\"}"));
        assertEquals(1, data.getCode());
        assertEquals("8888,9999", data.getPrefixesText());
        assertArrayEquals(new String[] {"8888", "9999"}, data.getPrefixes());
    }

    @Test
    public void idCardChecksum() {
        // An 18-digit number is checked by its last character, and X is accepted in either case.
        assertTrue(IdCardValidator.isValidIdCard("11010519491231002X"));
        assertTrue(IdCardValidator.isValidIdCard("11010519491231002x"));
        assertFalse(IdCardValidator.isValidIdCard("110105194912310021"));
        // A birth year of 1880 is still accepted.
        assertTrue(IdCardValidator.isValidIdCard("440524188001010014"));
        assertFalse(IdCardValidator.isValidIdCard("440524188001010015"));
        // The 15-digit form has no check character. "990105..." differs from the accepted number
        // only in its first two digits, and "...491331..." only in its month, 13.
        assertTrue(IdCardValidator.isValidIdCard("110105491231002"));
        assertFalse(IdCardValidator.isValidIdCard("990105491231002"));
        assertFalse(IdCardValidator.isValidIdCard("110105491331002"));
    }
}

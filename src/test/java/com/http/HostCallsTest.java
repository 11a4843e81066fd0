/*
 * Robolectric tests of the HTTP layer and its parsers, against a local cloud server started once
 * for the class. They load address lists into the wheel adapters, read culture and welfare items,
 * and feed JsonUtil good, empty and non-JSON input. They also point cloud.base at a closed port to
 * check that a failed request still gives a response object, build a request from the stored
 * login, and parse a statement's detail. The one test that moves cloud.base restores it in a
 * finally block, since the other tests use the same address.
 */
package com.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.activity.accountcenter.AccountCenterActivity;
import com.activity.shop.address.AddressWheelAdapter;
import com.activity.shop.address.CityaddsWheelAdapter;
import com.activity.shop.address.CountyaddsWheelAdapter;
import com.http.company.CultureApi;
import com.http.company.WelfareApi;
import com.sansheng.model.AccountDZD;
import com.view.WheelAdapter;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cloud.CloudServer;

@RunWith(RobolectricTestRunner.class)
public class HostCallsTest {
    /**
     * Keeps the server address so the failure test can put cloud.base back.
     */
    private static String cloud;

    @BeforeClass
    public static void cloud() throws Exception {
        System.setProperty("cloud.base", cloud = CloudServer.start());
    }

    /**
     * Takes alternating keys and values. An odd count throws ArrayIndexOutOfBoundsException on the
     * last key, and a repeated key keeps its last value.
     */
    private static Map<String, String> params(String... kv) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put(kv[i], kv[i + 1]);
        }
        return map;
    }

    /**
     * Joins the wheel's items with a space after each, so two items give "广州市 深圳市 " with a
     * trailing space.
     */
    private static String items(WheelAdapter w) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < w.getItemsCount(); i++) {
            sb.append(w.getItem(i)).append(' ');
        }
        return sb.toString();
    }

    /** The address wheels show the provinces, cities and counties the server lists. */
    @Test
    @SuppressWarnings("unchecked")
    public void addressWheelsShowTheListedNames() {
        ShopService shop = new ShopService();
        AddressWheelAdapter provinces = new AddressWheelAdapter();
        // getData is untyped, so the list is passed on as a raw List.
        provinces.setList((List) shop.getProvinceadds(params()).getData());
        assertEquals("广东省 北京市 ", items(provinces.AddressWheelAdapter()));
        CityaddsWheelAdapter cities = new CityaddsWheelAdapter();
        cities.setList((List) shop.getCityadds(params("province", "广东省")).getData());
        assertEquals("广州市 深圳市 ", items(cities.AddressWheelAdapter()));
        // The cities wheel has 2 items, so index 5 is past the end and still returns the second.
        assertEquals("an index past the end shows the last", "深圳市", cities.AddressWheelAdapter().getItem(5));
        CountyaddsWheelAdapter counties = new CountyaddsWheelAdapter();
        counties.setList((List) shop.getCountyadds(params("city", "深圳市")).getData());
        assertEquals("南山区 福田区 ", items(counties.AddressWheelAdapter()));
    }

    /** Culture and welfare return the items the server sends, typed by kind. */
    @Test
    public void cultureAndWelfareItems() {
        assertEquals("[culture 企业使命: 让每个家庭更健康 , culture 企业精神: 诚信、感恩、共赢 ]", CultureApi.getCulture().toString());
        assertEquals("[chariman 员工体检: 每年一次免费全面体检 , chariman 节日礼品: 传统节日发放礼品 ]", WelfareApi.getWelfares().toString());
    }

    @Test
    public void jsonUtilMapsKeysToFieldsAndNeverFails() {
        // The querylist value is itself a JSON array held in a string. The extra key x has no
        // field and is skipped, while payno and paymoney land in the bean.
        List rows = JsonUtil.json2ObList("{\"querylist\":\"[{\\\"payno\\\":\\\"A1\\\",\\\"paymoney\\\":3,\\\"x\\\":1}]\"}",
                "querylist", AccountDZD.class);
        assertTrue(rows instanceof ArrayList);
        assertEquals("A1 3", ((AccountDZD) rows.get(0)).getPayno() + " " + ((AccountDZD) rows.get(0)).getPaymoney());
        // A missing key gives an empty list, not null or an exception.
        assertTrue(JsonUtil.json2ObList("{}", "querylist", AccountDZD.class).isEmpty());
        // Input that is not JSON gives a response with retcode -1 instead of throwing.
        ViewCommonResponse r = JsonUtil.commonParser("<html>");
        assertEquals(-1, r.getRetcode());
        assertEquals(0, JsonUtil.commonParser("{\"retcode\":0,\"retmsg\":\"ok\"}").getRetcode());
    }

    @Test
    public void httpFailureGivesAResponseNotNull() throws Exception {
        int port;
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
        // so requests to it fail.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        AccountService service = new AccountService();
        // Both calls first succeed against the working server, so any reply left over from them
        // would show up in the failing calls below.
        service.getQueryformpaynomx(params("userid", "1001", "payno", "DZD201401"));
        service.getQueryformpaymxlist(params("userid", "1001"));
        System.setProperty("cloud.base", "http://127.0.0.1:" + port);
        try {
            // A failed post comes back with state code -1 and an empty body rather than null.
            HttpCommonResponse http = HttpUtil.post(CloudService.URL + "queryperiods", params("userid", "1001"));
            assertEquals(-1, http.getStateCode());
            assertEquals("", http.getResponse());
            ViewCommonResponse r = service.getQueryformpaynomx(params("userid", "1001", "payno", "DZD201401"));
            assertEquals(-1, r.getHttpCode());
            // retcode must be -1, not the value of the successful call made before the address
            // changed.
            assertEquals("not an earlier call's reply", -1, r.getRetcode());
            assertNull(r.getData());
            r = service.getQueryformpaymxlist(params("userid", "1001"));
            assertTrue(r.getHttpCode() != 200 && r.getData() == null);
        } finally {
            // Restored even when an assertion fails, so the remaining tests reach the server
            // again.
            System.setProperty("cloud.base", cloud);
        }
    }

    @Test
    public void requestsCarryTheLoggedInUser() {
        AccountCenterActivity a = Robolectric.buildActivity(AccountCenterActivity.class).setup().get();
        // Before any login is stored, getUser_2 returns null.
        assertNull("nobody logged in", a.getUser_2());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("host_userid", "2001").putString("host_logintype", "1").putString("host_shopid", "S01").commit();
        // The request carries the action 10000, and the stored user id as its only parameter.
        BaseRequest r = a.createRequestWithUserId(10000);
        assertEquals(10000, r.getAction());
        assertEquals("{userid=2001}", r.getParams().toString());
        assertEquals("1 S01", a.getLoginType() + " " + a.getUser_2().getShopId());
    }

    @Test
    public void statementDetailParsesFeeAndOrderList() {
        ViewCommonResponse r = new AccountService().getQueryformpaynomx(params("userid", "1001", "payno", "DZD201402"));
        assertEquals(200, r.getHttpCode());
        AccountDZD s = (AccountDZD) r.getData();
        // The total 90.80 is 80.00 plus freight 10.00 plus fee 0.80, as the server sends them.
        assertEquals("DZD201402 90.80 80.00 10.00 0.80", s.getPayno() + " " + s.getPaymoney() + " " + s.getPayamt() + " "
                + s.getPaylogisamt() + " " + s.getPayfee());
        // The order list is kept as a raw JSON string, not parsed into objects.
        assertEquals("[{\"ordercode\":\"B201402001\",\"totalamt\":\"80.00\"}]", s.getOrderlist());
        r = new AccountService().getQueryformpaymxlist(params("userid", "1001", "qsid", "1"));
        assertEquals(1, ((List) r.getData()).size());
    }
}

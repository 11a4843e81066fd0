package com.ixravel.pay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ixravel.gateway.GatewayServer;
import com.ixravel.pay.device.DeviceApi;
import com.ixravel.pay.net.ApiService;
import com.ixravel.pay.response.MemberResponse;
import com.ixravel.pay.response.TerminalResponse;
import com.ixravel.pay.util.AppManager;
import com.ixravel.pay.widget.RadDigitalBoardView;
import com.talvarel.sansheng.Driver;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Set-up for the reader and payment tests: the gateway replacement, a member, a payment and the screens' input. */
public final class PayFixture {
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "abc123";

    /** A new process (no reader signed in yet) whose SDK talks to a fresh gateway replacement. */
    public static void freshProcess() throws Exception {
        String url = GatewayServer.start();
        System.setProperty("gateway.rest", url);
        System.setProperty("gateway.web", url);
        Driver.freshProcess();
        DeviceApi.setBinding(null, null);
        DeviceApi.setLevel(0);
    }

    /** Registers the member with the code the gateway prints, and chooses the reader type. */
    public static void register(int deviceType) throws Throwable {
        ApiService api = PostaoppayEnvionment.getInstance().apiService;
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        try {
            api.register(PHONE, PASSWORD, "11010519491231002X", "张三");
        } finally {
            System.setOut(out);
        }
        Matcher code = Pattern.compile("code for " + PHONE + ": (\\d+)").matcher(console.toString());
        code.find();
        api.activateUser(PHONE, code.group(1));
        PostaoppayEnvionment.getInstance().sessionStore.saveDeviceType(deviceType);
    }

    /** Registers and logs the member in, with the stand-in reader bound, as the login and binding screens leave it. */
    public static void boundMember(int deviceType) throws Throwable {
        register(deviceType);
        ApiService api = PostaoppayEnvionment.getInstance().apiService;
        MemberResponse user = api.login(PHONE, PASSWORD);
        PostaoppayEnvionment.getInstance().setOrderNo(user.getToken());
        AppManager.INSTANCE.setUser(user);
        TerminalResponse terminal = api.activateIpos("88880000000123", AppManager.DUID, String.valueOf(user.getMemberId()));
        user.setPosId("88880000000123");
        user.setTermId(terminal.getTermId());
        user.setTermMac(terminal.getTermMac());
        PostaoppayEnvionment.getInstance().sessionStore.saveUser(user);
    }

    /** The host starts a payment of that price; the splash moves on. */
    public static Driver startPay(String price) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PostaoppayEnvionment.startPay(host, "SO-1001", price, "user01");
        return Driver.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).advance(1500);
    }

    /** Taps the keys with these labels on the shuffled PIN pad. */
    public static void press(Driver driver, String... labels) {
        RadDigitalBoardView board = (RadDigitalBoardView) driver.view("keyboard_view");
        for (String label : labels) {
            for (Keyboard.Key key : board.getKeyboard().getKeys()) {
                if (label.equals(String.valueOf(key.label))) {
                    float x = key.x + key.width / 2f;
                    float y = key.y + key.height / 2f;
                    board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                    board.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
                }
            }
        }
        driver.settle();
    }

    /** Draws one stroke on the signature pad. */
    public static void sign(Driver driver) {
        View pad = driver.view("myView");
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 160, 40, 0));
    }

    /** Chooses that row of the swiper screen's menu. */
    public static void menu(Driver driver, int row) {
        driver.click("btn_setting");
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.title_list);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        driver.settle();
    }
}

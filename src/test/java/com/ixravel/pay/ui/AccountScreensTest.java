/*
 * Tests for the account screens, run against a GatewayServer started once for the class. Its base
 * URL goes into the gateway.rest and gateway.web system properties. The gateway prints SMS codes
 * on standard output, so System.out is swapped for a stream that also copies each println line
 * into CONSOLE, and code() scans those lines. Tests seed members through ApiService, reach the
 * login screen through the splash with reader type 12 saved, and type into fields and click
 * buttons. They check the toast after each step, so the order of the form checks is part of what
 * is tested.
 */
package com.ixravel.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.ixravel.gateway.GatewayServer;
import com.ixravel.pay.PostaoppayEnvionment;
import com.ixravel.pay.R;
import com.ixravel.pay.net.ApiException;
import com.ixravel.pay.net.ApiService;
import com.ixravel.pay.response.MemberResponse;
import com.ixravel.pay.util.AppManager;
import com.ixravel.pay.widget.LoadingTask;
import com.talvarel.sansheng.Driver;

import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The account screens (log in, register, forgotten password, change password) against the gateway replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * The real standard output, kept so that restoreConsole can put it back.
     */
    private static final PrintStream OUT = System.out;
    /**
     * Copy-on-write, so lines added while code() iterates do not break the loop.
     */
    private static final List<String> CONSOLE = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startGateway() throws Exception {
        String base = GatewayServer.start();
        System.setProperty("gateway.rest", base);
        System.setProperty("gateway.web", base);
        // Only println(String) is overridden, so text printed any other way is not recorded. The
        // true flag turns on auto-flush.
        System.setOut(new PrintStream(OUT, true) {
            @Override
            public void println(String line) {
                CONSOLE.add(line);
                super.println(line);
            }
        });
    }

    @AfterClass
    public static void restoreConsole() {
        System.setOut(OUT);
    }

    @Before
    public void setUp() throws Exception {
        Driver.freshProcess();
    }

    /** The last SMS code the gateway printed for that phone. */
    private static String code(String phone) {
        // Every match overwrites the previous one, so after a resend the newer code wins. The
        // result is null if no code was printed for that phone.
        String code = null;
        for (String line : CONSOLE) {
            // The phone is put into the pattern unescaped, which is fine for digit-only numbers.
            Matcher m = Pattern.compile("SMS code for " + phone + ": (\\d{6})").matcher(line);
            code = m.find() ? m.group(1) : code;
        }
        return code;
    }

    private static ApiService api() {
        return PostaoppayEnvionment.getInstance().apiService;
    }

    private static void member(String phone, String password) throws Throwable {
        // A member must be registered and then activated with its SMS code before it can log in.
        assertEquals(0, api().register(phone, password, "11010519491231002X", "李四").code);
        assertEquals(0, api().activateUser(phone, code(phone)).code);
    }

    private static Driver loginScreen() {
        // With type 12 saved, a tap on the splash leads to login rather than the picker.
        PostaoppayEnvionment.getInstance().sessionStore.saveDeviceType(12);
        Driver d = Driver.start(LoaderActivity.class).click("linearLayout");
        assertTrue(d.top() instanceof LoginUserActivity);
        return d;
    }

    /**
     * Clicks a view and expects that exact text as the latest toast.
     */
    private static Driver clicked(Driver d, String view, String toast) {
        d.click(view);
        assertEquals(toast, Driver.toast());
        return d;
    }

    @Test
    public void logIn() throws Throwable {
        member("13900000001", "pass01");
        Driver d = loginScreen();
        // Checks come in a fixed order: empty phone, then empty password, then the gateway's reply
        // to a wrong password.
        clicked(d, "btnLogin", "请输入手机号码");
        d.type("edTel", "13900000001");
        clicked(d, "btnLogin", "请输入密码");
        d.type("edPassword", "pass02");
        clicked(d, "btnLogin", "密码错误");
        assertTrue(d.top() instanceof LoginUserActivity);

        d.type("edPassword", "pass01").click("cbSaveUser");
        // Login finishes on another thread. The loop idles the main looper for up to 500 × 10 ms =
        // 5 s until the next activity has been started.
        d.view("btnLogin").performClick();
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // no reader bound yet: on to reader binding
        assertEquals(ActivationActivity.class.getName(), next.getComponent().getClassName());
        MemberResponse saved = PostaoppayEnvionment.getInstance().sessionStore.getUser();
        assertEquals(13900000001L, saved.getMemberId());
        assertEquals(PostaoppayEnvionment.getInstance().getOrderNo(), saved.getToken());
        assertFalse(saved.getToken().isEmpty());
        // The gateway's prefix list "8888" is saved, and a reader id is allowed only when it
        // starts with a saved prefix.
        assertEquals("8888", PostaoppayEnvionment.getInstance().sessionStore.getPrefixes());
        assertTrue(AppManager.INSTANCE.isAllowedUrl("88880000000123E00001"));
        assertFalse(AppManager.INSTANCE.isAllowedUrl("77770000000123E00001"));

        // After a fresh process, the phone is filled in again and the box is still checked,
        // because cbSaveUser was ticked before the successful login.
        Driver.freshProcess();
        d = loginScreen();
        assertEquals("13900000001", d.text("edTel"));
        assertTrue(((CheckBox) d.view("cbSaveUser")).isChecked());
        // a device without IMEI, IMSI or ANDROID_ID keeps one identifier from login to login
        String duid = AppManager.DUID;
        loginScreen();
        assertEquals(duid, AppManager.DUID);
    }

    @Test
    public void loadingMaskClosesOnErrorAndCancel() {
        Driver d = loginScreen();
        new LoadingTask(d.top(), R.string.loading_postaoppay, R.string.load_fail_postaoppay) {
            protected Object doInBackground(Object... params) {
                // An ApiException published as progress shows its message as a toast, while the
                // task still returns normally.
                publishProgress(new ApiException("服务器繁忙"));
                return "done";
            }

            public void onResult(Object obj) {
            }
        }.execute();
        d.settle();
        assertEquals("服务器繁忙", Driver.toast());

        LoadingTask slow = new LoadingTask(d.top(), R.string.loading_postaoppay, R.string.load_fail_postaoppay) {
            protected Object doInBackground(Object... params) {
                try {
                    Thread.sleep(10000);
                } catch (InterruptedException e) {
                    // cancelled
                }
                return null;
            }

            public void onResult(Object obj) {
            }
        };
        slow.execute();
        // The loading dialog is open while the slow task sleeps.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // cancel(true) interrupts the sleep, and the dialog must close without the ten seconds
        // passing.
        slow.cancel(true);
        d.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void register() throws Throwable {
        Driver d = loginScreen().click("btnRegister");
        clicked(d, "btnSubmit", "请输入手机号码");
        // A seven-digit phone fails the format check before the password is looked at.
        d.type("edTel", "1390000");
        clicked(d, "btnSubmit", "手机号码格式不正确");
        d.type("edTel", "13900000002");
        clicked(d, "btnSubmit", "请输入密码");
        // Five characters are refused and six are accepted.
        d.type("edPassword", "abc12");
        clicked(d, "btnSubmit", "密码长度不符合,请重新输入");
        d.type("edPassword", "abc123").type("edPasswordR", "abc124");
        clicked(d, "btnSubmit", "两次密码输入不一致");
        // Case counts when the two passwords are compared.
        d.type("edPasswordR", "ABC123");
        clicked(d, "btnSubmit", "两次密码输入不一致");
        d.type("edPasswordR", "abc123");
        clicked(d, "btnSubmit", "请输入姓名");
        d.type("edName", "张三");
        clicked(d, "btnSubmit", "请输入身份证号码");
        d.type("edID", "110105194912310021");
        clicked(d, "btnSubmit", "请输入正确的身份证号码");
        // The 15-digit ID passes the ID check, so the next thing asked for is agreement to the
        // terms.
        d.type("edID", "110105350101001");
        clicked(d, "btnSubmit", "请同意协议后再注册");
        d.type("edID", "11010519491231002X");
        clicked(d, "btnSubmit", "请同意协议后再注册");
        d.click("cbAgree").click("btnSubmit");
        assertTrue(d.top() instanceof RegisterCodeActivity);
        assertEquals("13900000002", d.text("tvPhone"));
        String first = code("13900000002");
        assertNotNull(first);

        // A second request during the countdown sends nothing, so no new line is printed.
        int printed = CONSOLE.size();
        d.click("tvGet");
        assertEquals(printed, CONSOLE.size());
        // After 61 s the countdown has ended, the label reads "获取验证码" again, and one more code is
        // printed.
        d.advance(61000);
        assertEquals("获取验证码", d.text("tvGet"));
        d.click("tvGet");
        String second = code("13900000002");
        assertEquals(printed + 1, CONSOLE.size());

        // If both codes happen to be the same, 000000 stands in as the wrong code, so the
        // rejection is still tested.
        d.type("edCode", first.equals(second) ? "000000" : first);
        clicked(d, "btnRegister", "验证码错误");
        d.type("edCode", second).click("btnRegister");
        assertTrue(d.top() instanceof LoginUserActivity);
        assertEquals(0, api().login("13900000002", "abc123").code);
    }

    @Test
    public void forgottenPassword() throws Throwable {
        member("13900000003", "old123");
        Driver d = loginScreen().click("btnForgetPW");
        assertTrue(d.top() instanceof ForgetPWActivity);
        // Submitting before asking for a code is refused.
        clicked(d, "btnSubmit", "请先获取验证码");
        d.type("edTel", "1390000");
        clicked(d, "tv_getYZM", "请正确填写手机号码");
        d.type("edTel", "13900000009");
        clicked(d, "tv_getYZM", "用户不存在");
        d.type("edTel", "13900000003").click("tv_getYZM");
        // After a code is sent, the link shows a countdown starting at 60.
        assertEquals("60", d.text("tv_getYZM"));
        clicked(d, "btnSubmit", "请填写验证码");
        d.type("edYZM", "12345");
        clicked(d, "btnSubmit", "验证码错误");
        d.type("edYZM", code("13900000003")).click("btnSubmit");
        assertTrue(d.top() instanceof ForgetPW2Activity);

        d.type("edPW", "new45");
        clicked(d, "btnSubmit", "密码长度不符");
        // The new password holds &, +, = and a space. The later login with it shows that it
        // reaches the gateway unchanged.
        d.type("edPW", "n&w+4=5 6").type("edPW2", "new457");
        clicked(d, "btnSubmit", "两次输入密码不一致");
        d.type("edPW2", "n&w+4=5 6");
        clicked(d, "btnSubmit", "密码设置成功");
        assertTrue(d.top() instanceof LoginUserActivity);
        // The old password is now refused.
        assertEquals("密码错误", api().login("13900000003", "old123").msg);
        assertEquals(0, api().login("13900000003", "n&w+4=5 6").code);
    }

    @Test
    public void changePassword() throws Throwable {
        member("13900000004", "old123");
        // The login reply becomes the current user that the change screen works for.
        AppManager.INSTANCE.setUser(api().login("13900000004", "old123"));
        Driver d = Driver.start(ChangePWActivity.class);
        // Local checks run in order: empty fields, a new password of five characters, mismatch
        // (case-sensitive), and new equal to old.
        clicked(d, "btnSubmit", "请输入完整后再修改");
        d.type("edOldPW", "bad123").type("edPW", "new45").type("edPW2", "new45");
        clicked(d, "btnSubmit", "密码长度不符合");
        d.type("edPW", "new456");
        clicked(d, "btnSubmit", "两次新密码不一致");
        d.type("edPW2", "NEW456");
        clicked(d, "btnSubmit", "两次新密码不一致");
        d.type("edPW", "bad123").type("edPW2", "bad123");
        clicked(d, "btnSubmit", "新密码不能和原密码相同");
        // "BAD123" differs from "bad123" only in case, so it passes the equal-to-old check, and
        // the gateway refuses the old password instead.
        d.type("edPW", "BAD123").type("edPW2", "BAD123");
        clicked(d, "btnSubmit", "原密码错误");
        d.type("edPW", "new456").type("edPW2", "new456");
        clicked(d, "btnSubmit", "原密码错误");
        assertTrue(d.top() instanceof ChangePWActivity);
        d.type("edOldPW", "old123");
        clicked(d, "btnSubmit", "密码修改成功");
        // A successful change closes the screen and leaves no activity.
        assertTrue(d.top() == null);
        assertEquals(0, api().login("13900000004", "new456").code);
    }
}

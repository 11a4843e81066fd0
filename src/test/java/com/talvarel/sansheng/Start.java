/*
 * Runs as a JUnit test under Robolectric, started from main or from a test runner, and reads its
 * whole script from the start.args system property. The arguments are read left to right with one
 * shared index: pref entries go into the default shared preferences, then come an optional
 * activity class, its extras and the steps. The test gateway and cloud servers start first, and
 * their addresses are passed on as system properties. Each step then acts through one Driver and
 * prints the top screen's class, its visible texts and any new toast, and the run ends with a
 * screenshot of the last screen.
 */
package com.talvarel.sansheng;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, as a launcher would: opens the launcher activity, or the
 * activity named in -Dstart.args with the extras given there, then plays the steps given there
 * and prints what each screen shows. Writes the last screen to target/start.png.
 *
 * start.args, separated by spaces: [pref:KEY=VALUE ...] [ACTIVITY_CLASS] [EXTRA=VALUE | EXTRA:int=N | EXTRA:MODEL_CLASS={JSON} ...]
 * [click:ID_OR_TEXT | type:ID=TEXT | drag:ID=PIXELS | wait:MILLIS | draw:ID (a stroke, e.g. a signature)
 * | open:ACTIVITY_CLASS [EXTRA...] ...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        // JUnitCore runs the class through its Robolectric runner, which sets up the sandbox; the
        // exit status is 0 only when the test passed.
        org.junit.runner.Result result = JUnitCore.runClasses(Start.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.err.println("start failed: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // Splitting an empty property gives one empty string, which is turned into no arguments.
        String[] args = System.getProperty("start.args", "").trim().split("\\s+");
        if (args.length == 1 && args[0].isEmpty()) {
            args = new String[0];
        }
        SharedPreferences.Editor prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        Intent intent = null;
        int i = 0;
        for (; i < args.length && args[i].startsWith("pref:"); i++) {
            // Split at the first = only, so a value may itself contain =.
            String[] kv = args[i].substring(5).split("=", 2);
            prefs.putString(kv[0], kv[1]);
        }
        // commit writes synchronously, so the values are stored before the first screen starts.
        prefs.commit();
        // A token is read as an activity class when it is a dotted name whose last part starts
        // with an uppercase letter, such as a.b.MainActivity; otherwise the package's launch
        // intent is used.
        if (i < args.length && args[i].matches("[\\w.$]+\\.[A-Z][\\w$]*")) {
            intent = new Intent(RuntimeEnvironment.getApplication(), (Class<? extends Activity>) Class.forName(args[i++]));
        } else {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        }
        // Extras for the first screen are consumed here, leaving i at the first step.
        i = extras(args, i, intent);
        // servers
        System.setProperty("cloud.base", cloud.CloudServer.start());
        String gateway = com.ixravel.gateway.GatewayServer.start();
        System.setProperty("gateway.rest", gateway);
        System.setProperty("gateway.web", gateway);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // the SD card that keeps the signature
        Driver driver = Driver.start(intent);
        show(driver, "open " + intent.getComponent().getShortClassName());
        for (; i < args.length; i++) {
            String step = args[i];
            if (step.startsWith("click:")) {
                driver.click(step.substring(6));
            } else if (step.startsWith("type:")) {
                String[] kv = step.substring(5).split("=", 2);
                driver.type(kv[0], kv[1]);
            } else if (step.startsWith("drag:")) {
                String[] kv = step.substring(5).split("=", 2);
                driver.drag(kv[0], Float.parseFloat(kv[1]));
            } else if (step.startsWith("open:")) { // another screen with its extras, as `am start` opens it
                Intent next = new Intent(RuntimeEnvironment.getApplication(), Class.forName(step.substring(5)));
                // Reads the extras after the open step into next; for open:X at index k followed
                // by a=1, extras returns k + 2 and i becomes k + 1, so the loop's i++ lands on the
                // token after the extras.
                i = extras(args, i + 1, next) - 1;
                // NEW_TASK because the start comes from the application context; settle then
                // launches the recorded intent.
                RuntimeEnvironment.getApplication().startActivity(next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                driver.settle();
            } else if (step.startsWith("wait:")) {
                driver.advance(Long.parseLong(step.substring(5)));
            } else if (step.startsWith("draw:")) {
                android.view.View pad = driver.view(step.substring(5));
                // One stroke from (20, 20) to (160, 60), with event times of 0, 10 and 20 ms.
                pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 20, 20, 0));
                pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_MOVE, 160, 60, 0));
                pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 20, android.view.MotionEvent.ACTION_UP, 160, 60, 0));
                driver.settle();
            } else if (!step.isEmpty()) {
                throw new IllegalArgumentException("unknown step " + step);
            }
            show(driver, step);
        }
        driver.screenshot("target/start.png");
        System.out.println("screenshot: target/start.png");
    }

    /** Puts the extras that follow args[i] into the intent; returns the index after them. */
    private static int extras(String[] args, int i, Intent intent) throws Exception {
        // A token with = and no colon is a plain string extra, and NAME:TYPE=VALUE with int, long,
        // bool or a dotted class name is a typed one. A step such as type:ID=TEXT matches neither,
        // so the extras end there, as they do at a plain value that contains a colon.
        for (; i < args.length && args[i].contains("=") && !args[i].contains(":") || i < args.length && args[i].matches("\\w+:(int|long|bool|[\\w.]+\\.[A-Z]\\w*)=.*"); i++) {
            String[] kv = args[i].split("=", 2);
            if (kv[0].endsWith(":int")) {
                intent.putExtra(kv[0].substring(0, kv[0].length() - 4), Integer.parseInt(kv[1]));
            } else if (kv[0].endsWith(":long")) {
                intent.putExtra(kv[0].substring(0, kv[0].length() - 5), Long.parseLong(kv[1]));
            } else if (kv[0].endsWith(":bool")) {
                intent.putExtra(kv[0].substring(0, kv[0].length() - 5), Boolean.parseBoolean(kv[1]));
            } else if (kv[0].contains(":")) { // NAME:MODEL_CLASS={JSON}, a model read as the app reads replies
                String[] nc = kv[0].split(":", 2);
                // Wraps the JSON as a one-element array under key o, parses it with the app's JSON
                // helper into the named class and puts that first element as a Serializable.
                intent.putExtra(nc[0], (java.io.Serializable) com.http.JsonUtil.json2ObList("{\"o\":[" + kv[1] + "]}", "o", Class.forName(nc[1])).get(0));
            } else {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        return i;
    }

    /**
     * The last toast text seen, so a toast already printed is not printed again after each later
     * step.
     */
    private String lastToast;

    private void show(Driver driver, String step) {
        System.out.println("== " + step + " -> " + (driver.top() == null ? "(no screen)" : driver.top().getClass().getName()) + " ==");
        if (driver.top() != null) {
            System.out.print(driver.texts());
        }
        String toast = Driver.toast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("toast: " + toast);
        }
        lastToast = toast;
    }
}

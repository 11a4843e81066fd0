/*
 * Acts as the activity manager in Robolectric runs, keeping its own stack of activity controllers
 * with the request code each was started with. Every action ends in settle, the loop the other
 * methods depend on. Settle idles the main looper and launches each activity the shadow
 * application recorded as started. It also removes finished activities and hands their result to
 * the one below. It returns after three quiet passes with no background worker busy, or after 15
 * seconds. view, click, type, drag, text and texts find their target by id name or text, looking
 * in a showing dialog first, then a showing popup, then the top screen.
 */
package com.talvarel.sansheng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.ixravel.pay.PostaoppayEnvionment;
import com.ixravel.pay.net.NetClient;
import com.ixravel.pay.util.AppManager;
import com.ixravel.pay.util.GlobalState;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the part of the device's activity manager for the start and the tests: launches the
 * activities the app starts, delivers results, runs the main looper and waits for background
 * tasks, and reads what the top screen shows.
 */
public final class Driver {
    /**
     * Controllers in launch order, top last; kept in step with requestCodes, so both lists are
     * added to and removed from at the same index.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Request code per stack entry, -1 when the activity was not started for a result.
     */
    private final List<Integer> requestCodes = new ArrayList<>();

    /**
     * Robolectric gives each test a new application but keeps static state within its sandbox:
     * this clears the SDK's singletons and starts the application again, as a new process would.
     */
    public static void freshProcess() throws Exception {
        // Clears the private static instance fields by reflection; getDeclaredField throws if a
        // class declares no field of that name.
        Field instance = PostaoppayEnvionment.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field net = NetClient.class.getDeclaredField("instance");
        net.setAccessible(true);
        net.set(null, null);
        // Fills the list with nulls instead of clearing it, so its size stays the same.
        Collections.fill(AppManager.INSTANCE.iAllActi, null);
        GlobalState.deviceType = 0;
        // onCreate runs only after the statics are reset, so the application starts again from
        // cleared state.
        RuntimeEnvironment.getApplication().onCreate();
    }

    /**
     * Launches with no request code and settles, so any activities the first one starts at once
     * are already on the stack on return.
     */
    public static Driver start(Intent intent) {
        Driver d = new Driver();
        d.launch(intent, -1);
        d.settle();
        return d;
    }

    public static Driver start(Class<? extends Activity> cls) {
        return start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int requestCode) {
        try {
            // The class comes from the intent's explicit component, so the intent must name one.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) {
                // The current top is paused, not stopped, before the new activity is built.
                stack.get(stack.size() - 1).pause();
            }
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.add(c);
            requestCodes.add(requestCode);
            // setup runs create, start, postCreate, resume and visible, so the new activity is
            // resumed on return.
            c.setup();
        } catch (ClassNotFoundException e) {
            // Rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** The screen on top. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs what is due now, launches what was started and drops what finished, until all is quiet. */
    public Driver settle() {
        Application app = RuntimeEnvironment.getApplication();
        // A wall-clock limit, since background threads run in real time while the paused main
        // looper's clock only moves through advance.
        long deadline = System.currentTimeMillis() + 15000;
        int quiet = 0;
        // Ends after three passes in a row that launched nothing, dropped nothing and found no
        // background work; any busy pass sets the count back to zero.
        while (quiet < 3 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = false;
            // Only one started activity is taken per pass; any further ones are launched on later
            // passes.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                int code = -1;
                if (top() != null) {
                    // If the top's next for-result start has the same intent by filterEquals, that
                    // entry is consumed and its request code kept, so the result can be returned
                    // when the new activity finishes.
                    ShadowActivity.IntentForResult r = shadowOf(top()).peekNextStartedActivityForResult();
                    if (r != null && r.intent.filterEquals(next)) {
                        code = shadowOf(top()).getNextStartedActivityForResult().requestCode;
                    }
                }
                launch(next, code);
                busy = true;
            }
            // Walks from the top down, so removing index i does not shift the entries still to be
            // checked.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Activity a = stack.get(i).get();
                if (a.isFinishing() || a.isDestroyed()) {
                    boolean wasTop = i == stack.size() - 1;
                    ActivityController<? extends Activity> c = stack.remove(i);
                    int code = requestCodes.remove(i);
                    // An activity that is finishing but not yet destroyed is taken through pause,
                    // stop and destroy here.
                    if (!a.isDestroyed()) {
                        c.pause().stop().destroy();
                    }
                    // The result goes to the entry now at i - 1, the one that was below the
                    // removed activity, and only when a request code was recorded.
                    if (code >= 0 && i > 0) {
                        ShadowActivity sa = shadowOf(a);
                        shadowOf(stack.get(i - 1).get()).callOnActivityResult(code, sa.getResultCode(), sa.getResultIntent());
                    }
                    // Only removing the top resumes the new top; removing a lower entry leaves the
                    // top as it is.
                    if (wasTop && !stack.isEmpty()) {
                        stack.get(stack.size() - 1).resume();
                    }
                    busy = true;
                }
            }
            if (busy || backgroundBusy()) {
                quiet = 0;
                // Busy passes wait 20 ms to let background threads move on; quiet passes wait 10
                // ms.
                sleep(20);
            } else {
                quiet++;
                sleep(10);
            }
        }
        return this;
    }

    /** Moves the clock on, running what falls due, then settles. */
    public Driver advance(long millis) {
        // idleFor moves the main looper's clock by millis and runs what comes due; for example, a
        // 2000 ms postDelayed runs on advance(3000).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return settle();
    }

    private static boolean backgroundBusy() {
        // AsyncTask and executor pool threads count as busy unless parked waiting for work, judged
        // by a getTask or take frame on their stack; all other threads are ignored.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("AsyncTask #") || t.getName().startsWith("pool-")) {
                boolean idle = false;
                for (StackTraceElement e : t.getStackTrace()) {
                    if (e.getMethodName().equals("getTask") || e.getMethodName().equals("take")) {
                        idle = true;
                    }
                }
                // A terminated worker never counts as busy.
                if (!idle && t.getState() != Thread.State.TERMINATED) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of dropping it.
            Thread.currentThread().interrupt();
        }
    }

    /** The showing popup window (a menu), or null. */
    private static PopupWindow popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The latest popup counts only while it is showing, so a dismissed menu is not searched.
        return p != null && p.isShowing() ? p : null;
    }

    /** The view of the top screen (or of a showing dialog or popup window) with that id name or that text. */
    public View view(String name) {
        // The first match wins, so a name found both in a showing dialog and on the screen under
        // it resolves to the dialog's view.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            View v = find(d.getWindow().getDecorView(), name);
            if (v != null) {
                return v;
            }
        }
        View v = popup() == null ? null : find(popup().getContentView(), name);
        if (v == null) {
            v = find(top().getWindow().getDecorView(), name);
        }
        if (v == null) {
            // Throws instead of returning null, naming the top screen's class.
            throw new IllegalArgumentException("no view " + name + " on " + top().getClass().getSimpleName());
        }
        return v;
    }

    private static View find(View v, String name) {
        // A view that is not visible is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only positive ids can have an entry name; an id with no resource name throws, and that
        // is caught below.
        if (v.getId() > 0) {
            try {
                if (name.equals(v.getResources().getResourceEntryName(v.getId()))) {
                    return v;
                }
            } catch (RuntimeException ignored) {
                // a framework or generated id without a name
            }
        }
        // Also matches on the exact text, so a button can be named by its label.
        if (v instanceof TextView && name.contentEquals(((TextView) v).getText())) {
            return v;
        }
        // Depth first, children in order, returning the first match.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public Driver click(String name) {
        View v = view(name);
        // Tries the view's own click listener, then the list row holding it, then its direct
        // parent; performClick returns false when no listener is set.
        if (!v.performClick() && !itemClick(v) && v.getParent() instanceof View) {
            ((View) v.getParent()).performClick();
        }
        return settle();
    }

    /** Taps the list row that holds v, as a finger on a row of a ListView does. */
    private static boolean itemClick(View v) {
        // Climbs from v until it reaches the child of an AdapterView, which is the row view passed
        // to performItemClick.
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int position = list.getPositionForView(c);
                return list.performItemClick(c, position, list.getItemIdAtPosition(position));
            }
        }
        return false;
    }

    /** Drags a finger dy pixels up (negative) or down over the view. */
    public Driver drag(String name, float dy) {
        View v = view(name);
        long t = SystemClock.uptimeMillis();
        // The finger stays at x 10 and moves from the view's vertical middle to middle plus dy,
        // with events 50 ms apart in event time.
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, y + dy, 0));
        return settle();
    }

    /** Types into the field after focusing it, as a finger on the field does. */
    public Driver type(String name, String text) {
        EditText field = (EditText) view(name);
        // Focus comes first, so a focus listener runs before the text changes.
        field.requestFocus();
        field.setText(text);
        return settle();
    }

    public String text(String name) {
        // The named view must be a TextView, or the cast throws.
        return ((TextView) view(name)).getText().toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The visible texts of the top screen and of a showing dialog and popup window, one a line. */
    public String texts() {
        StringBuilder sb = new StringBuilder();
        // The top screen comes first, then a dialog block and then a popup block, each after its
        // own header line.
        collect(top().getWindow().getDecorView(), sb);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            sb.append("-- dialog --\n");
            collect(d.getWindow().getDecorView(), sb);
        }
        if (popup() != null) {
            sb.append("-- popup --\n");
            collect(popup().getContentView(), sb);
        }
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty field shows its hint instead, and a line starts with the view's id name in
            // brackets when it has one.
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) {
                String id = "";
                try {
                    id = v.getId() > 0 ? "[" + v.getResources().getResourceEntryName(v.getId()) + "] " : "";
                } catch (RuntimeException ignored) {
                    // no name
                }
                sb.append(id).append(s).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    /** Draws the top screen into a PNG. */
    public void screenshot(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        // At least 1 by 1 pixel, since createBitmap rejects a zero size when the screen was never
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

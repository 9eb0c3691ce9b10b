// Stands in for the Unity engine's side of the bridge: calls activity methods by name, lets the
// Android main looper and the SDK's worker thread finish, and plays the screens the code starts.
package cn.elvator.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.elvator.sdk.ElvaTorSDK;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Helpers shared by the Unity runner (UnityHost) and tests. All of them run on the test's (main)
 * thread.
 */
public final class Host {

    /** Default bound of settle(). */
    public static final long SETTLE_TIMEOUT_MS = 15000;
    /** Default wait for a started screen in playScreen(). */
    public static final long SCREEN_TIMEOUT_MS = 5000;
    /** Rounds in a row with nothing to do before settle() returns. */
    static final int QUIET_ROUNDS = 5;
    static final long ROUND_MS = 20;

    private Host() {
    }

    // ------------------------------------------------------------------ settle

    /** settle(SETTLE_TIMEOUT_MS). */
    public static boolean settle() {
        return settle(SETTLE_TIMEOUT_MS);
    }

    /**
     * Runs the main looper (tasks due now; the Android clock does not move) and waits for the
     * SDK's worker pool, until for QUIET_ROUNDS rounds (ROUND_MS apart) the main looper had nothing
     * to run and the pool had no active or queued task. Returns false when timeoutMs ran out first.
     */
    public static boolean settle(long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        int quiet = 0;
        while (true) {
            boolean ran = idleMainLooper();
            if (ran || sdkBusy()) {
                quiet = 0;
            } else if (++quiet >= QUIET_ROUNDS) {
                return true;
            }
            if (System.currentTimeMillis() >= deadline) {
                return false;
            }
            sleep(ROUND_MS);
        }
    }

    /** Moves the Android clock on by ms (delayed tasks such as the SDK's 5 s init retry fall due), then settles. */
    public static boolean advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
        return settle();
    }

    /** Runs what is due on the main looper; true when there was something. */
    public static boolean idleMainLooper() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        boolean had = !looper.isIdle();
        looper.idle();
        return had;
    }

    /** The SDK's worker pool (private field "pool" of ElvaTorSDK), or null when it can't be read. */
    public static ThreadPoolExecutor sdkPool() {
        try {
            Field field = ElvaTorSDK.class.getDeclaredField("pool");
            field.setAccessible(true);
            Object pool = field.get(ElvaTorSDK.getInstance());
            return pool instanceof ThreadPoolExecutor ? (ThreadPoolExecutor) pool : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** True while the SDK's pool has a task running or queued. */
    public static boolean sdkBusy() {
        ThreadPoolExecutor pool = sdkPool();
        if (pool == null) {
            return false;
        }
        return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()
                || pool.getCompletedTaskCount() < pool.getTaskCount();
    }

    // ------------------------------------------------------------------ SDK state between tests

    /**
     * Forgets the SDK's process-wide state, for tests that share one JVM (Robolectric keeps static
     * fields from test to test): shuts the old worker pool down, drops the singletons ElvaTorSDK,
     * ThirdGoogle, ThirdFB and SQLiteDB, empties the plug-in holders StarAccount, ElvaTorEvent and
     * ElvaTorAd, puts ElvaTorApi back on the default servers and resets the fast-click debounce.
     * Call it after each test: the next test's Application then attaches a new ElvaTorSDK, as on a
     * fresh start. Stand-ins' own records (UnityPlayer.clearSentMessages(), ...) and
     * PlatformServer.reset() are separate.
     */
    public static void resetSdk() {
        ThreadPoolExecutor pool = sdkPool();
        if (pool != null) {
            pool.shutdownNow();
        }
        ElvaTorSDK.getInstance().setTServer("");
        setStatic("cn.elvator.sdk.ElvaTorSDK", "instance", null);
        setStatic("cn.elvator.sdk.plugin.impl.third.ThirdGoogle", "instance", null);
        setStatic("cn.elvator.sdk.plugin.impl.third.ThirdFB", "instance", null);
        setStatic("cn.elvator.sdk.sqlite.SQLiteDB", "sqliteDB", null);
        setStatic("cn.elvator.sdk.utils.ElvaTorUtil", "lastClickTime", 0L);
        clearSingleton("cn.elvator.sdk.plugin.StarAccount", "account", "mActivity");
        clearSingleton("cn.elvator.sdk.plugin.ElvaTorEvent", "event");
        clearSingleton("cn.elvator.sdk.plugin.ElvaTorAd", "ad");
    }

    private static void setStatic(String className, String fieldName, Object value) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, value);
        } catch (Exception e) {
            System.err.println("Host.resetSdk: cannot reset " + className + "." + fieldName + ": " + e);
        }
    }

    private static void clearSingleton(String className, String... fieldNames) {
        try {
            Class<?> c = Class.forName(className);
            Object instance = c.getMethod("getInstance").invoke(null);
            for (String name : fieldNames) {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                field.set(instance, null);
            }
        } catch (Exception e) {
            System.err.println("Host.resetSdk: cannot reset " + className + ": " + e);
        }
    }

    // ------------------------------------------------------------------ screens

    /**
     * Waits (running the main looper) up to timeoutMs for the activity to start a screen for a
     * result, and takes it from the started list; null when none came.
     */
    public static ShadowActivity.IntentForResult nextScreen(Activity activity, long timeoutMs) {
        ShadowActivity shadow = shadowOf(activity);
        long deadline = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idleMainLooper();
            if (shadow.peekNextStartedActivityForResult() != null) {
                return shadow.getNextStartedActivityForResult();
            }
            if (System.currentTimeMillis() >= deadline) {
                return null;
            }
            sleep(ROUND_MS);
        }
    }

    /**
     * Plays the next screen started for a result: ok = RESULT_OK with the started intent itself as
     * data (the stand-ins put the signed-in user into it), else RESULT_CANCELED with null data;
     * then settles. Returns the screen's intent, or null when no screen was started.
     */
    public static Intent playScreen(Activity activity, boolean ok) {
        ShadowActivity.IntentForResult screen = nextScreen(activity, SCREEN_TIMEOUT_MS);
        if (screen == null) {
            return null;
        }
        if (ok) {
            return playScreen(activity, screen, Activity.RESULT_OK, screen.intent);
        }
        return playScreen(activity, screen, Activity.RESULT_CANCELED, null);
    }

    /** Answers this started screen with resultCode and data, then settles. Returns the screen's intent. */
    public static Intent playScreen(Activity activity, ShadowActivity.IntentForResult screen, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(screen.intent, resultCode, data);
        settle();
        return screen.intent;
    }

    /**
     * Clicks the view whose text equals text (ignoring case) in the latest shown dialog that is
     * still showing (e.g. "google" in the SDK's login dialog), else in the activity's window; then
     * settles. Returns false when no such view was found.
     */
    public static boolean tap(Activity activity, String text) {
        List<View> roots = new ArrayList<View>();
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest != null && latest.isShowing() && latest.getWindow() != null) {
            roots.add(latest.getWindow().getDecorView());
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d != latest && d.isShowing() && d.getWindow() != null) {
                roots.add(d.getWindow().getDecorView());
            }
        }
        if (activity != null && activity.getWindow() != null) {
            roots.add(activity.getWindow().getDecorView());
        }
        for (View root : roots) {
            View v = findByText(root, text);
            if (v != null) {
                v.performClick();
                settle();
                return true;
            }
        }
        return false;
    }

    private static View findByText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText() != null
                && ((TextView) view).getText().toString().trim().equalsIgnoreCase(text.trim())
                && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ calls by name

    /** A parsed call line: the method and its converted arguments. */
    public static final class Call {
        public final Method method;
        public final Object[] args;

        Call(Method method, Object[] args) {
            this.method = method;
            this.args = args;
        }

        public boolean returnsValue() {
            return method.getReturnType() != void.class;
        }
    }

    /**
     * Parses {@code method arg1 arg2 ...} against target's public methods (including inherited).
     * Words are separated by spaces; a word {@code ""} is the empty string. A method with that
     * name taking exactly as many parameters as there are words is taken; else, when there are more
     * words than some method with that name takes (n >= 1), the longest such method is taken and
     * its last argument is the rest of the line, spaces kept (so {@code showMsg Hello there} and a
     * JSON argument with spaces in last place work). Parameters may be String/CharSequence,
     * int, long, boolean, double, float (or their boxes).
     */
    public static Call parse(Object target, String line) throws NoSuchMethodException {
        String trimmed = line.trim();
        String[] words = trimmed.split(" +");
        String name = words[0];
        int given = words.length - 1;
        List<Method> named = new ArrayList<Method>();
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(name)) {
                named.add(m);
            }
        }
        if (named.isEmpty()) {
            throw new NoSuchMethodException("no public method " + name);
        }
        Method exact = null;
        for (Method m : named) {
            if (m.getParameterTypes().length == given && (exact == null || allStrings(m))) {
                exact = m;
            }
        }
        if (exact != null) {
            return new Call(exact, convert(exact, slice(words, 1)));
        }
        Method longest = null;
        for (Method m : named) {
            int n = m.getParameterTypes().length;
            if (n >= 1 && n < given && (longest == null || n > longest.getParameterTypes().length)) {
                longest = m;
            }
        }
        if (longest == null) {
            throw new NoSuchMethodException("no public method " + name + " taking " + given + " argument(s)");
        }
        int n = longest.getParameterTypes().length;
        String[] split = trimmed.split(" +", n + 1);
        return new Call(longest, convert(longest, slice(split, 1)));
    }

    /** Invokes the call; an exception thrown by the method comes out unwrapped. */
    public static Object invoke(Object target, Call call) throws Throwable {
        try {
            return call.method.invoke(target, call.args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** parse + invoke, for tests: {@code Host.call(activity, "getUserId_2")}. Does not settle. */
    public static Object call(Object target, String line) throws Throwable {
        return invoke(target, parse(target, line));
    }

    private static boolean allStrings(Method m) {
        for (Class<?> c : m.getParameterTypes()) {
            if (c != String.class) {
                return false;
            }
        }
        return true;
    }

    private static String[] slice(String[] words, int from) {
        String[] out = new String[words.length - from];
        System.arraycopy(words, from, out, 0, out.length);
        return out;
    }

    private static Object[] convert(Method m, String[] words) {
        Class<?>[] types = m.getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            String w = "\"\"".equals(words[i]) ? "" : words[i];
            Class<?> t = types[i];
            if (t == String.class || t == CharSequence.class || t == Object.class) {
                args[i] = w;
            } else if (t == int.class || t == Integer.class) {
                args[i] = Integer.valueOf(w.trim());
            } else if (t == long.class || t == Long.class) {
                args[i] = Long.valueOf(w.trim());
            } else if (t == boolean.class || t == Boolean.class) {
                args[i] = Boolean.valueOf(w.trim());
            } else if (t == double.class || t == Double.class) {
                args[i] = Double.valueOf(w.trim());
            } else if (t == float.class || t == Float.class) {
                args[i] = Float.valueOf(w.trim());
            } else {
                throw new IllegalArgumentException("parameter " + (i + 1) + " of " + m.getName()
                        + " is a " + t.getSimpleName() + ", which a call line can't give");
            }
        }
        return args;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

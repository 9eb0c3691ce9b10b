// Stands in for the Unity engine hosting the game: starts the platform-server stand-in, sets up
// the phone, launches MainActivity under Robolectric and plays the game's calls read from System.in.
package cn.elvator.host;

import android.app.Application;
import android.content.Intent;

import cn.elvator.sdk.plugin.impl.unity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The Unity runner (not named *Test: surefire skips it; UnityRunner starts it). Reads one call a
 * line from System.in:
 * <pre>
 * method arg1 arg2 ...   call the activity's public method (see Host.parse for the splitting rules:
 *                        words split on spaces, "" = empty argument, surplus words go to the last
 *                        parameter, spaces kept); prints "return &lt;value&gt;" when it returns one
 * !ok                    the screen started for a result answers RESULT_OK (data = its own intent)
 * !cancel                the screen started for a result answers RESULT_CANCELED (no data)
 * !tap &lt;text&gt;            click the button/text in the showing dialog (e.g. !tap google)
 * !wait &lt;ms&gt;             move the Android clock on by ms (e.g. the 5 s init retry)
 * # ...                  comment; blank lines are skipped
 * quit                   end (so does the end of input)
 * </pre>
 * After each line the main looper and the SDK's worker thread are let finish. UnitySendMessage
 * lines are printed by the Unity stand-in; errors are printed as lines starting with "error:".
 * System properties: unity.echo=true prints each input line as "> line"; unity.verbose=true
 * prints the server's requests to stderr; unity.log=true sends android.util.Log to stderr.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    @Test
    public void play() throws Exception {
        PlatformServer server = PlatformServer.get().start();
        server.setVerbose(Boolean.getBoolean("unity.verbose"));
        if (Boolean.getBoolean("unity.log")) {
            ShadowLog.stream = System.err;
        }
        boolean echo = Boolean.getBoolean("unity.echo");

        Application app = RuntimeEnvironment.getApplication();
        Device.setUpPhone(app);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.settle();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String t = line.trim();
            if (t.isEmpty() || t.startsWith("#")) {
                continue;
            }
            if (echo) {
                System.out.println("> " + t);
            }
            if (t.equals("quit")) {
                break;
            }
            if (t.startsWith("!")) {
                screen(activity, t);
            } else {
                call(activity, t);
            }
            System.out.flush();
        }
        System.out.flush();
    }

    private static void call(MainActivity activity, String line) {
        Host.Call call;
        try {
            call = Host.parse(activity, line);
        } catch (NoSuchMethodException | RuntimeException e) {
            System.out.println("error: " + e.getMessage());
            return;
        }
        try {
            Object value = Host.invoke(activity, call);
            if (call.returnsValue()) {
                System.out.println("return " + value);
            }
        } catch (Throwable e) {
            System.out.println("error: " + call.method.getName() + " threw " + e);
            e.printStackTrace();
        }
        if (!Host.settle()) {
            System.out.println("error: still busy after " + Host.SETTLE_TIMEOUT_MS + " ms");
        }
    }

    private static void screen(MainActivity activity, String line) {
        String[] words = line.substring(1).trim().split(" +", 2);
        String what = words[0];
        String arg = words.length > 1 ? words[1] : "";
        try {
            if (what.equals("ok") || what.equals("cancel")) {
                Intent intent = Host.playScreen(activity, what.equals("ok"));
                if (intent == null) {
                    System.out.println("error: no screen was started for a result");
                }
            } else if (what.equals("tap")) {
                if (!Host.tap(activity, arg)) {
                    System.out.println("error: nothing to tap with text \"" + arg + "\"");
                }
            } else if (what.equals("wait")) {
                Host.advance(Long.parseLong(arg.trim()));
            } else {
                System.out.println("error: unknown screen command " + line);
            }
        } catch (RuntimeException e) {
            System.out.println("error: " + line + " failed: " + e);
            e.printStackTrace();
        }
    }
}

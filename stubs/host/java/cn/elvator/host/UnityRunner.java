// Stands in for the game's start-up: the main class that runs the Unity runner (UnityHost)
// under Robolectric through JUnit and ends the JVM.
package cn.elvator.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Runs UnityHost, then System.exit (Robolectric leaves non-daemon threads). Exit 0 = ran through. */
public class UnityRunner {
    public static void main(String[] args) throws Exception {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        Result result = JUnitCore.runClasses(UnityHost.class);
        for (Failure f : result.getFailures()) {
            System.err.println("FAIL: " + f + "\n" + f.getTrace());
        }
        System.out.flush();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

/*
 * Checks the account dialogs. An empty login channel opens a LoginDialog with one button per
 * ThirdChannel constant. Each account or pay request shows a LoadingDialog overlay with a progress
 * bar, which closes once its result is sent to Unity. The views helper walks a window's view tree
 * to find buttons and progress bars. The last test drives the activity's showProgress and
 * closeProgress directly, including a cancel listener.
 */
package cn.elvator.sdk.plugin.impl.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.elvator.host.Host;
import cn.elvator.sdk.BridgeTestBase;
import cn.elvator.sdk.plugin.ThirdChannel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DialogTest extends BridgeTestBase {

    @Test
    public void emptyChannelOpensLoginDialogWhoseGuestButtonLogsIn() throws Throwable {
        init();
        call("requestLogin \"\"");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginDialog && dialog.isShowing());
        List<String> channels = new ArrayList<>();
        // Reads every public field of ThirdChannel as a static String, so the expected labels
        // follow that class.
        for (Field f : ThirdChannel.class.getFields()) {
            channels.add((String) f.get(null));
        }
        List<String> words = new ArrayList<>();
        for (View v : views(dialog.getWindow().getDecorView(), Button.class)) {
            words.add(((Button) v).getText().toString());
        }
        // The size check rules out extra buttons, and containsAll checks that each channel label
        // is present.
        assertEquals(channels.size(), words.size());
        assertTrue(words.containsAll(channels));

        // Tapping the guest button closes the dialog and completes a login.
        assertTrue(Host.tap(activity, ThirdChannel.TOURIST));
        assertFalse(dialog.isShowing());
        assertEquals(1, sent("onStarLoginSuccess").size());
    }

    @Test
    public void requestsShowTheOverlayAndEveryResultClosesIt() throws Throwable {
        init();
        // The first guest login fails on the forced server error. After the error is cleared, the
        // same call succeeds.
        server.fail("app/account", 50010, "no account");
        overlayUntil("requestLogin tourist", null, "onStarLoginFailed");
        server.clearFailure("app/account");
        overlayUntil("requestLogin tourist", null, "onStarLoginSuccess");
        // A cancelled facebook screen gives onStarCancelLogin, and an accepted google screen gives
        // a bind success.
        overlayUntil("requestLogin facebook", false, "onStarCancelLogin");
        overlayUntil("requestBind google", true, "onStarBindSuccess");
        // The same unbind is sent twice: the first succeeds and the second fails.
        overlayUntil("requestUnBind google", null, "unbindStarSuccess");
        overlayUntil("requestUnBind google", null, "unbindStarFailed");
        overlayUntil("requestPay gem_pack_1 Gems 0.99 USD", null, "onStarPayFailed");
    }

    /** The call shows the custom_dialog overlay; its result (after the screen, if any) closes it. */
    private void overlayUntil(String line, Boolean screenOk, String result) throws Throwable {
        // The overlay is checked right after the call, before settle or playScreen lets the result
        // arrive.
        Host.call(activity, line);
        Dialog overlay = ShadowDialog.getLatestDialog();
        assertTrue(line, overlay instanceof LoadingDialog && overlay.isShowing());
        assertEquals(line, 1, views(overlay.getWindow().getDecorView(), ProgressBar.class).size());
        // null means no external screen, so settling is enough. Otherwise the pending screen is
        // finished with the given outcome.
        if (screenOk == null) {
            Host.settle();
        } else {
            Host.playScreen(activity, screenOk);
        }
        assertFalse(line, overlay.isShowing());
        assertEquals(line, 1, sent(result).size());
    }

    @Test
    public void showProgressWithListenerAndCloseProgressWithoutDialog() throws Throwable {
        // closeProgress with no overlay showing must not throw.
        call("closeProgress");

        AtomicInteger cancels = new AtomicInteger();
        DialogInterface.OnCancelListener listener = d -> cancels.incrementAndGet();
        Dialog overlay = activity.showProgress("Wait", true, listener);
        assertTrue(overlay.isShowing());
        // Cancelling runs the listener once and closes the overlay.
        overlay.cancel();
        Host.settle();
        assertEquals(1, cancels.get());
        assertFalse(overlay.isShowing());

        assertTrue(activity.showProgress("Wait", true, listener).isShowing());
        // The overlay from the two-argument showProgress is cancelled, but the count stays at 1.
        // So that cancel does not run the listener passed to the earlier call.
        activity.showProgress("", true).cancel();
        Host.settle();
        assertEquals(1, cancels.get());
        // A non-cancelable overlay is then shown and closed through the closeProgress command.
        activity.showProgress("", false);
        call("closeProgress");
        assertFalse(overlay.isShowing());
    }

    /**
     * Collects every view of the given type in pre-order, depth first, including the root itself.
     */
    private static List<View> views(View view, Class<?> type) {
        List<View> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}

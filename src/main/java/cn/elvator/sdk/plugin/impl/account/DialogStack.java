package cn.elvator.sdk.plugin.impl.account;

import android.app.Activity;
import android.app.Dialog;

import cn.elvator.sdk.utils.Logger;

/**
 * Opens the SDK's dialogs over an activity.
 */
public class DialogStack {

    /**
     * Creates the dialog through its (Activity) constructor and shows it.
     */
    public static Dialog startDialog(Activity activity, Class<? extends Dialog> dialogClass) {
        try {
            Dialog dialog = dialogClass.getConstructor(Activity.class).newInstance(activity);
            dialog.show();
            return dialog;
        } catch (Exception e) {
            Logger.d("start dialog failed: " + e);
            return null;
        }
    }
}

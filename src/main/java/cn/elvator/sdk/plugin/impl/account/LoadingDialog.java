package cn.elvator.sdk.plugin.impl.account;

import android.app.Dialog;
import android.content.Context;

import cn.elvator.sdk.R;

/**
 * The progress overlay shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.custom_dialog);
    }
}

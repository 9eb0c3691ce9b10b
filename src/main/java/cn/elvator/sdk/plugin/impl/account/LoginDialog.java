/*
 * Builds its own vertical list of channel buttons in code rather than from a layout, and passes
 * the chosen channel to StarAccount's login.
 */
package cn.elvator.sdk.plugin.impl.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.elvator.sdk.plugin.StarAccount;
import cn.elvator.sdk.plugin.ThirdChannel;

/**
 * The SDK's own login choice: one button per channel, each starting that channel's login.
 */
public class LoginDialog extends Dialog {

    public LoginDialog(Activity activity) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The buttons appear in this order, top to bottom. Each one shows the channel string
        // itself as its label and captures it for its click.
        for (final String channel : new String[]{ThirdChannel.GOOGLE, ThirdChannel.FACEBOOK, ThirdChannel.TOURIST}) {
            Button button = new Button(activity);
            button.setText(channel);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the login starts, so it is already gone
                    // whatever the login then shows or reports.
                    dismiss();
                    StarAccount.getInstance().login(channel);
                }
            });
            layout.addView(button);
        }
        setContentView(layout);
    }
}

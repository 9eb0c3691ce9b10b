// Stand-in for the Unity engine's player activity (com.unity3d.player.UnityPlayerActivity): the
// activity the game's Android host launches. Here it only shows a plain view in place of the game's
// surface and keeps UnityPlayer.currentActivity up to date; the game itself is played by the host.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class UnityPlayerActivity extends Activity {

    /** The view that stands where the game renders. */
    protected FrameLayout mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        mUnityPlayer = new FrameLayout(this);
        setContentView(mUnityPlayer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UnityPlayer.currentActivity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (UnityPlayer.currentActivity == this) {
            UnityPlayer.currentActivity = null;
        }
    }
}

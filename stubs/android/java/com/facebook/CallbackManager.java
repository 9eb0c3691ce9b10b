// Stand-in for the Facebook SDK's CallbackManager (com.facebook.CallbackManager): the app feeds its
// onActivityResult calls in, and the manager hands each result to the handler registered for that
// request code (LoginManager registers one for its login screen).
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    /** Returns true when the request code belongs to a registered handler. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}

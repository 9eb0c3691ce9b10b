// Stand-in for the Facebook SDK's ShareDialog (com.facebook.share.widget.ShareDialog). canShow is
// true for complete content (a link with a URL; photos that each have an image). show records the
// content (sharedContents()/clearSharedContents() for the host and tests), prints one line
// "FacebookShare <link>" or "FacebookShare photo", and reports onSuccess to the registered callback
// on the main looper; content that can't be shown gets onError instead and is not recorded.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog {

    private static final List<ShareContent> SHARED = new ArrayList<ShareContent>();

    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** The result goes straight to the callback, so the manager may be null. */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    public boolean canShow(ShareContent content) {
        return activity != null && content != null && content.isComplete();
    }

    public void show(ShareContent content) {
        final FacebookCallback<Sharer.Result> target = callback;
        Handler main = new Handler(Looper.getMainLooper());
        if (!canShow(content)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (target != null) {
                        target.onError(new FacebookException("The share dialog can't show this content"));
                    }
                }
            });
            return;
        }
        synchronized (SHARED) {
            SHARED.add(content);
        }
        System.out.println("FacebookShare " + content.describe());
        main.post(new Runnable() {
            @Override
            public void run() {
                if (target != null) {
                    target.onSuccess(new Sharer.Result(null));
                }
            }
        });
    }

    /** A copy of the contents shared so far, oldest first. */
    public static List<ShareContent> sharedContents() {
        synchronized (SHARED) {
            return new ArrayList<ShareContent>(SHARED);
        }
    }

    public static void clearSharedContents() {
        synchronized (SHARED) {
            SHARED.clear();
        }
    }
}

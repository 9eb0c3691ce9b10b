// Stand-in for the Facebook SDK's ShareContent (com.facebook.share.model.ShareContent): the common
// type of what a ShareDialog shows.
package com.facebook.share.model;

public abstract class ShareContent {

    /** Whether the content has what a share needs. */
    public abstract boolean isComplete();

    /** How the content is named in the share log line. */
    public abstract String describe();
}

// Stand-in for the Facebook SDK's SharePhotoContent (com.facebook.share.model.SharePhotoContent):
// photos to share; complete when it has at least one photo and each has an image.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SharePhotoContent extends ShareContent {

    private final List<SharePhoto> photos;

    private SharePhotoContent(Builder builder) {
        this.photos = Collections.unmodifiableList(new ArrayList<SharePhoto>(builder.photos));
    }

    public List<SharePhoto> getPhotos() {
        return photos;
    }

    /**
     * The SDK's SharePhotoContent has no isComplete; here an empty list or a photo without a
     * bitmap makes this stub's ShareDialog refuse the content.
     */
    @Override
    public boolean isComplete() {
        if (photos.isEmpty()) {
            return false;
        }
        for (SharePhoto photo : photos) {
            if (photo == null || photo.getBitmap() == null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String describe() {
        return "photo";
    }

    public static final class Builder {
        private final List<SharePhoto> photos = new ArrayList<SharePhoto>();

        public Builder addPhoto(SharePhoto photo) {
            if (photo != null) {
                photos.add(photo);
            }
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(this);
        }
    }
}

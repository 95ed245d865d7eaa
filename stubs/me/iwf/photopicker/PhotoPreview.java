// Stand-in for PhotoPicker's PhotoPreview: opens PhotoPagerActivity over the given photos.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class PhotoPreview {
    public static final String EXTRA_PHOTOS = "photos", EXTRA_CURRENT_ITEM = "current_item", EXTRA_SHOW_DELETE = "show_delete";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Intent intent = new Intent();

        public Builder setPhotos(ArrayList<String> photos) {
            intent.putStringArrayListExtra(EXTRA_PHOTOS, photos);
            return this;
        }

        public Builder setCurrentItem(int index) {
            intent.putExtra(EXTRA_CURRENT_ITEM, index);
            return this;
        }

        public Builder setShowDeleteButton(boolean show) {
            intent.putExtra(EXTRA_SHOW_DELETE, show);
            return this;
        }

        public void start(Activity activity) {
            activity.startActivity(intent.setClass(activity, PhotoPagerActivity.class));
        }
    }
}

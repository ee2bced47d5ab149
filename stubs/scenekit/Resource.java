/*
 * Stand-in for the HMS Scene Kit resource loading (com.huawei.hms.scene.sdk.render): a builder
 * with the file it loads and the listener told when it is loaded.
 */
package com.huawei.hms.scene.sdk.render;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.function.Supplier;

public interface Resource {
    interface OnLoadEventListener<T> {
        void onLoaded(T resource);

        void onException(Exception e);
    }

    class Builder<T> {
        private final Supplier<T> factory;

        private Uri uri;

        Builder(Supplier<T> factory) {
            this.factory = factory;
        }

        public Builder<T> setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public void load(Context context, OnLoadEventListener<T> listener) {
            if (uri != null && uri.getPath() != null && new File(uri.getPath()).isFile()) {
                listener.onLoaded(factory.get());
            } else {
                listener.onException(new IllegalArgumentException("no file: " + uri));
            }
        }
    }
}

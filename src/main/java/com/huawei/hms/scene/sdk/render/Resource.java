/*
 * Describes loadable resources: a Builder gathers a uri and string options into ResourceParams,
 * and its load method reports the outcome through OnLoadEventListener as either an exception or
 * the loaded resource.
 */
package com.huawei.hms.scene.sdk.render;

import android.content.Context;
import android.net.Uri;

import com.huawei.hms.scene.common.base.utils.lang.Optional;

import java.util.HashMap;
import java.util.Map;

public interface Resource {

    interface OnLoadEventListener<T extends Resource> { //NOSONAR

        void onException(Exception e);

        void onLoaded(T resource);

    }

    class ResourceParams {

        private final Map<String, String> options = new HashMap<>();

        /**
         * Stays null, not an empty Optional, until setUri is called, so readers must check for
         * null before calling isPresent.
         */
        private Optional<Uri> uri;

        Optional<Uri> getUri() {
            return this.uri;
        }

        void setUri(Uri uri) {
            this.uri = Optional.of(uri);
        }

        /**
         * Backed by a HashMap, so putting an existing key replaces its earlier value.
         */
        void putOption(String key, String value) {
            this.options.put(key, value);
        }


    }

    abstract class Builder<T extends Resource> {

        private final ResourceParams params = new ResourceParams();

        ResourceParams getParams() {
            return params;
        }

        public Builder<T> addOption(String key, String value) {
            params.putOption(key, value);
            return this;
        }

        abstract public void load(Context context, OnLoadEventListener<T> occ);

        public Builder<T> setUri(Uri uri) {
            params.setUri(uri);
            return this;
        }

    }

}

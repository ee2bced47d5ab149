/*
 * Stand-in for the HMS Scene Kit entry (com.huawei.hms.scene.sdk.render): keeps the property it is
 * given; initializing needs no service.
 */
package com.huawei.hms.scene.sdk.render;

import android.content.Context;

import com.huawei.hms.scene.common.base.error.exception.UpdateNeededException;

public class SceneKit {
    private static final SceneKit INSTANCE = new SceneKit();

    private Property property;

    public static SceneKit getInstance() {
        return INSTANCE;
    }

    public SceneKit setProperty(Property property) {
        this.property = property;
        return this;
    }

    public void initializeSync(Context context) throws UpdateNeededException {
    }

    public static class Property {
        public enum GraphicsBackend {
            GLES, VULKAN
        }

        public static Builder builder() {
            return new Builder();
        }

        public static class Builder {
            public Builder setAppId(String appId) {
                return this;
            }

            public Builder setGraphicsBackend(GraphicsBackend backend) {
                return this;
            }

            public Property build() {
                return new Property();
            }
        }
    }
}

/*
 * Stand-in for the HMS Scene Kit (com.huawei.hms.scene.sdk.render), which the registry does not
 * serve and whose copies in the tree need the kit's service on the device. This file: the base of
 * the parts a node holds, found by their descriptor.
 */
package com.huawei.hms.scene.sdk.render;

import java.util.function.Supplier;

public abstract class Component {
    public static class Descriptor<T extends Component> {
        private final Supplier<T> factory;

        Descriptor(Supplier<T> factory) {
            this.factory = factory;
        }

        T create() {
            return factory.get();
        }
    }
}

/*
 * Abstract Image.Plane subclass for API level 19, declaring no members of its own.
 */
package com.huawei.hiar;

import android.annotation.TargetApi;
import android.media.Image;

@TargetApi(19)
public abstract class CompatImagePlane extends Image.Plane {
}

/*
 * Abstract android.media.Image subclass for API level 19, adding no members.
 */
package com.huawei.hiar;

import android.annotation.TargetApi;
import android.media.Image;

@TargetApi(19)
public abstract class CompatImage extends Image {
}

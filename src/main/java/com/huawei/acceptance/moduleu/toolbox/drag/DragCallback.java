/*
 * Callback given the position where a drag begins and the position where it ends.
 */
package com.huawei.acceptance.moduleu.toolbox.drag;

public interface DragCallback {
    void onDragStart(int position);

    void onDragEnd(int position);
}

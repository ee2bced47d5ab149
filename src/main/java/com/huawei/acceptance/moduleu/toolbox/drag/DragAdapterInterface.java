/*
 * Contract for an adapter that moves one item from one position to another.
 */
package com.huawei.acceptance.moduleu.toolbox.drag;

public interface DragAdapterInterface {
    void moveItem(final int from, final int to);
}

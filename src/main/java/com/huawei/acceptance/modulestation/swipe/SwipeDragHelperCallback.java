/*
 * Drives the dragging of a SwipeItemLayout through ViewDragHelper. Only the layout's surface view
 * or bottom view can be captured, and the horizontal position of each is clamped to a window set
 * by the layout's drag edge and drag distance. When one view moves, the other is offset by the
 * same delta so the two stay together, and the layout is told about the swipe and redrawn. On
 * release, listeners are notified, and the sign of the horizontal velocity decides whether the
 * layout opens or closes.
 */
package com.huawei.acceptance.modulestation.swipe;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

/**
 * 滑动组件的 ViewDragHelper.Callback，参考：{@link ViewDragHelper.Callback}
 */
public class SwipeDragHelperCallback extends ViewDragHelper.Callback {

    /**
     * Every bound, edge and status is read from this layout on each call, so changes to its drag
     * edge or distance take effect on the next drag.
     */
    private final SwipeItemLayout swipeLayout;

    public SwipeDragHelperCallback(SwipeItemLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return child == swipeLayout.getSurfaceView() || child == swipeLayout.getBottomView();
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        // Both ranges return the drag distance. ViewDragHelper treats a range of zero as not
        // draggable along that axis.
        return swipeLayout.getDragDistance();
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return swipeLayout.getDragDistance();
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        if (child == swipeLayout.getSurfaceView()) {
            return clampSurfacePosition(left);
        } else if (child == swipeLayout.getBottomView()) {
            return clampBottomPosition(left);
        } else {
            return left;
        }
    }

    /**
     * 处理 surface view 的位置越界问题
     *
     * @param left 要处理的位置
     * @return 处理后的位置
     */
    private int clampSurfacePosition(int left) {
        // Keeps the surface inside a window one drag distance wide. For example, with padding 0
        // and a distance of 200 on the LEFT edge, -30 becomes 0, 250 becomes 200, and 120 stays as
        // it is; on the RIGHT edge the window is -200 to 0. For any other edge the value is
        // returned unchanged.
        final int minLeftBound = swipeLayout.getPaddingLeft();
        final int dragDistance = swipeLayout.getDragDistance();
        switch (swipeLayout.getDragEdge()) {
            case LEFT:
                if (left < minLeftBound) {
                    return minLeftBound;
                } else if (left > minLeftBound + dragDistance) {
                    return minLeftBound + dragDistance;
                }
                break;
            case RIGHT:
                if (left > minLeftBound) {
                    return minLeftBound;
                } else if (left < minLeftBound - dragDistance) {
                    return minLeftBound - dragDistance;
                }
                break;
        }
        return left;
    }

    /**
     * 处理 bottom view 的位置越界问题
     *
     * @param left 要处理的位置
     * @return 处理后的位置
     */
    private int clampBottomPosition(int left) {
        // Clamps only one side. On the LEFT edge the bottom view cannot go past the padding. On
        // the RIGHT edge, with a measured width of 1000 and a distance of 200, any left below 800
        // becomes 800.
        final int minLeftBound = swipeLayout.getPaddingLeft();
        final int dragDistance = swipeLayout.getDragDistance();
        switch (swipeLayout.getDragEdge()) {
            case LEFT:
                if (left > minLeftBound) {
                    return minLeftBound;
                }
                break;
            case RIGHT:
                if (left < swipeLayout.getMeasuredWidth() - dragDistance) {
                    return swipeLayout.getMeasuredWidth() - dragDistance;
                }
                break;
        }
        return left;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        // These values are read from the surface view before the bottom-view branch offsets it,
        // and they are handed to dispatchSwipeEvent together with the deltas.
        final int oldLeft = swipeLayout.getSurfaceView().getLeft();
        final int oldTop = swipeLayout.getSurfaceView().getTop();
        if (changedView == swipeLayout.getSurfaceView()) { // swipe surface view
            if (swipeLayout.getDragEdge() == DragEdge.LEFT ||
                    swipeLayout.getDragEdge() == DragEdge.RIGHT) {
                // The bottom view moves by the same dx, so it stays in place next to the surface;
                // for other edges it follows the vertical delta.
                swipeLayout.getBottomView().offsetLeftAndRight(dx);
            } else {
                swipeLayout.getBottomView().offsetTopAndBottom(dy);
            }
        } else if (changedView == swipeLayout.getBottomView()) { // swipe bottom view
            swipeLayout.getSurfaceView().offsetLeftAndRight(dx);
            swipeLayout.getSurfaceView().offsetTopAndBottom(dy);
        }
        swipeLayout.dispatchSwipeEvent(oldLeft, oldTop, dx, dy);
        swipeLayout.invalidate();
    }

    @Override
    public void onViewReleased(View releasedChild, float xVel, float yVel) {
        super.onViewReleased(releasedChild, xVel, yVel);
        // Listeners hear about the release before the settle call changes the open state.
        for (SwipeListener swipeListener : swipeLayout.getSwipeListeners()) {
            swipeListener.onRelease(swipeLayout, xVel, yVel);
        }
        if (releasedChild == swipeLayout.getSurfaceView()) {
            settleSurfaceView(xVel);
        } else if (releasedChild == swipeLayout.getBottomView()) {
            settleBottomView(xVel);
        }
        swipeLayout.invalidate();
    }

    /**
     * 设置 {@link #swipeLayout#getSurfaceView()} 的位置
     *
     * @param xVel 当前的滑动速度，像素每秒
     */
    private void settleSurfaceView(float xVel) {
        // A release with zero velocity while in MIDDLE closes the item. Otherwise a positive
        // velocity opens it on the LEFT edge and closes it on any other edge, and a negative
        // velocity does the reverse. For example, 500 px/s on LEFT opens it and -500 px/s closes
        // it. A zero velocity outside MIDDLE makes no call.
        if (xVel == 0f && swipeLayout.getOpenStatus() == Status.MIDDLE) {
            swipeLayout.close(); // 如果滑动速度 = 0 && 停留在中间位置，则关闭 item。
        }
        final DragEdge dragEdge = swipeLayout.getDragEdge();
        if (xVel > 0) {
            if (dragEdge == DragEdge.LEFT) {
                swipeLayout.open();
            } else {
                swipeLayout.close();
            }
        }

        if (xVel < 0) {
            if (dragEdge == DragEdge.LEFT) {
                swipeLayout.close();
            } else {
                swipeLayout.open();
            }
        }
    }

    /**
     * 设置 {@link #swipeLayout#getBottomView()} 的位置
     *
     * @param xVel 当前的滑动速度，像素每秒
     */
    private void settleBottomView(float xVel) {
        // Uses the same mapping from velocity sign to open or close as the surface view, so
        // releasing either view gives the same result.
        if (xVel == 0f && swipeLayout.getOpenStatus() == Status.MIDDLE) {
            swipeLayout.close();
        }
        final DragEdge dragEdge = swipeLayout.getDragEdge();
        if (xVel < 0) {
            if (dragEdge == DragEdge.LEFT) {
                swipeLayout.close();
            } else {
                swipeLayout.open();
            }
        }
        if (xVel > 0) {
            if (dragEdge == DragEdge.LEFT) {
                swipeLayout.open();
            } else {
                swipeLayout.close();
            }
        }
    }

}

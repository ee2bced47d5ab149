/*
 * Wraps one content view with a pull-down refresh head and a pull-up load-more foot, both created
 * and added after inflation. Touches go through onInterceptTouchEvent and then onTouchEvent, which
 * wait until the finger passes the touch slop, move the head while pulling down, and on release
 * either animate it to the refreshing position or back to rest. Every move shifts only the head
 * view, and currentOffset mirrors its top. Layout places the content under that top and the foot
 * under the content. A pull up at the end of a long enough data list shifts upward by the foot's
 * height and calls the load-more listener until finishLoadMore.
 */
package com.huawei.acceptance.libcommon.commview.refreshview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

import androidx.core.view.ViewCompat;

import com.huawei.libcommon.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.MathUtils;

public class SuperEasyRefreshLayout extends ViewGroup {
    /**
     * A single styled attribute whose value, read at index 0 with a default of true, sets the
     * initial enabled state.
     */
    private static final int[] ENABLED_ATTRS = new int[]{16842766};

    private final DecelerateInterpolator decelerateInterpolator;

    private View targetView;

    /**
     * Resting top of the head, set to minus its height so the head sits just above the visible
     * area.
     */
    private int originalOffset;

    /**
     * Current top of the head, refreshed after each offset; layout and animations start from it.
     */
    private int currentOffset;

    /**
     * Whether the end of the refresh animation should call the refresh listener; setRefreshing
     * turns it off for refreshes started from code.
     */
    private boolean notifyListener;

    private OnRefreshListener refreshListener;

    private OnLoadMoreListener loadMoreListener;

    private boolean refreshing = false;

    private boolean isDragging;

    private boolean loadingMore;

    private float initialDownY;

    private float dragStartY;

    /**
     * Drag distance the pull must exceed to start a refresh: 1.5 times the head height, e.g. 150
     * for a 100 pixel head.
     */
    private int refreshOffset;

    /**
     * Id of the pointer being tracked, or -1 when none is.
     */
    private int activePointerId = -1;

    private int headHeight;

    private int footHeight;

    /**
     * Minimum size the data list must reach before a pull up may load more.
     */
    private int loadMoreThreshold;

    private int touchSlop;

    private Context context;

    private SuperEasyRefreshHeadView headView;

    private SuperEasyRefreshFootView footView;

    private List dataList = new ArrayList();

    public SuperEasyRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperEasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.context = context;
        setWillNotDraw(false);
        decelerateInterpolator = new DecelerateInterpolator(2f);
        TypedArray a = context.obtainStyledAttributes(attrs, ENABLED_ATTRS);
        setEnabled(a.getBoolean(0, true));
        a.recycle();
    }

    /**
     * Runs an OffsetAnimation on the head for 200 ms with a decelerating curve. Any running head
     * animation is cleared first so two animations never fight over the offset.
     */
    private void animateOffset(int from, int to, Animation.AnimationListener listener) {
        Animation anim = new OffsetAnimation(from, to);
        anim.setDuration(200);
        anim.setInterpolator(decelerateInterpolator);
        if (listener != null) {
            anim.setAnimationListener(listener);
        }
        headView.clearAnimation();
        headView.startAnimation(anim);
    }

    /**
     * Returns false to give up the gesture when the pointer is gone or the content can still
     * scroll the way the finger moves. A pull down moves the head; a pull up at the end of the
     * content starts loading more.
     */
    private boolean handleDragMove(MotionEvent ev) {
        int pointerIndex = ev.findPointerIndex(activePointerId);
        if (pointerIndex < 0) {
            return false;
        }

        final float y = ev.getY(pointerIndex);
        final float yDiff = y - initialDownY;
        canScrollUp();
        // The difference is flipped when the content is at its bottom and the finger goes up, so a
        // pull up also counts toward the slop: yDiff = -30 gives dragDiff = 30.
        final float dragDiff = !canScrollDown() && (yDiff < 0 || canScrollUp()) ? -yDiff : yDiff;

        if (dragDiff > touchSlop && !isDragging) {
            // The drag starts one slop past the down point, so the head does not jump by the slop
            // distance.
            dragStartY = initialDownY + touchSlop;
            isDragging = true;
        }
        if (isDragging) {
            // Half of the finger travel since the drag started
            final float dragDistance = MathUtils.toFloat(MathUtils.multiply2(MathUtils.subtract2(y, dragStartY), 0.5));
            if (dragDistance > 0) {
                if (!canScrollUp()) {
                    movePullSpinner(dragDistance);
                } else {
                    return false;
                }
            } else if (dragDistance < 0) {
                if (!canScrollDown()) {
                    startLoadMore();
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * On lift, a drag in progress is settled by onPullRelease from the half-scaled finger travel;
     * the pointer is then cleared and false returned.
     */
    private boolean handleDragUp(MotionEvent ev) {
        int pointerIndex = ev.findPointerIndex(activePointerId);
        if (pointerIndex < 0) {
            return false;
        }
        if (isDragging) {
            final float overScrolledDistance =
                    MathUtils.toFloat(MathUtils.multiply2(MathUtils.subtract2(ev.getY(pointerIndex), dragStartY), 0.5));
            isDragging = false;
            onPullRelease(overScrolledDistance);
        }
        activePointerId = -1;
        return false;
    }

    /**
     * Called from onInterceptTouchEvent on ACTION_DOWN: puts the head back at rest and records the
     * first pointer and its y as the origin for slop checks.
     */
    private boolean handleDragDown(MotionEvent ev) {
        resetHeadPosition();
        activePointerId = ev.getPointerId(0);
        isDragging = false;

        final int pointerIndex = ev.findPointerIndex(activePointerId);
        if (pointerIndex < 0) {
            return false;
        }
        initialDownY = ev.getY(pointerIndex);
        return true;
    }

    private void ensureTargetView() {
        if (targetView == null) {
            targetView = getChildAt(0);
        }
    }

    /**
     * Past refreshOffset the refresh starts and notifies the listener; a shorter or upward pull
     * animates the head back to rest.
     */
    private void onPullRelease(float overScrollDistance) {
        if (overScrollDistance > refreshOffset) {
            setRefreshingInternal(true, true);
        } else {
            refreshing = false;
            animateOffset(currentOffset, originalOffset, null);
        }
    }

    private void startLoadMore() {
        if (loadingMore) {
            return;
        }
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        if (dataList.size() < loadMoreThreshold) {
            return;
        }

        // The head is shifted up by the foot's height, and the content and foot follow it into
        // view; the listener loads the next page until finishLoadMore.
        loadingMore = true;
        animateOffset(currentOffset, currentOffset - footHeight, null);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * The list the content shows and how many items it must hold before a pull up loads more.
     */
    public void setData(List data, int threshold) {
        dataList = data;
        loadMoreThreshold = threshold;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * Ends a load: the foot slides away and the content returns to its resting place.
     */
    public void finishLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            animateOffset(currentOffset, originalOffset, null);
        }
    }

    /**
     * Maps pull distance to head position: linear up to refreshOffset, then a damped extra. With
     * refreshOffset 150 and extraOffset 75, percent is 0.5, tension is 0 and the head goes to -100
     * + 75 = -25. With extraOffset 300, tensionSlingshotPercent is 1, tensionPercent 0.25,
     * scaleTension 0.375, and extraMove2 = 0.375 * 300 + 150 = 262.5, so targetY is 162.
     */
    @SuppressLint("NewApi")
    private void movePullSpinner(float extraOffset) {
        float percent = Math.min(1f, Math.abs(refreshOffset == 0 ? 0.0f : extraOffset / refreshOffset));
        float extraMove = Math.abs(extraOffset);

        float tensionPercent = 0.0f;
        float tensionSlingshotPercent = 0.0f;
        float scaleTension = 0.0f;
        float extraMove1 = 0.0f;
        // The tension terms are skipped while refreshOffset is zero, which happens before
        // inflation sets it, to avoid dividing by zero.
        if (refreshOffset != 0 && MathUtils.compareFloat(0.0f, refreshOffset) != 0) {
            tensionSlingshotPercent = Math.max(0, Math.min(extraMove - refreshOffset, refreshOffset * 2) / refreshOffset);
            tensionPercent = tensionSlingshotPercent / 4;
            scaleTension = (float) ((tensionPercent - Math.pow(tensionPercent, 2)) * 2);
            extraMove1 = refreshOffset * 2;
        }
        float extraMove2 = (scaleTension * extraMove1) + (refreshOffset * percent);

        int targetY = originalOffset + (int) extraMove2;
        if (headView.getVisibility() != View.VISIBLE) {
            headView.setVisibility(View.VISIBLE);
        }
        setTargetOffsetTopAndBottom(targetY - currentOffset);

        // Past the threshold the text and arrow show that releasing will refresh.
        if (extraOffset > refreshOffset) {
            headView.setRefreshText(context.getResources().getString(R.string.aul_common_release_refresh));
            headView.rotateArrow(false);
        } else {
            headView.setRefreshText(context.getResources().getString(R.string.aul_common_pull_down_to_refresh));
            headView.rotateArrow(true);
        }
    }

    /**
     * True while the content has more to show below, i.e. it is not yet at its end.
     */
    public boolean canScrollDown() {
        return ViewCompat.canScrollVertically(targetView, 1);
    }

    public boolean canScrollUp() {
        return ViewCompat.canScrollVertically(targetView, -1);
    }

    /**
     * When the tracked pointer lifts, tracking moves to the other of the first two pointers: index
     * 0 lifting switches to index 1, any other switches to index 0.
     */
    private void onSecondaryPointerUp(MotionEvent ev) {
        int pointerIndex = ev.getActionIndex();
        int pointerId = ev.getPointerId(pointerIndex);

        if (pointerId == activePointerId) {
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    /**
     * Does nothing when the state is unchanged. Starting animates the head to refreshOffset +
     * originalOffset, e.g. 150 - 100 = 50, and the listener runs when that animation ends.
     */
    private void setRefreshingInternal(boolean refreshing, boolean notify) {
        if (this.refreshing != refreshing) {
            this.notifyListener = notify;
            ensureTargetView();
            this.refreshing = refreshing;
            if (this.refreshing) {
                headView.setRefreshText(context.getResources().getString(R.string.aul_common_refreshing));
                headView.showLoading();
                int endTarget = refreshOffset - Math.abs(originalOffset);
                animateOffset(currentOffset, endTarget, refreshAnimationListener);
            } else {
                headView.rotateArrow(false);
                animateOffset(currentOffset, originalOffset, null);
            }
        }
    }

    /**
     * Attached only to the animation that starts a refresh, so the listener is told only after the
     * head has settled.
     */
    private Animation.AnimationListener refreshAnimationListener = new Animation.AnimationListener() {

        @SuppressLint("NewApi")
        @Override
        public void onAnimationEnd(Animation animation) {
            if (refreshing) {
                if (notifyListener && refreshListener != null) {
                    refreshListener.onRefresh();
                }
                // Resyncs the offset with the head's final top after the animation has moved it.
                currentOffset = headView.getTop();
            } else {
                resetState();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    };

    /**
     * Animates the head between two absolute tops.
     */
    private class OffsetAnimation extends Animation {
        private int fromOffset;

        private int toOffset;

        public OffsetAnimation(int from, int to) {
            this.fromOffset = from;
            this.toOffset = to;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // offsetTopAndBottom moves relative to the current position, so the absolute target is
            // turned into a delta by subtracting the head's top. From -100 to 50 at time 0.5, the
            // target is -25, and a head at -60 is moved by 35.
            int offset = fromOffset + (int) ((toOffset - fromOffset) * interpolatedTime) - headView.getTop();
            setTargetOffsetTopAndBottom(offset);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any running head animation and hides the head so nothing moves after detach.
        resetState();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child is taken as the content, so the layout expects its scrolling view as the
        // only child in XML.
        targetView = getChildAt(0);
        headView = new SuperEasyRefreshHeadView(getContext());
        addView(headView);
        footView = new SuperEasyRefreshFootView(getContext());
        addView(footView);

        headHeight = headView.headHeight;
        footHeight = footView.footHeight;
        refreshOffset = (int) (headHeight * 1.5f);

        ViewCompat.setChildrenDrawingOrderEnabled(this, true);
        // The head starts hidden just above the content, one head height up.
        originalOffset = currentOffset = -headHeight;
        resetHeadPosition();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTargetView();

        final int action = ev.getActionMasked();
        // The layout stays out of the way while the content can scroll both ways, and while a
        // refresh or load is running.
        if (!isEnabled() || (canScrollUp() && canScrollDown()) || refreshing || loadingMore) {
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                handleDragDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (activePointerId == -1) {
                    return false;
                }
                int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                final float y = ev.getY(pointerIndex);
                final float yDiff = y - initialDownY;
                canScrollUp();
                final float dragDiff = !canScrollDown() && (yDiff < 0 || canScrollUp()) ? -yDiff : yDiff;

                // Once past the slop, the gesture is stolen from the content and later moves go to
                // onTouchEvent.
                if (dragDiff > touchSlop && !isDragging) {
                    dragStartY = initialDownY + touchSlop;
                    isDragging = true;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                activePointerId = -1;
                return false;
        }

        return false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        if (getChildCount() == 0) {
            return;
        }

        if (targetView == null) {
            ensureTargetView();
        }
        if (targetView == null) {
            return;
        }

        final int left = getPaddingLeft();
        final int top = getPaddingTop();
        // Content top follows the head's bottom: with currentOffset -100 and a 100 pixel head, the
        // content starts at the top padding.
        final int bottom1 = currentOffset + top + headView.getMeasuredHeight();
        final int right = left + width - getPaddingLeft() - getPaddingRight();
        final int bottom = bottom1 + height - getPaddingTop() - getPaddingBottom();
        targetView.layout(left, bottom1, right, bottom);

        final int childLeft = (width - headView.getMeasuredWidth()) / 2;
        final int childTop = currentOffset;
        headView.layout(childLeft, childTop,
                childLeft + headView.getMeasuredWidth(), childTop + headView.getMeasuredHeight());

        final int footViewLeft = (width - footView.getMeasuredWidth()) / 2;
        // The foot sits right under the content, so it is outside the view until the content
        // shifts up.
        final int footViewTop = bottom;
        footView.layout(footViewLeft, footViewTop,
                footViewLeft + footView.getMeasuredWidth(), footViewTop + footView.getMeasuredHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (targetView == null) {
            ensureTargetView();
        }
        if (targetView == null) {
            return;
        }
        targetView.measure(MeasureSpec.makeMeasureSpec(
                getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(
                        getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        // Zero specs are UNSPECIFIED, so the head and foot take their own natural size.
        headView.measure(0, 0);
        footView.measure(0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int pointerIndex;

        final int action = ev.getActionMasked();

        if (!isEnabled() || (canScrollUp() && canScrollDown()) || refreshing || loadingMore) {
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Tracking is reset here as well as in handleDragDown, since a touch may reach
                // this method without having passed through interception.
                activePointerId = ev.getPointerId(0);
                isDragging = false;
                break;

            case MotionEvent.ACTION_MOVE: {
                if (!handleDragMove(ev)) {
                    return false;
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN:
                pointerIndex = ev.getActionIndex();
                // Claims the newest pointer so a second finger takes over the drag.
                if (pointerIndex < 0) {
                    return false;
                }
                activePointerId = ev.getPointerId(pointerIndex);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;

            case MotionEvent.ACTION_UP: {
                return handleDragUp(ev);
            }

            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    // A cancelled drag is not treated as a release: the head returns to rest
                    // without refreshing.
                    animateOffset(currentOffset, originalOffset, null);
                }
                activePointerId = -1;
                return false;
        }

        return true;
    }

    /**
     * Moves the head by the delta needed to put its top back at originalOffset.
     */
    void resetHeadPosition() {
        setTargetOffsetTopAndBottom(originalOffset - headView.getTop());
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean b) {
        // Requests from the content are ignored unless it uses nested scrolling, so the layout
        // keeps the chance to intercept drags.
        if (targetView == null || ViewCompat.isNestedScrollingEnabled(targetView)) {
            super.requestDisallowInterceptTouchEvent(b);
        }
    }

    /**
     * Clears loading, hides the head and restores its pull-down text and arrow, then puts it back
     * at rest.
     */
    void resetState() {
        loadingMore = false;
        headView.clearAnimation();
        headView.setVisibility(View.GONE);
        headView.setRefreshText(context.getResources().getString(R.string.aul_common_pull_down_to_refresh));
        headView.rotateArrow(true);
        resetHeadPosition();
    }

    @Override
    public final void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The head view only exists after inflation has finished
        if (!enabled && headView != null) {
            resetState();
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Starting from code jumps the head to the refreshing position at once, with no animation and
     * no listener call; stopping goes through setRefreshingInternal, which animates back to rest.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && this.refreshing != refreshing) {
            this.refreshing = refreshing;
            // Delta from the current top to the refreshing top, refreshOffset + originalOffset.
            int endTarget = (refreshOffset + originalOffset) - currentOffset;
            setTargetOffsetTopAndBottom(endTarget);
            notifyListener = false;
        } else {
            setRefreshingInternal(refreshing, false);
        }
    }

    /**
     * The head is brought to the front before each move so it draws over the content.
     */
    void setTargetOffsetTopAndBottom(int offset) {
        headView.bringToFront();
        ViewCompat.offsetTopAndBottom(headView, offset);
        currentOffset = headView.getTop();
    }

    /**
     * Called once the head has animated into its refreshing position after a user pull.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Told when a pull up at the end of the content asks for the next page.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}

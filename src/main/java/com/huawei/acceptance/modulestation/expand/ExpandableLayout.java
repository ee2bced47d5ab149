/*
 * Builds a vertical layout of a header and a content view where clicking the header shows or hides
 * the content with a height animation. Attributes choose whether it starts expanded and which edge
 * the header sits on. onFinishInflate resolves both children, hides the content unless expanded
 * and wires the header click to toggle. toggle animates and then notifies the OnExpandListener.
 * createHeightAnimator drives the content's layout height frame by frame and returns it to
 * WRAP_CONTENT when the target is reached.
 */
package com.huawei.acceptance.modulestation.expand;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.huawei.acceptance.modulestation.R;

public class ExpandableLayout extends LinearLayout {
    public enum Edge {TOP, BOTTOM};

    private OnExpandListener listener;

    private View headerView;

    private View contentView;

    /**
     * Null when built with the one-argument constructor, in edit mode or with an out-of-range
     * attribute; the child lookups then treat it like BOTTOM.
     */
    private Edge edge;

    /**
     * Set to true as soon as an expand starts, but cleared only when a collapse animation ends.
     */
    private boolean expanded = false;

    public ExpandableLayout(Context context) {
        super(context);
    }

    private void toggle() {
        // Decides by visibility, not by the flag, so a collapse still running counts as open and a
        // second click starts another collapse.
        boolean isOpen = contentView.getVisibility() == View.VISIBLE;

        if (isOpen) {
            collapse();
            // The listener is called right after the animation starts, not when it finishes.
            if (listener != null) {
                listener.onCollapse(this, headerView, contentView);
            }
        } else {
            expand();
            if (listener != null) {
                listener.onExpand(this, headerView, contentView);
            }
        }
    }

    private View getContentLayout() {
        View view;

        // TOP puts the header first, making content child 1; any other edge, including null,
        // reverses the order.
        if (edge == Edge.TOP) {
            view = getChildAt(1);
        } else {
            view = getChildAt(0);
        }

        return view;
    }

    private View getHeaderLayout() {
        View view;

        if (edge == Edge.TOP) {
            view = getChildAt(0);
        } else {
            view = getChildAt(1);
        }

        return view;
    }

    public void expand() {
        animateExpand(contentView);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        headerView = getHeaderLayout();
        contentView = getContentLayout();

        // 默认折叠时隐藏内容区域
        if (!expanded) {
            // When expanded is true the content keeps its inflated visibility and height.
            contentView.setVisibility(View.GONE);
        }

        // 设置可触发部分的控件监听事件
        headerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.listener = listener;
    }

    private void animateExpand(View view) {
        view.setVisibility(View.VISIBLE);
        expanded = true;
        // 以UNSPECIFIED测量内容区域的实际高度
        view.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) , MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        // Animates from 0 up to the natural height just measured without constraints; visibility
        // and the flag change before the first frame.
        ValueAnimator animator = createHeightAnimator(view, 0, view.getMeasuredHeight());
        animator.start();
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // The layout editor preview skips attribute reading, leaving edge null and orientation at
        // the LinearLayout default.
        if (isInEditMode()) {
            return;
        }

        TypedArray ar = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);

        expanded = ar.getBoolean(R.styleable.ExpandableLayout_expand, false);

        // Edge is stored as an enum ordinal; values outside the enum range leave edge unchanged.
        int edge = ar.getInt(R.styleable.ExpandableLayout_edge, Edge.TOP.ordinal());
        if (edge < Edge.values().length && edge >= 0) {
            this.edge = Edge.values()[edge];
        }

        // Forces vertical orientation so header and content stack.
        setOrientation(LinearLayout.VERTICAL);

        ar.recycle();
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public void collapse() {
        animateCollapse(contentView);
    }

    private void animateCollapse(View view) {
        // Starts from the current laid-out height; the view is hidden and the flag cleared only in
        // onAnimationEnd.
        int origHeight = view.getHeight();

        ValueAnimator animator = createHeightAnimator(view, origHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                view.setVisibility(View.GONE);
                expanded = false;
            }
        });
        animator.start();
    }

    private ValueAnimator createHeightAnimator(View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        HeightUpdateListener mUpdateListener = new HeightUpdateListener(view, end);

        animator.addUpdateListener(mUpdateListener);
        return animator;
    }

    private static class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final View view;
        private final int targetHeight;

        public HeightUpdateListener(View view, int targetHeight) {
            this.view = view;
            this.targetHeight = targetHeight;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            int value = (int) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

            // 到达目标高度时恢复为自适应高度
            if (targetHeight == value) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                layoutParams.height = value;
            }

            view.setLayoutParams(layoutParams);
        }
    }
}

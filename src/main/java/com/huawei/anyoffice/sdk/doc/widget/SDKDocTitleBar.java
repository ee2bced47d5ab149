/*
 * Builds a fixed-height title bar entirely in code. A row pinned to the left holds a clickable
 * back area with an icon, a thin grey divider, and a single-line title that ends in an ellipsis.
 * The back area's touch listener tints it while pressed and restores the normal colour once the
 * finger leaves its bounds, lifts, or is cancelled. Every touch on the bar also passes through a
 * gesture detector, which reports an upward fling to the registered OnFlingListener. Callers reach
 * the back area and the title through findBackLayout and findTitleView to attach click handling
 * and set the text.
 */
package com.huawei.anyoffice.sdk.doc.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.anyoffice.sdk.doc.util.UIHelper;

public class SDKDocTitleBar extends RelativeLayout {

    /**
     * Colours are ARGB ints. The 0xdf alpha (223 of 255) makes the bar and the back area slightly
     * translucent.
     */
    private static final int TITLE_BAR_BACKGROUND_COLOR = 0xdff7f7f7;
    /**
     * Sizes are in dp and are converted with UIHelper.dp2px before use. TITLE_TEXT_SIZE is the
     * exception: it is passed straight to setTextSize(float), which reads it as sp.
     */
    private static final float TITLE_BAR_HEIGHT = 48; // dp

    private static final int DIMENSION_BACK_ICON = 24; // dp
    private static final float MARGIN_BACK_VIEW = 12; // dp
    private static final float WIDTH_BACK_LAYOUT = 45; // dp

    private static final float DIVIDER_WIDTH = 1; // dp
    private static final float DIVIDER_HEIGHT = 25; // dp

    private static final int TITLE_TEXT_COLOR = 0xff333333;
    private static final float TITLE_TEXT_SIZE = 18; // sp
    private static final int TITLE_MARGIN_LEFT = 10; // dp
    private static final float TITLE_TEXT_MAX_WIDTH = 300; // dp

    private static final int BACK_LAYOUT_BACKGROUND_NORMAL = 0xdff7f7f7;
    private static final int BACK_LAYOUT_BACKGROUND_PRESSED = 0xdf77d0ed;

    private LinearLayout backLayout;
    private TextView titleView;
    private Context context;
    /**
     * Set once a press has dragged outside the back area, so the normal colour is restored only
     * once per gesture. Every ACTION_DOWN clears it.
     */
    private boolean touchOutSide = false;

    private GestureDetector mGestureDetector;
    /**
     * May be null. It is read when a fling happens, so it can be set after construction.
     */
    private OnFlingListener mOnFlingListener;

    public interface OnFlingListener {
        public void onUpFling();
    }

    public void setOnFlingListener(OnFlingListener mOnFlingListener) {
        this.mOnFlingListener = mOnFlingListener;
    }

    public SDKDocTitleBar(Context context) {
        super(context);
        // The context field must be set first, because initChildViews and generateLayoutParams
        // both pass it to UIHelper.
        this.context = context;
        initChildViews();
        setLayoutParams(generateLayoutParams());
        setBackgroundColor(TITLE_BAR_BACKGROUND_COLOR);

        // Only onFling acts. Every callback returns false, and dispatchTouchEvent ignores the
        // detector's result anyway.
        mGestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2,
                                   float velocityX, float velocityY) {
                // Negative velocityY means the finger moved up, since y grows downward. Horizontal
                // speed is not checked, so a diagonal upward fling also counts.
                if (velocityY < 0) {
                    if (mOnFlingListener != null) {
                        mOnFlingListener.onUpFling();
                    }
                }
                return false;
            }
        });
    }

    private void initChildViews() {
        LinearLayout parentLayout = new LinearLayout(context);
        // Wraps its content in width, fills the bar's height, and is pinned to the bar's left
        // edge.
        RelativeLayout.LayoutParams parentParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                                                    LayoutParams.MATCH_PARENT);
        parentParams.addRule(ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        parentLayout.setOrientation(LinearLayout.HORIZONTAL);
        parentLayout.setGravity(Gravity.CENTER_VERTICAL);

        backLayout = new LinearLayout(context);
        LinearLayout.LayoutParams backLayoutParams = new LinearLayout.LayoutParams(
            UIHelper.dp2px(context, WIDTH_BACK_LAYOUT), LayoutParams.MATCH_PARENT);
        backLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        backLayout.setClickable(true);
        backLayout.setGravity(Gravity.CENTER);
        // Only repaints the background. Returning false leaves the event to the view's normal
        // handling, so click listeners set by callers still fire.
        backLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Masking strips the pointer-index bits from the action before it is compared.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN: {
                            touchOutSide = false;
                            backLayout.setBackgroundColor(BACK_LAYOUT_BACKGROUND_PRESSED);
                            break;
                        }
                    case MotionEvent.ACTION_MOVE: {
                            // Only the first exit repaints, and later moves skip the bounds check.
                            // Sliding back inside does not bring the pressed colour back.
                            if (!touchOutSide) {
                                int x = (int) event.getX();
                                int y = (int) event.getY();
                                // Coordinates are relative to the back area, so inside means
                                // 0..width and 0..height. For example, x = -3 after sliding left
                                // counts as outside.
                                if (x > v.getWidth() || x < 0 || y < 0 || y > v.getHeight()) {
                                    backLayout.setBackgroundColor(
                                        BACK_LAYOUT_BACKGROUND_NORMAL);
                                    touchOutSide = true;
                                }
                            }
                            break;
                        }
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL: {
                            backLayout.setBackgroundColor(BACK_LAYOUT_BACKGROUND_NORMAL);
                            break;
                        }
                    default:
                        break;
                }
                return false;
            }
        });

        ImageView backImage = new ImageView(context);
        LinearLayout.LayoutParams backImageParams = new LinearLayout.LayoutParams(
            UIHelper.dp2px(context, DIMENSION_BACK_ICON),
            UIHelper.dp2px(context, DIMENSION_BACK_ICON));
        // Puts 12 dp above and below the 24 dp icon, inside an area 45 dp wide.
        backImageParams.topMargin = backImageParams.bottomMargin =
            UIHelper.dp2px(context, MARGIN_BACK_VIEW);
        backImageParams.gravity = Gravity.CENTER;
        Drawable backDrawable = UIHelper.getDrawable(context, "back.png");
        backImage.setImageDrawable(backDrawable);
        backLayout.addView(backImage, backImageParams);
        // Children are added at explicit indexes 0, 1 and 2: back area, divider, then title.
        parentLayout.addView(backLayout, 0, backLayoutParams);

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#CCCCCC"));
        parentLayout.addView(divider, 1, new LinearLayout.LayoutParams(UIHelper.dp2px(context,
                                                                                      DIVIDER_WIDTH)
                , UIHelper.dp2px(context, DIVIDER_HEIGHT)));

        titleView = new TextView(context);
        // The title asks for the remaining width, but setMaxWidth caps it at 300 dp. A longer
        // title is cut with an ellipsis on a single line.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_VERTICAL;
        titleParams.leftMargin = titleParams.rightMargin = UIHelper.dp2px(context,
                                                                          TITLE_MARGIN_LEFT);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setTextColor(TITLE_TEXT_COLOR);
        titleView.setTextSize(TITLE_TEXT_SIZE);
        titleView.setMaxWidth(UIHelper.dp2px(context, TITLE_TEXT_MAX_WIDTH));
        parentLayout.addView(titleView, 2, titleParams);

        addView(parentLayout, parentParams);
    }

    private LinearLayout.LayoutParams generateLayoutParams() {
        // Full width and 48 dp tall, typed as LinearLayout params.
        return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                                             UIHelper.dp2px(context, TITLE_BAR_HEIGHT));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event first, including those a child such as the back area goes
        // on to handle, so a fling that starts on the back area is still reported. Returning true
        // whatever the children return keeps the bar receiving the rest of each gesture.
        mGestureDetector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return true;
    }

    public View findBackLayout() {
        return backLayout;
    }

    public TextView findTitleView() {
        return titleView;
    }

}

/*
 * Adds pull-to-refresh and load-more to a ListView. The header and footer start hidden behind a
 * negative top padding equal to their measured heights. onTouchEvent turns a downward drag at the
 * top into header padding, steps through PULL_REFRESH, RELEASE_REFRESH and REFRESHING, and calls
 * onRefresh when the drag is released past the full header height. onScrollStateChanged reveals
 * the footer and calls onLoadMore when scrolling stops at the last row. The owner calls
 * completeRefresh to hide the header or footer again, and isRefreshType and isLoadingType turn
 * each feature off.
 */
package com.huawei.wlanapp.commview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.app.libs.libcommon.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 自定义刷新
 *
 */
public class CustomRefreshListView extends ListView implements AbsListView.OnScrollListener {
    /**
     * Header states; currentState starts at 0, which is PULL_REFRESH.
     */
    private final int PULL_REFRESH = 0;
    private final int RELEASE_REFRESH = 1;
    private final int REFRESHING = 2;
    private ImageView iv_arrow;
    private ProgressBar pb_rotate;
    private TextView tv_state;
    private TextView tv_time;
    private View headerView;
    private RotateAnimation upAnimation;
    private RotateAnimation downAnimation;
    private int currentState;
    /**
     * Y position of the last ACTION_DOWN, used as the origin of the drag distance.
     */
    private int downY;
    /**
     * Natural heights from measure(0, 0); their negatives are the hidden paddings.
     */
    private int headerViewHeight;
    private int footerViewHeight;

    /**
     * Set while a load-more runs, or after completeRefresh(true) to block load-more;
     * refreshHeaderView clears it.
     */
    private boolean isLoadingMore = false;
    private boolean isLoadingType = true;
    private boolean isRefreshType = true;

    private View footerView;
    private Context context;
    public boolean isRefreshType() {
        return isRefreshType;
    }

    public void setRefreshType(boolean isRefreshType) {
        this.isRefreshType = isRefreshType;
    }
    public boolean isLoadingType() {
        return isLoadingType;
    }

    public void setLoadingType(boolean isLoadingType) {
        this.isLoadingType = isLoadingType;
    }

    public CustomRefreshListView(Context context) {
        this(context,null);
    }

    public CustomRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        setOnScrollListener(this);
        initHeaderView();
        initRotateAnimation();
        initFooterView();
    }

    private void initHeaderView() {
        headerView = View.inflate(getContext(), R.layout.head_custom_listview, null);
        iv_arrow = (ImageView) headerView.findViewById(R.id.iv_arrow);
        pb_rotate = (ProgressBar) headerView.findViewById(R.id.pb_rotate);
        tv_state = (TextView) headerView.findViewById(R.id.tv_state);
        tv_time = (TextView) headerView.findViewById(R.id.tv_time);
        // measure(0, 0) passes UNSPECIFIED specs, which gives the natural height before layout. A
        // top padding of minus that height pushes the whole header above the top of the list.
        headerView.measure(0, 0);
        headerViewHeight = headerView.getMeasuredHeight();
        headerView.setPadding(0, -headerViewHeight, 0, 0);
        addHeaderView(headerView);
    }

    private void initRotateAnimation() {
        // Up turns the arrow from 0 to -180 degrees and down from -180 to -360, so each starts
        // where the other ends; fillAfter holds the final angle between state changes.
        upAnimation = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        upAnimation.setDuration(300);
        upAnimation.setFillAfter(true);
        downAnimation = new RotateAnimation(-180f, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        downAnimation.setDuration(300);
        downAnimation.setFillAfter(true);
    }

    private void initFooterView() {
        footerView = View.inflate(getContext(), R.layout.foot_custom_listview, null);
        footerView.measure(0, 0);
        footerViewHeight = footerView.getMeasuredHeight();
        footerView.setPadding(0, -footerViewHeight, 0, 0);
        addFooterView(footerView);
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downY = (int) event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            // No dragging while a refresh runs or while a visible footer is loading.
            if (currentState == REFRESHING || (isLoadingMore && footerView.getVisibility() == View.VISIBLE)) {
                break;
            }
            float currentY = event.getY();
            // Example: with a 150 px header, a finger 100 px below downY gives -50, which shows
            // 100 px of header and stays in PULL_REFRESH; 200 px gives 50, past full height, and
            // switches to RELEASE_REFRESH.
            int offsetY = (int) (currentY - downY) + (-headerViewHeight);
            // Upward drags give offsets at or below -headerViewHeight and fall through to normal
            // scrolling, as does any drag when position 0 is not the first visible one.
            if (offsetY > -headerViewHeight && getFirstVisiblePosition() == 0 && isRefreshType) {
                headerView.setPadding(0, offsetY, 0, 0);
                if (offsetY >= 0 && currentState == PULL_REFRESH) {
                    currentState = RELEASE_REFRESH;
                    refreshHeaderView();
                } else if (offsetY < 0 && currentState == RELEASE_REFRESH) {
                    currentState = PULL_REFRESH;
                    refreshHeaderView();
                }
                // 下拉过程中事件已被处理
                super.onTouchEvent(event);
                // Returning here skips the final super call, so the event is passed on once and
                // not twice.
                return result;
            }
            break;
        case MotionEvent.ACTION_UP:
            if (currentState == PULL_REFRESH) {
                // A release short of the full header height hides the header again without
                // refreshing.
                headerView.setPadding(0, -headerViewHeight, 0, 0);
            } else if (currentState == RELEASE_REFRESH && isRefreshType) {
                // Zero padding shows the whole header while the owner refreshes; it stays until
                // completeRefresh.
                headerView.setPadding(0, 0, 0, 0);
                currentState = REFRESHING;
                refreshHeaderView();
                if (listener != null) {
                    listener.onRefresh();
                }
            }
            break;
        default:
            break;
        }
        result = super.onTouchEvent(event);
        return result;
    }

    private void refreshHeaderView() {
        // Each header state change makes the footer visible and clears isLoadingMore, which undoes
        // the block set by completeRefresh(true).
        footerView.setVisibility(View.VISIBLE);
        isLoadingMore = false;
        switch (currentState) {
        case PULL_REFRESH:
            tv_state.setText(context.getResources().getString(R.string.pull_down_to_refresh));
            iv_arrow.startAnimation(downAnimation);
            break;
        case RELEASE_REFRESH:
            tv_state.setText(context.getResources().getString(R.string.release_refresh));
            iv_arrow.startAnimation(upAnimation);
            break;
        case REFRESHING:
            iv_arrow.clearAnimation();
            iv_arrow.setVisibility(View.INVISIBLE);
            pb_rotate.setVisibility(View.VISIBLE);
            tv_state.setText(context.getResources().getString(R.string.refreshing));
            break;
        default:
            break;
        }
    }

    /**
     * With false, ends whichever operation is running: load-more if it is flagged, otherwise the
     * pull refresh; true during a pull refresh does the same. Otherwise true hides the footer and
     * leaves isLoadingMore set. That blocks load-more until a header state change resets it.
     */
    public void completeRefresh(boolean isMoreData) {
        if (!isMoreData || currentState == REFRESHING) {
            if (isLoadingMore) {
                footerView.setPadding(0, -footerViewHeight, 0, 0);
                isLoadingMore = false;
            } else {
                headerView.setPadding(0, -headerViewHeight, 0, 0);
                currentState = PULL_REFRESH;
                pb_rotate.setVisibility(View.INVISIBLE);
                iv_arrow.setVisibility(View.VISIBLE);
                tv_state.setText(context.getResources().getString(R.string.pull_down_to_refresh));
                // Only the end of a pull refresh stamps the time, using the device clock in the
                // yy-MM-dd HH:mm:ss pattern.
                tv_time.setText(context.getResources().getString(R.string.last_refresh) + " "+ getCurrentTime());
                isLoadingMore = false;
            }
        } else {
            footerView.setPadding(0, -footerViewHeight, 0, 0);
            footerView.setVisibility(GONE);
            isLoadingMore = true;
        }
    }
    private String getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }
    /**
     * May stay null; both callbacks are skipped then.
     */
    private OnRefreshListener listener;

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public interface OnRefreshListener {
        void onLoadMore();

        void onRefresh();
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (isLoadingType) {
            // getCount includes the header and footer, so getCount() - 1 is the footer row. This
            // fires only when scrolling has stopped with that row on screen.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
                if (!isLoadingMore) {
                    // Load-more waits while a pull is in RELEASE_REFRESH or REFRESHING.
                    if (currentState == PULL_REFRESH) {
                        isLoadingMore = true;
                        footerView.setPadding(0, 0, 0, 0);
                        setSelection(getCount());
                        if (listener != null) {
                            listener.onLoadMore();
                        }
                    }
                }
            }
        } else {
            return;
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}

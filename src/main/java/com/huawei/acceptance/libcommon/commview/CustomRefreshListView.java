/*
 * List view with a pull-down refresh header and a load-more footer, each hidden by a negative top
 * padding equal to its measured height. onTouchEvent moves the header through PULL, RELEASE and
 * REFRESH by changing its padding and calling updateHeaderState; a release in RELEASE calls
 * onPullRefresh. onScrollStateChanged reveals the footer and calls onLoadingMore when scrolling
 * stops at the last row. The caller must then call onRefreshComplete to hide the header or footer
 * again, since nothing else leaves REFRESH.
 */
package com.huawei.acceptance.libcommon.commview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.libcommon.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 可以下拉刷新的listView控件<br>
 */
public class CustomRefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Values held in pullState: PULL means hidden or dragged short of the threshold, RELEASE means
     * dragged far enough to refresh on release, and REFRESH lasts until onRefreshComplete.
     */
    private static final int PULL = 0;
    private static final int RELEASE = 1;
    private static final int REFRESH = 2;

    private View headerView;

    private ImageView arrowView;
    private ProgressBar progressBar;
    private TextView stateText;
    private TextView timeText;

    private View footerView;

    private RotateAnimation rotateUp;
    private RotateAnimation rotateDown;

    private Context context;
    private int touchStartY;
    private int pullState = 0;
    private int headerHeight;
    private int footerHeight;
    /**
     * Equals minus the header's measured height; it is both the hidden-header padding and the zero
     * point of the drag arithmetic.
     */
    private int pullPadding;

    /**
     * While true, both pulling and further load-more are blocked. onRefreshComplete(true) after a
     * load-more leaves it true; other completions or updateHeaderState clear it.
     */
    private boolean loadingMore = false;
    /**
     * Load-more fires only while both loadingType and needLoad are true.
     */
    private boolean loadingType = true;
    /**
     * When false, dragging never moves the header and a release never starts a refresh.
     */
    private boolean refreshType = true;
    private boolean inScrollView = false;
    private boolean needLoad = true;

    private OnRefreshListener refreshListener;

    public CustomRefreshListView(Context context) {
        this(context, null);
    }

    public CustomRefreshListView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        setOnScrollListener(this);
        // 添加头布局
        addHeader();
        // 初始化箭头
        initAnimations();
        // 添加底布局
        addFooter();
    }

    private void addFooter() {
        footerView = View.inflate(getContext(), R.layout.aul_common_foot_custom_listview, null);
        // 系统会帮我们测量
        footerView.measure(0, 0);
        footerHeight = footerView.getMeasuredHeight();
        // 隐藏底部
        footerView.setPadding(0, -footerHeight, 0, 0);
        addFooterView(footerView);
    }

    private void addHeader() {
        headerView = View.inflate(getContext(), R.layout.aul_common_head_custom_listview, null);
        arrowView = (ImageView) headerView.findViewById(R.id.iv_arrow);
        progressBar = (ProgressBar) headerView.findViewById(R.id.pb_rotate);
        stateText = (TextView) headerView.findViewById(R.id.tv_state);
        timeText = (TextView) headerView.findViewById(R.id.tv_time);
        // 系统会帮我们测量
        headerView.measure(0, 0);
        headerHeight = headerView.getMeasuredHeight();
        // 隐藏头部
        pullPadding = -headerHeight;
        headerView.setPadding(0, pullPadding, 0, 0);
        addHeaderView(headerView);
    }

    private void initAnimations() {
        // 箭头向上的动画
        rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setDuration(300);
        // The two rotations chain: up turns the arrow from 0 to -180 and down continues from -180
        // to -360. setFillAfter keeps each end angle, so the arrow stays flipped between them.
        rotateUp.setFillAfter(true);
        // 箭头向下的动画
        rotateDown = new RotateAnimation(-180, -360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setDuration(300);
        rotateDown.setFillAfter(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (inScrollView) {
            // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec's size bits;
            // with AT_MOST the list measures every row and takes its full content height inside a
            // scrolling parent.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                    MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // getCount() includes the header and footer, so a last visible position of getCount() - 1
        // means the footer row is on screen. The load is skipped while a pull is under way or a
        // previous load-more is still flagged.
        if (needLoad && loadingType && scrollState == OnScrollListener.SCROLL_STATE_IDLE
                && getLastVisiblePosition() == getCount() - 1 && !loadingMore
                && pullState == PULL) {
            loadingMore = true;
            // Revealing the footer and then selecting past the last position scrolls it into view.
            footerView.setPadding(0, 0, 0, 0);
            // 跳转到最后一个条目
            setSelection(getCount());
            if (refreshListener != null) {
                refreshListener.onLoadingMore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored while refreshing, or while a load-more is flagged and the
                // footer is visible. After a successful load-more the footer is GONE, so pulling
                // works again.
                if (pullState == REFRESH || (loadingMore && footerView.getVisibility() == View.VISIBLE)) {
                    break;
                }
                // 移动中的高度
                int moveY = (int) (event.getY() - touchStartY);
                // Example with a 120px header: pullPadding is -120. An 80px drag gives -40 padding
                // and stays in PULL, while a 130px drag gives 10 and switches to RELEASE.
                int moveHeight = moveY + pullPadding;
                // 下拉刷新
                if (moveHeight > pullPadding && getFirstVisiblePosition() == 0
                        && refreshType) {
                    headerView.setPadding(0, moveHeight, 0, 0);
                } else {
                    // Upward drags, and drags made when the list is not at its top or refresh is
                    // disabled, go straight to normal scrolling.
                    break;
                }
                // 条件满足代表箭头需要转向上
                if (moveHeight >= 0 && pullState == PULL) {
                    pullState = RELEASE;
                    updateHeaderState();
                } else if (moveHeight < 0 && pullState == RELEASE) {
                    // 转向下
                    pullState = PULL;
                    updateHeaderState();
                }
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_UP:
                // On release, a short drag snaps the header back to hidden, and a drag past the
                // threshold pins it fully open and starts the refresh; in REFRESH nothing changes.
                if (pullState == PULL) {
                    headerView.setPadding(0, pullPadding, 0, 0);
                } else if (pullState == RELEASE && refreshType) {
                    // 正在刷新
                    headerView.setPadding(0, 0, 0, 0);
                    pullState = REFRESH;
                    updateHeaderState();
                    if (refreshListener != null) {
                        refreshListener.onPullRefresh();
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private void updateHeaderState() {
        // Every state change makes the footer visible again and clears loadingMore, which lifts
        // the block left by a successful load-more.
        footerView.setVisibility(View.VISIBLE);
        loadingMore = false;
        switch (pullState) {
        case PULL:
            stateText.setText(context.getResources()
                    .getString(R.string.aul_common_pull_down_to_refresh));
            arrowView.startAnimation(rotateDown);
            break;
        case RELEASE:
            stateText.setText(context.getResources()
                    .getString(R.string.aul_common_release_refresh));
            arrowView.startAnimation(rotateUp);
            break;
        case REFRESH:
            // Clearing the animation first drops the filled-after rotation before the arrow is
            // hidden behind the progress bar.
            arrowView.clearAnimation();
            arrowView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            stateText.setText(context.getResources().getString(R.string.aul_common_refreshing));
            break;
        default:
            return;
        }
    }

    /**
     * 获取当前时间
     */
    private String getCurrentTime() {
        // Uses a two-digit year and the default locale, with a new formatter on each call.
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm:ss");
        return format.format(new Date());
    }

    /**
     * 复位
     */
    public void onRefreshComplete(boolean isRequestSuccess) {
        // A successful load-more hides the footer and keeps loadingMore true. A failed load-more
        // only hides the footer. Any other completion resets the header to hidden PULL and stamps
        // the time.
        if (isRequestSuccess && pullState != REFRESH) {
            footerView.setPadding(0, -footerHeight, 0, 0);
            // The GONE footer stays hidden until the next updateHeaderState makes it visible.
            footerView.setVisibility(View.GONE);
            loadingMore = true;
        } else {
            if (loadingMore) {
                footerView.setPadding(0, -footerHeight, 0, 0);
                loadingMore = false;
            } else {
                // Restores the initial header: hidden, in PULL, arrow shown instead of the
                // progress bar, plus a last-refresh timestamp.
                headerView.setPadding(0, pullPadding, 0, 0);
                pullState = PULL;
                progressBar.setVisibility(View.INVISIBLE);
                arrowView.setVisibility(View.VISIBLE);
                stateText.setText(context.getResources()
                        .getString(R.string.aul_common_pull_down_to_refresh));
                timeText.setText(context.getResources().getString(R.string.aul_common_last_refresh)
                        + " " + getCurrentTime());
                loadingMore = false;
            }
        }
    }

    public void setRefreshType(boolean refreshType) {
        this.refreshType = refreshType;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * 下拉刷新接口
     */
    public interface OnRefreshListener {
        /**
         * Called once per release past the threshold; the header stays in REFRESH until
         * onRefreshComplete.
         */
        void onPullRefresh();

        /**
         * Called when scrolling stops on the footer; later loads wait until loadingMore is cleared
         * by a failed completion or a header state change.
         */
        void onLoadingMore();
    }

    public void setLoadingType(boolean loadingType) {
        this.loadingType = loadingType;
    }

    public void setInScrollView(boolean inScrollView) {
        this.inScrollView = inScrollView;
    }

    public void setNeedLoad(boolean needLoad) {
        this.needLoad = needLoad;
    }

}

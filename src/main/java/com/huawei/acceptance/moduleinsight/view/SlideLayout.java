/*
 * Swipe-to-reveal row. A content view fills the layout, a menu view is placed just past its right
 * edge, and horizontal drags scroll the whole layout between 0 and the menu width to uncover the
 * menu. Touches are taken from children only once a drag is clearly horizontal. On release the
 * position snaps open or closed through a Scroller stepped in computeScroll, and a
 * SlideStateListener hears touch-down, open and close events.
 */
package com.huawei.acceptance.moduleinsight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.huawei.acceptance.moduleinsight.R;

public class SlideLayout extends FrameLayout {

    //滑动的辅助类
    private Scroller scroller;
    //菜单可滑动的最大距离
    private int menuWidth;
    //内容的宽度
    private int contentWidth;
    private int contentHeight;
    //内容的view和menu的view
    private View contentView;
    private View menuView;
    //事件相关的变量
    private float downX;
    private float lastX;
    private float downY;
    /**
     * When true, moves no longer scroll, but a release still snaps open or closed from the current
     * position.
     */
    private boolean scrollLocked = false;
    /**
     * Changed only inside openMenu and closeMenu when a listener is set, so isOpen stays false if
     * none is attached.
     */
    private boolean isOpened = false;
    private SlideStateListener stateListener;

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    //关闭菜单
    public void closeMenu() {
        //获取移动的距离 把菜单隐藏起来所移动的距离是正值，所以用负号表示移动方向
        int dx = 0 - getScrollX();
        //移动过程显示动画效果 辅助类
        scroller.startScroll(getScrollX(), getScrollY(), dx, getScrollY());
        //更新界面
        invalidate();
        // The listener is told as soon as the animation starts, not when it ends.
        if (stateListener != null) {
            isOpened = false;
            stateListener.onSlideClosed(this);
        }
    }

    public boolean isOpen() {
        return isOpened;
    }

    //打开菜单
    public void openMenu() {
        //获取移动的距离
        int dx = menuWidth - getScrollX();
        //移动过程显示动画效果
        scroller.startScroll(getScrollX(), getScrollY(), dx, getScrollY());
        //更新界面
        invalidate();

        if (stateListener != null) {
            isOpened = true;
            stateListener.onSlideOpened(this);
        }
    }

    //持续动画的效果 系统会自动调用这个方法computeScroll 判断动画有没有完成
    @Override
    public void computeScroll() {
        super.computeScroll();
        //当构造方法中新建的Scroller对象调用startScroll这个方法后，这个返回true
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            //更新界面
            invalidate();
        }
    }

    //关闭菜单并禁止拖动
    public void lockScroll() {
        this.closeMenu();
        this.scrollLocked = true;
    }

    public void unlockScroll() {
        this.scrollLocked = false;
    }

    //当布局加载完成时，获取内容对象和菜单对象
    @Override
    protected void onFinishInflate() {
        // The inflated children must include both ids, because onMeasure and onLayout dereference
        // these views.
        super.onFinishInflate();
        //内容对象
        contentView = findViewById(R.id.rl_item_monitor_history_report_content);
        //菜单对象
        menuView = findViewById(R.id.tv_item_monitor_history_report_menu);
    }

    //测量后记录高度、内容宽度和菜单宽度
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        contentHeight = getMeasuredHeight();
        //内容view的宽度
        contentWidth = contentView.getMeasuredWidth();
        //菜单宽度、可移动的距离
        menuWidth = menuView.getMeasuredWidth();
    }

    //对指定的view进行布局
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Super places the menu with the other children; it is then moved past the content width,
        // so scrolling by menuWidth brings it fully into view.
        super.onLayout(changed, left, top, right, bottom);
        //把菜单摆放在内容的右侧
        menuView.layout(contentWidth, 0, contentWidth + menuWidth, contentHeight);
    }

    //对滑动事件的拦截
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Positions are recorded here because the down event goes on to the child, so
                // onTouchEvent may first see this gesture at a move and relies on these values.
                downX = ev.getX();
                lastX = ev.getX();
                downY = ev.getY();
                if (stateListener != null) {
                    stateListener.onSlideTouchDown(this);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float moveY = ev.getY();
                float offsetX1 = Math.abs(moveX - downX);
                float offsetY1 = Math.abs(moveY - downY);
                //只针对水平方向的滑动事件进行拦截，即如果垂直方向有移动，则不对该事件进行拦截
                if (offsetX1 > offsetY1 && offsetX1 > 6) {
                    // A drag of 10 px across and 4 px down is taken over; 5 px across is not,
                    // since the move must exceed both 6 px and the vertical distance.
                    return true;
                }
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                lastX = event.getX();
                downY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE: {
                if (!scrollLocked) {//没有被锁住，则可以拖动
                    float moveX = event.getX();
                    //控件移动的距离
                    float offSet = moveX - lastX;
                    // Dragging left gives a negative offset and raises scrollX; for example,
                    // scrollX 40 and a 15 px move left give 55, then clamped to 0..menuWidth.
                    int newScrollX = (int) (getScrollX() - offSet);
                    //小于0的话就让其为0
                    if (newScrollX < 0) {
                        newScrollX = 0;
                    }
                    //大于菜单宽度的话就让其为菜单宽度
                    if (newScrollX > menuWidth) {
                        newScrollX = menuWidth;
                    }
                    scrollTo(newScrollX, getScrollY());
                    //把当前的x点作为下一次对比的lastX点
                    lastX = event.getX();
                    //重新赋值刷新移动距离
                    float offsetX = Math.abs(event.getX() - downX);
                    float offsetY = Math.abs(event.getY() - downY);
                    //水平滑动，不允许父布局拦截
                    if (offsetX > offsetY && offsetX > 6) {
                        ViewParent parent = getParent();
                        // Stops the parent from intercepting the rest of the gesture once it is
                        // horizontal.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            }

            // Snaps by position: with menuWidth 200, scrollX 101 opens and 100 closes, since the
            // test is strictly greater than the integer half.
            case MotionEvent.ACTION_UP:
                //获取当前的scrollx的值与菜单宽度的1/2进行比较
                if (getScrollX() > (menuWidth / 2)) {
                    //显示菜单
                    openMenu();
                } else {
                    //隐藏菜单
                    closeMenu();
                }
                break;
        }
        // Always consumes the event, so later moves and the release keep arriving here.
        return true;
    }

    public interface SlideStateListener {
        void onSlideOpened(SlideLayout slideLayout);
        void onSlideClosed(SlideLayout slideLayout);
        void onSlideTouchDown(SlideLayout slideLayout);
    }

    public void setOnStateChangeListener(SlideStateListener listener) {
        this.stateListener = listener;
    }
}

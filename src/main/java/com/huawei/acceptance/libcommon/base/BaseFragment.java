/*
 * Base fragment that sends most listener methods and several lifecycle callbacks on to protected
 * hooks that do nothing or return false, so subclasses override only what they need. The root view
 * is built once, on the first onCreateView, by initData and then initView, where a subclass calls
 * setContentLayout; later calls reuse that view after taking it out of its old parent. Between
 * onResume and onPause a receiver listens for connectivity and one app action and calls
 * showNetError, which also runs on each resume. Clicks pass through a click guard before they
 * reach onViewClick.
 */
package com.huawei.acceptance.libcommon.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huawei.acceptance.libcommon.BaseActivity;

import com.huawei.acceptance.libcommon.tools.click.ClickGuard;
import unnamed.FileLogger;
import unnamed.NetworkUtil;

public class BaseFragment extends Fragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, View.OnLongClickListener,
        AdapterView.OnItemLongClickListener, AbsListView.OnScrollListener, View.OnTouchListener,
        AdapterView.OnItemSelectedListener, View.OnFocusChangeListener {
    /**
     * One logger shared by all instances, used for lifecycle and event trace lines.
     */
    private static final FileLogger logger = FileLogger.getInstance();

    /**
     * Set in onCreate from getBaseActivity, so it stays null if no host is attached then.
     */
    private BaseActivity activity;

    /**
     * Kept from onCreateView together with container so that setContentLayout, called later from
     * initView, can inflate against them.
     */
    private LayoutInflater layoutInflater;

    private ViewGroup container;

    /**
     * Kept across view recreation; null until a subclass calls setContentLayout, in which case
     * onCreateView returns null and findView finds nothing.
     */
    private View rootView;

    /**
     * Built once in onCreate and reused for every registration in onResume.
     */
    private IntentFilter intentFilter;

    /**
     * 点击防抖
     */
    private ClickGuard clickGuard;

    /**
     * Tells the fragment of a change of the network (showNetError) while it is resumed.
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showNetError();
        }
    };

    /**
     * 获取与Fragment关联的Activity
     */
    public BaseActivity getBaseActivity() {
        FragmentActivity baseActivity = getActivity();
        if (baseActivity == null) {
            logger.log("info", "BaseActivty is null");
            return null;
        }
        // The cast throws ClassCastException if the host is not a BaseActivity.
        return (BaseActivity) baseActivity;
    }

    /**
     * 获取与Fragment关联的Activity时回调
     */
    protected void onActivityAttached(Activity activity) {
    }

    /**
     * Fragment绑定Activity回调(1)
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        logger.log("info", "onAttach");
        // Subclass hook, called after the superclass attach and the log line.
        onActivityAttached(activity);
    }

    @Override
    public void onClick(View v) {
        // When the guard reports a fast click the event is dropped and onViewClick is not called.
        if (clickGuard.isFastClick()) {
            return;
        }
        onViewClick(v);
    }

    protected void onViewClick(View view) {
    }

    /**
     * Fragment创建回调(2)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.log("info", "onCreate");
        activity = getBaseActivity();
        intentFilter = new IntentFilter();
        // A system connectivity broadcast plus one app-specific action; either one reaches
        // showNetError through networkReceiver.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("com.huawei.cloudServer");
    }

    /**
     * view创建回调(3)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logger.log("info", "onCreateView");
        this.layoutInflater = inflater;
        this.container = container;
        // First view creation: data is loaded before the view is built, and initView is expected
        // to set rootView through setContentLayout.
        if (rootView == null) {
            initData(savedInstanceState);
            initView();
        } else {
            // A view can have only one parent, and adding one that still has a parent throws
            // IllegalStateException, so the kept view is detached before it is returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * 初始化数据
     */
    public void initData(Bundle savedInstanceState) {
    }

    /**
     * 初始化控件
     */
    protected void initView() {
    }

    /**
     * The fragment's view: the layout inflated into the fragment's container. Called from
     * initView.
     */
    protected void setContentLayout(int layoutId) {
        rootView = layoutInflater.inflate(layoutId, container, false);
    }

    protected <T extends View> T findView(int id) {
        // Returns null both when no layout is set and when the id is not found; the generic cast
        // is unchecked, so a wrong type fails at the caller's assignment.
        return rootView == null ? null : rootView.findViewById(id);
    }

    /**
     * This fragment handles the views' clicks (onViewClick).
     */
    protected void setClickListeners(View... views) {
        for (View view : views) {
            // Null views are skipped, so optional controls can be passed straight in.
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * Told that the network changed, and when the fragment resumes: a fragment with a
     * network-error tip shows it here (showErrorTip).
     */
    protected void showNetError() {
    }

    /**
     * Shows the tip while the phone has no network, hides it otherwise.
     */
    protected void showErrorTip(View tip) {
        if (tip != null && getActivity() != null) {
            // Network state is read again on each call, so the tip follows the current state
            // rather than a cached one.
            tip.setVisibility(NetworkUtil.isNetworkAvailable(getActivity()) ? View.GONE : View.VISIBLE);
        }
    }

    public void goBack() {
        FragmentActivity host = getActivity();
        if (host != null) {
            // Goes through the host's back handling instead of finishing it, so the host decides
            // what back means.
            host.onBackPressed();
        }
    }

    protected void finishActivity() {
        FragmentActivity host = getActivity();
        if (host != null) {
            host.finish();
        }
    }

    /**
     * Fragment销毁回调
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.log("info", "onDestroy");
        // Hook runs after the superclass teardown.
        onDestroyed();
    }

    protected void onDestroyed() {
    }

    /**
     * 取消Fragment与Activity的绑定回调
     */
    @Override
    public void onDetach() {
        super.onDetach();
        logger.log("info", "onDetach");
        onDetached();
    }

    protected void onDetached() {
    }

    /**
     * 焦点改变回调
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        onFocusChanged(view, hasFocus);
    }

    protected void onFocusChanged(View view, boolean hasFocus) {
    }

    /**
     * listView条目点击回调
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        logger.log("info", "onItemClick");
        // Runs the subclass hook after logging; the default hook ignores the click.
        onItemClicked(parent, view, position, id);
    }

    protected void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        logger.log("info", "onItemLongClick");
        // The hook's result goes back to the AdapterView: true consumes the long press, and the
        // default false lets it continue to normal handling.
        return onItemLongClicked(parent, view, position, id);
    }

    protected boolean onItemLongClicked(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        handleItemSelected(parent, view, position, id);
    }

    protected void handleItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public boolean onLongClick(View v) {
        logger.log("info", "onLongClick");
        // Same contract as the item long press: return true from handleLongClick to consume the
        // event.
        return handleLongClick(v);
    }

    protected boolean handleLongClick(View view) {
        return false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        handleNothingSelected(parent);
    }

    protected void handleNothingSelected(AdapterView<?> parent) {
    }


    /**
     * 暂停回调
     */
    @Override
    public void onPause() {
        super.onPause();
        logger.log("info", "onPause");
        // Matches the registration in onResume, so the receiver is registered only while the
        // fragment is resumed.
        getActivity().unregisterReceiver(networkReceiver);
        handlePause();
    }

    protected void handlePause() {
    }

    /**
     * 继续执行回调
     */
    @Override
    public void onResume() {
        super.onResume();
        logger.log("info", "onResume");
        // From API 33 the export flag can be passed; RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps out, while system broadcasts such as connectivity changes still arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(networkReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(networkReceiver, intentFilter);
        }
        // Broadcasts sent while paused were not received, so the state is refreshed once on every
        // resume.
        showNetError();
        handleResume();
    }

    protected void handleResume() {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Scroll events are passed on unchanged to the subclass hook.
        handleScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    protected void handleScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        handleScrollStateChanged(view, scrollState);
    }

    protected void handleScrollStateChanged(AbsListView view, int scrollState) {
    }
    /**
     * 启动
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 停止运行回调
     */
    @Override
    public void onStop() {
        super.onStop();
        logger.log("info", "onStop");
        handleStop();
    }

    protected void handleStop() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The default false leaves the touch to the view's own handling.
        return handleTouch(v, event);
    }

    protected boolean handleTouch(View v, MotionEvent event) {
        return false;
    }
}

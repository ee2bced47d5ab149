/*
 * Shows a BSSID string in an inflated layout next to an animated error icon. setBssid(String)
 * starts and shows the icon for one exact address value, and stops and hides it for any other. The
 * isShow flag ties the paths together: setBssid sets or clears it, setShow can set it directly,
 * and a tap on the view acts only while it is true. A tap asks the hosting BaseActivity for
 * location permission and, once it is granted, calls BaseActivity.isLocServiceEnable.
 */
package com.huawei.acceptance.libcommon.commview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.libcommon.R;

import unnamed.PermissionCallback;
import unnamed.TaskListener;

/**
 * BSSID控件类 <br>
 */
public class BssidView extends LinearLayout {

    /**
     * Read by the tap handler and by setBssid(String); setShow changes it without touching the
     * icon or its animation.
     */
    private boolean isShow = false;
    private View view;
    private TextView bssid;
    private ImageView error;
    private AnimationDrawable animationDrawable;

    public BssidView(Context context) {
        super(context);
        initView(context);
    }

    public BssidView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BssidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.bssid_view_layout, this);
        bssid = view.findViewById(R.id.view_tv_bssid);
        error = view.findViewById(R.id.view_iv_bssid_error);
        // The cast needs the layout's error image to carry an AnimationDrawable; any other
        // drawable throws ClassCastException during construction.
        animationDrawable = (AnimationDrawable) error.getDrawable();
        view.setOnClickListener(view -> onContainerClick(context, view));
    }

    private void onContainerClick(Context context, View view) {
        if (!isShow) {
            return;
        }
        ((BaseActivity) context).requestLocationPermission(new PermissionCallback() {
            @Override
            public boolean isCancelable() {
                return super.isCancelable();
            }

            @Override
            public void onGranted() {
                BaseActivity.isLocServiceEnable(context, new TaskListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });
    }

    public String getBssid() {
        return bssid.getText().toString();
    }

    public void setBssid(TextView bssid) {
        this.bssid = bssid;
    }

    public ImageView getError() {
        return error;
    }

    public void setError(ImageView error) {
        this.error = error;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setBssid(String bssid) {
        if (bssid.equals("02:00:00:00:00:00")) {
            // Returning here skips setText, so while isShow is already true the shown text stays
            // as it was and the animation is not restarted. That includes the case where
            // setShow(true) was called before any matching value arrived. A null argument throws
            // NullPointerException at the equals call.
            if (isShow) {
                return;
            }
            animationDrawable.start();
            error.setVisibility(View.VISIBLE);
            isShow = true;
        } else {
            animationDrawable.stop();
            error.setVisibility(View.GONE);
            isShow = false;
        }
        this.bssid.setText(bssid);

    }
}

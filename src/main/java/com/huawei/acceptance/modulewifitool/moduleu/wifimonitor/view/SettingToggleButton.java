/*
 * Builds a settings row from a layout with a title icon, title text, an arrow image and a toggle
 * button. setTb checks or clears the toggle and shows or hides the arrow with it, so a checked row
 * shows the arrow. hideToggle and setNextVisible set the arrow on their own, and isChecked reads
 * the toggle directly.
 */
package com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.huawei.acceptance.modulewifitool.R;

public class SettingToggleButton extends RelativeLayout {
    private ImageView ivTitle;
    private TextView tvTitle;
    private ImageView ivNext;
    private ToggleButton tbSelect;

    public SettingToggleButton(Context context) {
        super(context);
        initView(context);
    }

    public SettingToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SettingToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * The layout is inflated into this view, so the findViewById calls below search its children.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).
                inflate(R.layout.module_wifimonitor_wifi_monitor_settings_toggle_button_layout,
                        this);
        ivTitle = findViewById(R.id.iv_title);
        tvTitle = findViewById(R.id.tv_title);
        ivNext = findViewById(R.id.iv_next);
        tbSelect = findViewById(R.id.tb_select);
    }

    /**
     * INVISIBLE rather than GONE keeps the arrow's space, so the row's layout does not change when
     * the arrow is hidden.
     */
    private void uncheck() {
        tbSelect.setChecked(false);
        ivNext.setVisibility(INVISIBLE);
    }

    private void check() {
        tbSelect.setChecked(true);
        ivNext.setVisibility(VISIBLE);
    }

    public boolean isChecked() {
        return tbSelect.isChecked();
    }

    /**
     * Hides the toggle but keeps its space, and shows the arrow. showToggle restores only the
     * toggle and leaves the arrow as it is.
     */
    public void hideToggle() {
        tbSelect.setVisibility(INVISIBLE);
        ivNext.setVisibility(VISIBLE);
    }

    public void showToggle() {
        tbSelect.setVisibility(VISIBLE);
    }

    public void setNextVisible(boolean isNextVisible) {
        if (isNextVisible) {
            ivNext.setVisibility(VISIBLE);
        } else {
            ivNext.setVisibility(INVISIBLE);
        }
    }

    public ImageView getIvTitle() {
        return ivTitle;
    }

    /**
     * Gives out the toggle itself; changing it through this reference skips the arrow update that
     * setTb performs.
     */
    public ToggleButton getTbSelect() {
        return tbSelect;
    }

    public void setTb(boolean checked) {
        if (checked) {
            check();
        } else {
            uncheck();
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}

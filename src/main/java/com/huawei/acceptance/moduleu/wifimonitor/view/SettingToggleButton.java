/*
 * A settings row made of a title icon, title text, a toggle and a next arrow, all inflated from
 * one layout. turnOn and turnOff keep the arrow visible only while the toggle is on, and setTb
 * picks between them. setArrowVisible changes the arrow alone.
 */
package com.huawei.acceptance.moduleu.wifimonitor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.huawei.acceptance.R;

/**
 * 完工监测 设置页面 带开关的按钮
 */

public class SettingToggleButton extends RelativeLayout{
    private ImageView ivTitle,ivNext;
    private TextView tvTitle;
    private ToggleButton tbSelect;

    public SettingToggleButton(Context context) {
        super(context);
        initView(context);
    }

    public SettingToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SettingToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.module_wifimonitor_wifi_monitor_settings_toggle_button_layout, this);
        ivTitle = this.findViewById(R.id.iv_title);
        tvTitle = this.findViewById(R.id.tv_title);
        ivNext = this.findViewById(R.id.iv_next);
        tbSelect = this.findViewById(R.id.tb_select);
    }

    /**
     * Gives callers the toggle itself, for example to attach listeners. Checking the toggle
     * directly does not update the arrow.
     */
    public ToggleButton getTbSelect(){
        return tbSelect;
    }

    /**
     * Logs the current state at error level on every call before returning it.
     */
    public boolean isToggleOn(){
        Log.e("toggle","tbSelect.isChecked() ===== " + tbSelect.isChecked() );
        return tbSelect.isChecked();
    }

    /**
     * setChecked fires any OnCheckedChangeListener on the toggle when the state changes. The arrow
     * uses INVISIBLE, so it keeps its space and the row layout does not shift.
     */
    public void turnOff(){
        tbSelect.setChecked(false);
        ivNext.setVisibility(INVISIBLE);
    }

    public void turnOn(){
        tbSelect.setChecked(true);
        ivNext.setVisibility(VISIBLE);
    }

    public void setArrowVisible(boolean b) {
        if(b){
            ivNext.setVisibility(VISIBLE);
        }else{
            ivNext.setVisibility(INVISIBLE);
        }
    }


    public void setTb(boolean b) {
        if(b){
            turnOn();
        }else{
            turnOff();
        }

    }

    public void setTitle(String s) {
        tvTitle.setText(s);
    }

    public ImageView getIvTitle(){
        return this.ivTitle;
    }
}

/*
 * Lets the user set the game speed test duration and returns it to the calling screen. The field
 * starts from the stored preference, defaulting to "1". A text watcher passes each edit to
 * onTextChange, which validates it and updates the valid flag. Confirm works only while the flag
 * is set: it saves the text back to preferences and returns it as an int with result code 2222.
 * Back returns result code 0 with an empty Intent.
 */
package com.huawei.acceptance.moduleu.gamespeed.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.ToastUtil2;
import unnamed.DensityUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import unnamed.TextChangeListener;
import unnamed.EditTextWatcher;
import unnamed.MathUtils;

/**
 * <游戏加速设置界面>
 */
public class GameSpeedSetingsActivity extends Activity implements View.OnClickListener, TextChangeListener {
    private TitleBar titleBar;

    private Button confirmButton;

    private EditText timeInput;

    private SharedPreferencesUtil prefs;

    /**
     * Starts true to match the initial text, which is not checked until the first edit.
     */
    private boolean valid = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_speed_settings);
        prefs = SharedPreferencesUtil.getInstance(getApplicationContext());

        initViews();
    }

    // 初始化控件
    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.game_setting_title_bar);
        titleBar.setTitleWithBack(getString(R.string.acceptance_game_speed_test_settings), this);

        confirmButton = (Button) findViewById(R.id.game_btn_confirm);
        confirmButton.setOnClickListener(this);
        timeInput = (EditText) findViewById(R.id.game_time_setting);

        // The stored text is set before the watcher is attached, so it is not validated; the
        // cursor is placed at its end.
        timeInput.setText(prefs.getString("game_speed_test_time", "1"));
        timeInput.setSelected(true);
        timeInput.setSelection(timeInput.getText().length());

        String timeRange = getResources().getString(R.string.test_range_time);

        // The watcher receives the range string and reports each edit to onTextChange.
        timeInput.addTextChangedListener(new EditTextWatcher(timeInput, timeRange, this));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        if (viewId == R.id.game_btn_confirm) {
            if (valid) {
                // The text is saved as typed, and the same text is sent as an int under the same
                // key.
                prefs.saveString("game_speed_test_time",
                        timeInput.getText().toString(), true);
                Intent data = new Intent();
                int time = Integer.parseInt(timeInput.getText().toString());
                data.putExtra("game_speed_test_time", time);
                // The caller tells a saved value (2222) from a back press (0) by this result code.
                GameSpeedSetingsActivity.this.setResult(2222, data);
                finish();
            } else {
                ToastUtil2.getInstance().showToast(getApplicationContext(),
                        R.string.game_speed_test_settings_error_toast);
            }
        } else if (viewId == R.id.tv_title) {
            onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back always finishes with result code 0 and an empty Intent, so any edit is dropped
        // without saving.
        Intent data = new Intent();
        GameSpeedSetingsActivity.this.setResult(0, data);
        finish();
    }

    // 检查用户输入的合法性，并设置对应提示
    private boolean checkInput(String input, EditText editText) {
        boolean isValid = true;
        // Input is accepted only when MathUtils gives a level from 1 to 5 inclusive. Otherwise a
        // 20dp error icon is shown at the field's end.
        int level = MathUtils.stringToInt(input);

        // Values below 1 and above 5 are handled the same way. setCompoundDrawables draws nothing
        // without bounds, so the icon gets a square size before it is attached.
        if (level < 1) {
            int bounds = DensityUtil.dp2px(this, 20.0F);
            Drawable error = getResources().getDrawable(R.mipmap.notcomplete);
            error.setBounds(0, 0, bounds, bounds);
            editText.setCompoundDrawables(null, null, error, null);
            isValid = false;
        } else if (level > 5) {
            int bounds = DensityUtil.dp2px(this, 20.0F);
            Drawable error = getResources().getDrawable(R.mipmap.notcomplete);
            error.setBounds(0, 0, bounds, bounds);
            editText.setCompoundDrawables(null, null, error, null);
            isValid = false;
        } else {
            // A valid value removes any earlier error icon.
            editText.setCompoundDrawables(null, null, null, null);
        }

        return isValid;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onTextChange(EditText editText, String before, String after) {
        // Only edits to the time field update the valid flag.
        int viewId = editText.getId();
        if (viewId == R.id.game_time_setting) {
            valid = checkInput(after, editText);
        }
    }
}

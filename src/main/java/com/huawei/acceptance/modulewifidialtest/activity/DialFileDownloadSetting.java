/*
 * Edits the file name used by the file download dial test, kept in PreferenceHelper under
 * "file_download_filename" with "file_download_test0.dat" as the default. onCreate gets the
 * preference helper before initView, which reads the stored name into the input. Leaving through
 * back or the title saves a non-empty name and always finishes. Reset only changes the input text,
 * so the new name is stored on the next back.
 */
package com.huawei.acceptance.modulewifidialtest.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.LastInputEditText;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.modulewifidialtest.R;
import unnamed.SaveSettingsDialog;

public class DialFileDownloadSetting extends BaseActivity implements View.OnClickListener {

    private LastInputEditText fileNameInput;

    private PreferenceHelper settings;

    private Context context;

    private void initView() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(getString(R.string.acceptance_file_download), this);
        titleBar.setRightText(getString(R.string.acceptance_defaultvalue), this);

        fileNameInput = findViewById(R.id.et_file_name);
        String fileDownloadFileName = settings.getString("file_download_filename", "file_download_test0.dat");
        fileNameInput.setText(fileDownloadFileName);
    }

    /**
     * An empty name is not written, so the stored name stays as it was; the activity finishes
     * either way.
     */
    private void saveFileName() {
        if (fileNameInput.getText().toString().length() > 0) {
            settings.putString("file_download_filename", fileNameInput.getText().toString());
        }
        finish();
    }

    private void resetFileName(){
        fileNameInput.setText("file_download_test0.dat");
    }

    private void showResetDialog(){
        SaveSettingsDialog templateDialog = new SaveSettingsDialog(context);
        templateDialog.show();
        // The default is written to the input only after confirmation.
        templateDialog.getConfirmButton().setOnClickListener(view -> {
            templateDialog.dismiss();
            resetFileName();
        });
    }

    @Override
    public void onBackPressed() {
        // An empty name only adds a toast; saveFileName still runs and closes the screen.
        if (fileNameInput.getText().toString().length() == 0){
            Toast.makeText(context, ResourceUtil.getString(R.string.acceptance_start_interior_error, context), Toast.LENGTH_SHORT).show();
        }
        saveFileName();
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        if (viewId == R.id.tv_title) {
            onBackPressed();
        } else if (viewId == R.id.right_text) {
            showResetDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dial_file_download);
        context = this;
        settings = PreferenceHelper.getInstance(this);
        initView();
    }
}

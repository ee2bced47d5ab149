/*
 * Builds an alert from values the update check stored in SettingsStore. The title carries the
 * version, the message carries the notes in Chinese or English, and the positive button opens the
 * download address. Any missing value reads as an empty string.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.acceptance.R;

/**
 * Shows the newest version and its notes that the update check stored, in the app's language;
 * Update opens the download address. A forced update cannot be put off.
 */
public class UpdateDialog {
    private final AlertDialog dialog;

    public UpdateDialog(Context context) {
        SettingsStore store = SettingsStore.getInstance(context);
        boolean chinese = LanguageUtil.getInstance().isChinese(context);
        String notes = store.getString(chinese ? "update_info" : "update_info_en", "");
        String url = store.getString("download_url", "");
        dialog = new AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.home_update_title, store.getString("version_str", "")))
            .setMessage(notes)
            .setPositiveButton(R.string.home_update_now, (d, which) -> {
                // With no stored address, the tap only closes the dialog.
                if (!TextUtils.isEmpty(url)) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            })
            .setNegativeButton(R.string.cancel, null)
            .create();
    }

    public void show() {
        dialog.show();
    }

    public void setForceUpdate(boolean force) {
        dialog.setCancelable(!force);
        // AlertDialog creates its buttons when it is first shown, so before show only
        // cancelability changes; call this after show to hide Cancel.
        if (dialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null) {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setVisibility(force ? android.view.View.GONE : android.view.View.VISIBLE);
        }
    }
}

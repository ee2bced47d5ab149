/*
 * Stand-in for the AnyOffice SDK's file view (com.huawei.anyoffice.sdk.download.FileOpenView, not
 * in the tree): a dialog that names a fetched file and offers to open it in an app that shows its
 * type (through the app's file provider), or says that the download failed. The listener hears
 * when such a dialog shows and when it goes.
 */
package com.huawei.anyoffice.sdk.download;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileOpenView {
    private static Listener listener;

    public interface Listener {
        void onShow(FileOpenView fileOpenView);

        void onDismiss(FileOpenView fileOpenView);
    }

    public static void setListener(Listener listener) {
        FileOpenView.listener = listener;
    }

    void open(final Context context, final File file, final String mimetype) {
        show(new AlertDialog.Builder(context).setTitle(file.getName()).setMessage(file.getPath())
            .setPositiveButton("Open", (dialog, which) -> {
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
                Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, mimetype)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "No app opens " + file.getName(), Toast.LENGTH_SHORT).show();
                }
            })
            .setNegativeButton("Close", null));
    }

    void fail(Context context, File file) {
        show(new AlertDialog.Builder(context).setTitle(file.getName()).setMessage("Download failed")
            .setNegativeButton("Close", null));
    }

    private void show(AlertDialog.Builder builder) {
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onDismiss(this);
            }
        });
        dialog.show();
        if (listener != null) {
            listener.onShow(this);
        }
    }
}

/*
 * Shows a QR code image over a background that depends on language, and lets the user save the
 * code to the gallery from a long-press menu. onCreate stores the context; initViews then picks
 * the background using AccountFeatureChecker.isChinese, and initListeners wires the back button,
 * the title and the long press. Choosing the single menu item asks for storage permissions. Once
 * they are granted, the decoded R.drawable.wechat_qrcode bitmap goes to GalleryImageSaver, and the
 * result is shown as a toast on the UI thread.
 */
package com.huawei.acceptance.home.setting;

import com.huawei.acceptance.home.R;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.callback.ImageSaveCallback;
import unnamed.PermissionCallback;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.image.GalleryImageSaver;
import com.huawei.acceptance.libcommon.tools.feature.AccountFeatureChecker;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

public class WechatRedirectActivity extends BaseActivity {
    private Context context;

    private TitleBar titleBar;

    private ImageView wechatImage;

    private ImageView backgroundImage;

    /**
     * Needs context to have been set in onCreate, because isChinese is called with it.
     */
    private void initViews() {
        titleBar = findViewById(R.id.top_title_view);
        wechatImage = findViewById(R.id.wechat_img);
        backgroundImage = (ImageView) findViewById(R.id.wechat_background_img);
        if (AccountFeatureChecker.getInstance().isChinese(context)) {
            backgroundImage.setBackgroundResource(R.drawable.wechat_background);
        } else {
            backgroundImage.setBackgroundResource(R.drawable.wechat_background_en);
        }

    }

    private void initListeners() {
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle(ResourceUtil.getString(R.string.wechat, this));
        wechatImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        WechatRedirectActivity.this);
                // The dialog has exactly one item, so which is always 0 and is not checked.
                builder.setItems(new String[]{ResourceUtil
                        .getString(R.string.save_pic, context)},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                wechatImage.setDrawingCacheEnabled(true);
                                saveWechatImage();
                            }
                        });
                builder.show();
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
    }

    private void saveWechatImage() {
        // The bitmap is read straight from the resource and does not depend on what the ImageView
        // is showing.
        final Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.wechat_qrcode);
        // The millisecond timestamp gives each save its own file name, so repeated saves do not
        // overwrite each other. Two saves in the same millisecond would share a name.
        final String fileName = "cloud_wechat" + System.currentTimeMillis() + ".jpg";
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        // Saving starts only from onGranted, after both storage permissions are granted.
        requestPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                GalleryImageSaver.saveToGallery(context, bitmap, fileName, new ImageSaveCallback() {
                    @Override
                    public void onSuccess() {
                        // The save callbacks may arrive off the main thread, so the toasts are
                        // posted through runOnUiThread.
                        runOnUiThread(()
                                -> Toast.makeText(context, R.string.save_pic_succeed, Toast.LENGTH_SHORT).show());
                    }

                    @Override
                    public void onFailed() {
                        runOnUiThread(()
                                -> Toast.makeText(context, R.string.save_pic_failed, Toast.LENGTH_SHORT).show());
                    }
                });
            }
        }, permissions);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_redirect);
        context = this;
        initViews();
        initListeners();
    }
}

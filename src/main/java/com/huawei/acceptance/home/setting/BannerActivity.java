/*
 * Shows an image file named by the "extra" intent extra, under a title from the "type" extra, and
 * lets the user save or share it as a PNG. loadImage decodes the file into the bitmap field.
 * saveImage and shareImage both later write that bitmap to the Home directory as imageType +
 * ".png". Each writes the file on a background thread and reports back on the UI thread. The
 * main-looper handler is cleared in onDestroy so that posts still pending do not run after the
 * activity is gone.
 */
package com.huawei.acceptance.home.setting;

import com.huawei.acceptance.home.R;

import com.huawei.acceptance.libcommon.tools.file.AppFileUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import unnamed.BitmapFileSaver;
import unnamed.ShareHelper2;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import unnamed.ToastUtil2;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BannerActivity extends BaseActivity {
    private static final AppLogger logger = AppLogger.getInstance();

    private TitleBar titleBar;

    private ImageView bannerImage;

    private TextView saveButton;

    private TextView shareButton;

    private String imageType;

    private Handler handler;

    /**
     * Stays null when no path resolves. Both save paths pass whatever is held here to
     * BitmapFileSaver.
     */
    private Bitmap bitmap = null;

    private String resultMessage = "";

    /**
     * AppFileUtils.getFilePath turns the extra into a path; an empty result skips loading and
     * leaves the image view unset. The IOException comes from the canonical-path call and is only
     * logged.
     */
    private void loadImage(String imagePath) {
        String path = AppFileUtils.getFilePath(imagePath);
        if (!TextUtils.isEmpty(path)) {
            File imageFile = new File(path);
            try {
                bitmap = BitmapFactory.decodeFile(imageFile.getCanonicalPath());
                bannerImage.setImageBitmap(bitmap);
            } catch (IOException exception) {
                logger.log("info", "setImg fail!");
            }
        }
    }

    private void initView() {
        titleBar = findViewById(R.id.top_title_view_t);
        saveButton = findViewById(R.id.title_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });
        shareButton = findViewById(R.id.title_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareImage();
            }
        });
        bannerImage = findViewById(R.id.image_img);
        // Starts empty so the title and file name have a value without an intent; getStringExtra
        // can still set it to null when the extra is absent.
        imageType = "";
        if (getIntent() != null) {
            imageType = getIntent().getStringExtra("type");
            loadImage(getIntent().getStringExtra("extra"));
        }
        titleBar.setTitleWithBack(imageType, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bannerdetail);
        handler = new Handler(getMainLooper());
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void saveImage() {
        String path = AppFileUtils.getDirectoryPath("Home") + imageType + ".png";

        // The post only delays starting a new thread until the main looper runs it; the file is
        // written on that new thread.
        handler.post(() -> new Thread(() -> {
            boolean result = BitmapFileSaver.saveBitmap(bitmap, path);
            // Starts as the success text and is replaced only when saveBitmap returns false.
            resultMessage = getString(R.string.save_success);
            if (result) {
                logger.log("info", "save img succ.");
            } else {
                resultMessage = getString(R.string.save_failed);
                logger.log("error", "save img fail---");
            }
            runOnUiThread(() -> ToastUtil2.getInstance().showToast(this, resultMessage));
        }).start());
    }

    /**
     * Each call creates a new cached pool for this one task.
     */
    public void shareImage() {
        ExecutorService service = Executors.newCachedThreadPool();
        service.submit(() -> {
            String path = AppFileUtils.getDirectoryPath("Home") + imageType + ".png";
            // The save runs here, off the UI thread, before shareFile, so a share happens only
            // after the file was written. On failure a toast is shown and nothing is shared.
            boolean result = BitmapFileSaver.saveBitmap(bitmap, path);
            runOnUiThread(() -> {
                if (!result) {
                    ToastUtil2.getInstance().showToast(this, getResources().getString(R.string.share_fail));
                } else {
                    ShareHelper2.getInstance().share(this, path, "", "");
                }
            });
        });
    }
}

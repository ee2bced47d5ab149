/*
 * Shows a web page whose URL and title arrive as the "extra" and "type" intent extras, and lets
 * the user act on QR codes found in images on that page. A long press on an image hands its URL to
 * decodeImage, which downloads and decodes it on a worker thread. A successful decode stores the
 * text in qrResult, sets isQR and messages the main-thread handler, which opens a bottom dialog.
 * From the dialog the user can open the decoded text in WebviewActivity, save the downloaded
 * bitmap to the gallery, or clear the QR state. The bitmap, qrResult and isQR fields are shared
 * between the UI thread and these worker threads.
 */
package com.huawei.acceptance.home.banner;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media.R;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.huawei.acceptance.libcommon.tools.image.GalleryImageSaver;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.commview.WebviewActivity;
import com.huawei.acceptance.libcommon.tools.AssetTextReader;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import unnamed.NetworkStrings;
import unnamed.ToastUtil2;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BannerWebviewActivity extends BaseActivity {
    private WebView mWebview;

    private TitleBar titleBar;

    private TextView mtitle;

    private TextView loading;

    private String title = "";

    /**
     * Text of the last decoded QR code. It is reset to empty at the start of each decode and when
     * the dialog is cancelled, and the dialog passes it as the URL extra when it opens the code.
     */
    private String qrResult;

    /**
     * True only after the last decode succeeded; the long-press listener returns it to decide
     * whether the press was consumed.
     */
    private boolean isQR;

    /**
     * Created on the first successful decode and reused for later ones; onResume dismisses it if
     * it is still showing.
     */
    private AlertDialog alert;

    /**
     * Last image downloaded by decodeRun. It is null while a new download is pending or when the
     * response could not be decoded, and startSave saves whatever it holds.
     */
    private Bitmap bitmap;

    /**
     * Created during construction, so it is bound to the main thread's looper; decodeRun sends
     * what == 0 from its worker thread so that showDialog runs on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                showDialog();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_banner_webview);
        // Both values stay empty only when there is no intent; an intent without these extras
        // yields null from getStringExtra.
        String url = "";
        title = "";
        if (getIntent() != null) {
            url = getIntent().getStringExtra("extra");
            title = getIntent().getStringExtra("type");
        }

        titleBar = findViewById(R.id.banner_title_bar);
        titleBar.setTitleWithBack(title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BannerWebviewActivity.this.finish();
            }
        });
        loading = findViewById(R.id.banner_loading);
        mtitle = findViewById(R.id.title);
        initWebview(url);
    }

    @Override
    protected void onDestroy() {
        AssetTextReader.destroyWebView(mWebview);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web view's history; only when there is no earlier page does the
        // default handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebview.canGoBack()) {
            mWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this activity, for example from the page the dialog opened, closes a dialog
        // left showing.
        if (alert != null && alert.isShowing()) {
            alert.dismiss();
        }
    }

    private void decodeImage(final String url) {
        // The QR state is cleared before any check, so an empty or non-https URL leaves isQR false
        // and no dialog appears.
        qrResult = "";
        isQR = false;
        if (NetworkStrings.isNotEmpty(url)) {
            // Only https image URLs are fetched; an image URL with any other scheme is ignored.
            if (url.startsWith("https://")) {
                bitmap = null;
                // The download runs off the UI thread because decodeRun does blocking network I/O.
                new Thread("decodeImage") {
                    @Override
                    public void run() {
                        decodeRun(url);
                    }
                }.start();
            }
        }
    }

    private void decodeRun(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting gives up after 5 seconds, which surfaces as an IOException that is logged
            // below.
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            // 判断请求Url是否成功
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = conn.getInputStream();
                // Null when the response body is not a decodable image, in which case no QR decode
                // is attempted.
                bitmap = BitmapFactory.decodeStream(inputStream);

                if (bitmap != null) {
                    int w;
                    int h;

                    w = bitmap.getWidth();
                    h = bitmap.getHeight();

                    // One packed ARGB int per pixel in row order with stride w; a 300x200 image
                    // needs 60000 ints.
                    int[] pixels = new int[w * h];

                    bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

                    // ZXing derives luminance from the packed pixels, and HybridBinarizer turns it
                    // into the black-and-white matrix the QR reader scans.
                    RGBLuminanceSource source = new RGBLuminanceSource(w, h, pixels);
                    HybridBinarizer binarizer = new HybridBinarizer(source);

                    BinaryBitmap img = new BinaryBitmap(binarizer);

                    // try to decode
                    QRCodeReader decoder = new QRCodeReader();
                    // Stays null when no QR code is found or it cannot be read; each of those
                    // outcomes is only logged.
                    Result result = null;
                    try {
                        result = decoder.decode(img);
                    } catch (NotFoundException r) {
                        AppLogger.getInstance().log("error", "decodeImage fail");
                    } catch (FormatException f) {
                        AppLogger.getInstance().log("error", "decodeImage fail");
                    } catch (ChecksumException e) {
                        AppLogger.getInstance().log("error", "decodeImage fail");
                    }
                    if (result != null) {
                        qrResult = result.getText();
                        isQR = true;
                        // what 0 is the only message the handler acts on.
                        Message message = Message.obtain();
                        message.what = 0;
                        handler.sendMessage(message);
                    }
                }
            }

        } catch (IOException e) {
            AppLogger.getInstance().log("error", "decodeImage fail");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void initWebview(String url) {
        mWebview = findViewById(R.id.banner_webview);
        WebSettings webSetting = mWebview.getSettings();
        // 开启javascript
        webSetting.setJavaScriptEnabled(true);
        // 开启DOM
        webSetting.setDomStorageEnabled(true);
        webSetting.setBlockNetworkImage(false);
        // 混合内容只加载http图片和媒体，不加载http脚本
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWebview.setFocusable(true);
        mWebview.setFocusableInTouchMode(true);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
                view.requestFocus();
                view.requestFocusFromTouch();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String urlstr = request.getUrl().toString();
                // Every navigation stays inside this web view because the method returns true; a
                // URL containing the listed profile path is swallowed without loading anything.
                if (!urlstr.contains("mp.weixin.qq.com/mp/profile_ext")) {
                    view.loadUrl(urlstr);
                }
                return true;
            }
        });
        // Attaches the title and loading views to the web view before the first load starts.
        AssetTextReader.attachLoadingViews(mWebview, mtitle, loading);
        setWebviewOnLongClick();
        mWebview.loadUrl(url);
    }

    private void setWebviewOnLongClick() {
        // Returning true consumes the long press; returning false lets the web view's default
        // long-press handling run.
        mWebview.setOnLongClickListener(v -> {
            WebView webView = (WebView) v;
            WebView.HitTestResult result = webView.getHitTestResult();
            // Without a hit-test result, the isQR value left by the previous decode decides the
            // return.
            if (null == result) {
                return isQR;
            }
            int type = result.getType();
            // Only a plain image hit is decoded; for that hit type, getExtra() holds the image
            // URL.
            if (type == WebView.HitTestResult.IMAGE_TYPE) {
                decodeImage(result.getExtra());
            }
            // For an image press, decodeImage has just set isQR to false while the decode is still
            // running, so this returns false; the dialog appears later through the handler.
            if (isQR) {
                return true;
            } else {
                return false;
            }
        });
    }

    private void showDialog() {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this, R.style.banner_picture_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_banner_picture, null);
        // txtKnow acts as the open action, txtFinishTip as cancel and txtLeaderFlag as save.
        LinearLayout linearLayoutOpen = view.findViewById(R.id.txtKnow);
        LinearLayout linearLayoutCancel = view.findViewById(R.id.txtFinishTip);
        LinearLayout linearLayoutSave = view.findViewById(R.id.txtLeaderFlag);
        linearLayoutSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSave();
            }
        });
        linearLayoutOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BannerWebviewActivity.this, WebviewActivity.class);
                // Opens the decoded QR text as a page under this page's title; the "activity"
                // extra carries a string resource id.
                intent.putExtra("extra", qrResult);
                intent.putExtra("type", title);
                intent.putExtra("activity", R.string.banner_qr_page);
                startActivity(intent);
            }
        });
        linearLayoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
                // Clearing the state makes later long presses on non-image content return false.
                qrResult = "";
                isQR = false;
            }
        });

        // Built once; later calls reuse the same dialog, so the builder made above is used only
        // the first time.
        if (alert == null) {
            alert = alertBuilder.create();
        }
        // Skips showing once the activity is finishing, because the decode thread can report after
        // the user has left.
        if (!BannerWebviewActivity.this.isFinishing()) {
            alert.show();
            // The freshly inflated view is set after show() so that it replaces the content the
            // dialog builds when it is shown; each show installs new listeners that read the
            // current fields.
            alert.getWindow().setContentView(view);
            alert.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    private void startSave() {
        // Saving runs on a worker thread and reports through toasts posted to the UI thread: one
        // for failure, one for success, and a separate message when no bitmap has been downloaded.
        new Thread(() -> {
            boolean isSuccess = GalleryImageSaver.save(this, bitmap, title);
            if (bitmap != null) {
                if (!isSuccess) {
                    runOnUiThread(
                            () -> ToastUtil2.getInstance().showToast(BannerWebviewActivity.this, getResources().getString(
                                    R.string.banner_save_failed)));
                } else {
                    runOnUiThread(
                            () -> ToastUtil2.getInstance().showToast(BannerWebviewActivity.this, getResources().getString(
                                    R.string.banner_save_success)));
                }
            } else {
                runOnUiThread(
                        () -> ToastUtil2.getInstance().showToast(BannerWebviewActivity.this, getResources().getString(
                                2131820971)));
            }
        }).start();
    }
}

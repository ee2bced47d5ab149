/*
 * Lets the user supply an image, either a new camera shot or a gallery pick, preview it, name it,
 * and pass it on to NewWholeNetAcceptanceActivity with the current location and network name shown
 * alongside. onCreate sets up the handler, Wi-Fi manager, default image path, views, location
 * fetch and broadcast receiver in that order. Picked images arrive in onActivityResult and flow
 * through showPicturePreview, redrawPreview and displayPicture, which sets picLoaded. Saving runs
 * uploadPicture, then processPicture on a worker thread, then saveAndStartAcceptance back on the
 * UI thread. Location and SSID lookups run on executor threads and reach the views only through
 * handler posts.
 */
package com.huawei.acceptance.modulewifitool.module.quickacceptance.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.os.Process;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity.WifiMonitorSettingsActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BitmapFileSaver;
import unnamed.FileExtensionUtil;
import unnamed.FileLogger;
import unnamed.FilePathResolver;
import unnamed.FileSizeUtil;
import unnamed.FileUtils2;
import unnamed.ImageUtils;
import unnamed.LoadingDialog2;
import unnamed.LocationFetcher;
import unnamed.NetworkStrings;
import unnamed.NetworkUtil;
import unnamed.PermissionCallback;
import unnamed.PermissionHelper;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;

public class UploadPicActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {
    private LoadingDialog2 loadingDialog;

    private TitleBar titleBar;

    private ImageView deviceMap;

    private TextView showPicText;

    private LinearLayout takePhotoLayout;

    private LinearLayout choosePhotoLayout;

    private EditText picNameInput;

    private TextView saveText;

    /**
     * Current image path: initData sets a default, camera or gallery results replace it, and it is
     * cleared to "" when decoding fails or the user asks to change the image.
     */
    private String picPath;

    /**
     * MediaStore row created in openCamera; it is the fallback source when the camera result
     * carries no data URI.
     */
    private Uri cameraUri;

    private Context context;

    private TextView locationText;

    private TextView ssidText;

    private Handler handler;

    private WifiManager wifiManager;

    /**
     * Written as a side effect of isWifiConnected: the unquoted SSID on Wi-Fi, "4G" when only
     * mobile data is connected, and "" when neither is.
     */
    private String ssid;
    private WifiStateReceiver wifiReceiver;

    private ProgressDialog addPhotoDialog;

    private ProgressDialog locationDialog;

    private LinearLayout showPicLayout;

    private LinearLayout changeMapLayout;

    private ImageView changeMapIcon;

    /**
     * Set only by displayPicture and cleared by the change-image button; uploadPicture refuses to
     * save while it is false.
     */
    private boolean picLoaded = false;

    /**
     * Blocks a second save once one has started; it is never reset here because a successful save
     * finishes the activity.
     */
    private boolean uploading = false;

    /**
     * Drops an insertion only when it is exactly one space or one newline; returning null keeps
     * the edit as typed.
     */
    private InputFilter noSpaceFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
            if(" ".equals(charSequence) || "\n".contentEquals(charSequence.toString())){
                return "";
            }
            return null;
        }
    };

    /**
     * Created once and reused, so repeated calls never stack dialogs; dismissDialogs closes it
     * together with the location dialog.
     */
    private void showAddPhotoDialog() {
        if (addPhotoDialog == null) {
            addPhotoDialog = new ProgressDialog(this);
            addPhotoDialog.setMessage(ResourceUtil.getString(R.string.acceptance_add_photo_toast, this));
            addPhotoDialog.setCanceledOnTouchOutside(true);
            addPhotoDialog.setCancelable(true);
        }
        if (!addPhotoDialog.isShowing()) {
            addPhotoDialog.show();
        }
    }


    /**
     * Same lazy create-and-reuse pattern as the add-photo dialog; showLocation dismisses it when a
     * result is posted back.
     */
    private void showLocationDialog() {
        if (locationDialog == null) {
            locationDialog = new ProgressDialog(context);
            locationDialog.setMessage(getResources().getString(R.string.acceptance_location_toast));
            locationDialog.setCanceledOnTouchOutside(true);
            locationDialog.setCancelable(true);
        }
        if (!locationDialog.isShowing()) {
            locationDialog.show();
        }
    }

    private void refreshLocation() {
        fetchLocation();
    }


    /**
     * 显示图片
     */
    private void showPicturePreview() {
        // Validates the path before switching the screen into preview mode, and every early exit
        // dismisses the progress dialogs so none stays open.
        if (picPath == null) {
            dismissDialogs();
            return;
        }
        // The size from getSizeMb is compared with 8, and a value of 8 or more is refused with a
        // toast.
        if (Double.compare(FileSizeUtil.getSizeMb(picPath, 3), 8) >= 0) {
            dismissDialogs();
            ToastUtil2.getInstance().showToast(this,
                    getResources().getString(R.string.acceptance_load_large_image_toast));
            return;
        }
        // A decode that returns null means the file is not a usable image, so the path is cleared
        // and the picker layout stays as it is.
        if (ImageUtils.getInstance().decodeFitFile(picPath, 0, 0) == null) {
            dismissDialogs();
            picPath = "";
            return;
        }
        // Switches to preview mode: the picker rows are hidden and the change-image row is shown.
        // The iv_change_map branch of onClick reverses this.
        deviceMap.setVisibility(View.VISIBLE);
        showPicText.setVisibility(View.GONE);
        showPicLayout.setVisibility(View.GONE);
        takePhotoLayout.setVisibility(View.GONE);
        choosePhotoLayout.setVisibility(View.GONE);
        changeMapLayout.setVisibility(View.VISIBLE);
        redrawPreview();
    }

    /**
     * Depends on isWifiConnected filling ssid as a side effect, so wifiManager and context must
     * already be set.
     */
    private void updateSsid() {
        if (isWifiConnected()) {
            ssidText.setText(ssid);
        } else {
            ssidText.setText(getResources().getString(R.string.acceptance_main_ssid_default));
            ssid = "";
        }
    }

    /**
     * Runs on an executor thread and re-reads the connection on each pass until a non-empty,
     * unquoted SSID appears. It then posts the SSID to the UI and stops. Finding an SSID is the
     * loop's only exit.
     */
    private final class SsidPollTask implements Runnable {
        @Override
        public void run() {
            String ssid1 = "";
            boolean polling = true;
            while (polling) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                boolean wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
                if (wifiNetwork && wifiInfo != null) {
                    ssid1 = wifiInfo.getSSID();
                    ssid1 = WifiUtil.removeQuotes(ssid1);
                }
                if (!TextUtils.isEmpty(ssid1)) {
                    final String foundSsid = ssid1;
                    handler.post(() -> ssidText.setText(foundSsid));
                    polling = false;
                }
            }
        }
    }

    private final class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only WIFI_STATE_CHANGED carries EXTRA_WIFI_STATE. RSSI and connectivity broadcasts
            // therefore yield the default -1 and take the polling branch below.
            SafeIntent safeIntent = new SafeIntent(intent);
            int wifiState = safeIntent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ssidText.setText("");
                    }
                });
            } else if (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == -1) {
                // Each matching broadcast gets a fresh single-thread executor. shutdown lets the
                // submitted poll finish and then releases the thread.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.submit(new SsidPollTask());
                executor.shutdown();
            }
        }
    }

    private void openCamera() {
        // The capture target is an external-storage MediaStore entry, so the camera is not
        // launched without mounted storage.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ToastUtil2.getInstance().showToast(this, R.string.acceptance_roam_no_sdcard);
            return;
        }
        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The pattern gives a title of underscore-separated year, month, day, hour, minute and
        // second fields for the new MediaStore row.
        String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.TITLE, timeStamp);
        cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        // The camera writes the full image to this URI. Request code 1 is matched in
        // onActivityResult.
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(imageCaptureIntent, 1);
    }

    private void requestCameraPermission3() {
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        // The camera opens only from the granted callback. A denial leaves the screen unchanged.
        requestPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                openCamera();
            }
        }, permissions);
    }

    /**
     * Returns true when Wi-Fi is connected or connecting with non-null connection info, or when
     * mobile data is connected. The mobile network info is null-checked before use.
     */
    private boolean isWifiConnected() {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isWifiConnected = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
        boolean is4GConnected = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
                ? connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected() : false;
        if ((isWifiConnected && wifiInfo != null) || (is4GConnected)) {
            // Wi-Fi wins when both are up. For example, with Wi-Fi up the quoted SSID is stripped
            // of its quotes, and with only mobile data ssid becomes "4G".
            ssid = (isWifiConnected && wifiInfo != null) ? wifiInfo.getSSID() : "4G";
            if ((isWifiConnected && wifiInfo != null)) {
                ssid = WifiUtil.removeQuotes(ssid);
            }
            return true;
        } else {
            return false;
        }
    }

    private void pickImage() {
        String[] permissionArray = PermissionHelper.getStoragePermissions();
        requestPermission(new PermissionCallback() {
            @Override
            public void onGranted() {
                // Runs after storage permission is granted. Request code 2 marks a gallery pick in
                // onActivityResult.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 2);
            }
        }, permissionArray);
    }

    private void dismissDialogs() {
        if (locationDialog != null && locationDialog.isShowing()) {
            locationDialog.dismiss();
        }
        if (addPhotoDialog != null && addPhotoDialog.isShowing()) {
            addPhotoDialog.dismiss();
        }
    }

    private void redrawPreview() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // 显示图片
        displayPicture();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        SafeIntent safeintent = new SafeIntent(intent);
        if (resultCode == RESULT_OK) {
            showAddPhotoDialog();
            if (requestCode == 2) {
                picPath =FilePathResolver.getPath(this, safeintent.getData());
                String extensionName = FileExtensionUtil.getExtension(picPath);
                // Only the exact extensions "jpg" and "png" pass, so "JPG" or "jpeg" is rejected
                // with a toast.
                if (!"jpg".equals(extensionName) && !"png".equals(extensionName)) {
                    ToastUtil2.getInstance().showToast(this,
                            ResourceUtil.getString(R.string.acceptance_image_type_toast,this));
                    dismissDialogs();
                    return;
                }
                showPicturePreview();
            }
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri readableUri = null;
            // Camera apps that write to EXTRA_OUTPUT may return no data intent, so cameraUri from
            // openCamera is used when the result has no URI.
            if (intent != null) {
                readableUri = safeintent.getData();
            }
            if (readableUri == null) {
                readableUri = cameraUri;
            }
            if (readableUri != null) {
                picPath =FilePathResolver.getPath(this, readableUri);
                showPicturePreview();
            }
        }

        // Checked apart from RESULT_OK: it needs request code 3, result code 2 and a non-null
        // intent.
        if (requestCode == 3 && resultCode == 2 && intent != null) {
            String location =  safeintent.e("address");
            locationText.setText(location);
        }

    }

    /**
     * Empty override of the persistable variant, so nothing is saved through this call.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    /**
     * Binds views, wires click handling and starts the location fetch. loadingDialog is created
     * here, and uploadPicture relies on it.
     */
    private void init() {
        titleBar = findViewById(R.id.rl_title);
        deviceMap = findViewById(R.id.device_map);
        showPicText = findViewById(R.id.tv_show_pic);
        takePhotoLayout = findViewById(R.id.ll_take_photo);
        choosePhotoLayout = findViewById(R.id.ll_choose_photo);
        picNameInput = findViewById(R.id.et_input_picname);
        saveText = findViewById(R.id.tv_save);
        locationText = findViewById(R.id.tv_location);
        ssidText = findViewById(R.id.tv_ssid);
        showPicLayout = findViewById(R.id.ll_show_pic);
        changeMapLayout = findViewById(R.id.ll_change_map);
        changeMapIcon = findViewById(R.id.iv_change_map);
        changeMapLayout.setVisibility(View.GONE);
        picNameInput.setFilters(new InputFilter[]{noSpaceFilter});
        titleBar.setTitleWithBack(getResources().getString(R.string.acceptance_upload_pic), this);
        titleBar.setFirstIcon(R.mipmap.setting_newucd, this);
        takePhotoLayout.setOnClickListener(this);
        choosePhotoLayout.setOnClickListener(this);
        saveText.setOnClickListener(this);
        locationText.setOnClickListener(this);
        ssidText.setOnClickListener(this);
        changeMapIcon.setOnClickListener(this);
        // The location progress dialog therefore appears as soon as the screen opens.
        refreshLocation();
        loadingDialog = new LoadingDialog2(this, null, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
    }

    private void initData() {
        // If validatePath returns an empty string, picPath stays null. mkdir creates only this
        // last directory level.
        String filePath = FileUtils2.validatePath(FileUtils2.getExternalRootPath() + "/" +"Pic") ;
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (!file.exists()) {
                if (file.mkdir()) {
                    FileLogger.getInstance().log("debug", "succ");
                }
            }
            // A default path only: saving still requires picLoaded, which only displayPicture
            // sets.
            picPath = filePath + "/pic.jpg";
        }
    }

    private void fetchLocation() {
        // The dialog is shown on the UI thread before the lookup moves to a background thread.
        // showLocation dismisses it.
        showLocationDialog();
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        singleThreadExecutor.submit(()-> requestLocation());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_take_photo) {
            requestCameraPermission3();
        } else if (id == R.id.ll_choose_photo) {
            pickImage();
        } else if (id == R.id.tv_save) {
            uploadPicture();
        } else if (id == R.id.tv_ssid) {
            NetworkUtil.openWifiSettings(context);
        } else if (id == R.id.tv_title) {
            finish();
        } else if (id == R.id.iv_change_map) {
            // Returns to picker mode and clears both picPath and picLoaded, so a new image must be
            // loaded before saving.
            deviceMap.setVisibility(View.GONE);
            showPicText.setVisibility(View.VISIBLE);
            showPicLayout.setVisibility(View.VISIBLE);
            takePhotoLayout.setVisibility(View.VISIBLE);
            choosePhotoLayout.setVisibility(View.VISIBLE);
            changeMapLayout.setVisibility(View.GONE);
            picPath = "";
            picLoaded = false;
        } else if (id == R.id.iv_first) {
            // Opens the monitor settings screen with "isQuick" set to true.
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(this, WifiMonitorSettingsActivity.class));
            intent.putExtra("isQuick", true);
            startActivity(intent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_pic);
        // These fields must be set before init and updateSsid. init starts fetchLocation, which
        // uses context, and updateSsid uses wifiManager and context.
        context = this;
        handler = new Handler(this);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        initData();
        init();
        registerWifiReceiver();
        updateSsid();
        // A non-null saved state means the activity is being recreated. The app is relaunched and
        // this process killed instead of restoring state.
        if (savedInstanceState != null) {
            restartApp(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialogs();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // Clears pending posts from the location and SSID threads so they do not touch views after
        // destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
    }

    private void saveAndStartAcceptance(Bitmap bitmap, String userLabel) {
        // Built as root + "Pic" + separator + localized label + "_" + millis + ".png", so every
        // save gets a new file name.
        String savePath = FileUtils2.getExternalRootPath() + "Pic" + File.separator
                + context.getResources().getString(R.string.acceptance_quick_acceptance) + "_"
                + System.currentTimeMillis() + ".png";
        Intent intent = new Intent(this, NewWholeNetAcceptanceActivity.class);
        // "picPath2" is added only when the scaled copy was written. "picPath" always carries the
        // original image path.
        if (BitmapFileSaver.save(bitmap, savePath)) {
            intent.putExtra("picPath2", savePath);
        }
        intent.putExtra("picPath", picPath);
        intent.putExtra("picName", userLabel);
        // For example, label "F1" at 123 ms gives a groupId of "F1123".
        intent.putExtra("groupId", userLabel + System.currentTimeMillis());
        startActivity(intent);
        // Finishing here ends the screen, which is why the uploading flag never has to be reset.
        finish();
    }

    /**
     * Runs on the thread started by uploadPicture. The image is scaled to the screen size, then
     * handed to the UI thread for saving and navigation.
     */
    private void processPicture(String userLabel) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;
        Bitmap bitmap = ImageUtils.getInstance().getFitBitmap(picPath, displayWidth, displayHeight);
        runOnUiThread(() -> saveAndStartAcceptance(bitmap, userLabel));
    }

    private void uploadPicture() {
        // Checks run in order: an image must be loaded, then a label must be entered, then the
        // uploading guard stops repeat taps.
        String userLabel = picNameInput.getText().toString();
        if (!picLoaded) {
            ToastUtil2.getInstance().showToast(this,
                    getResources().getString(R.string.acceptance_nopic_mode));
            return;
        }
        if (NetworkStrings.isNullOrEmpty(userLabel)) {
            ToastUtil2.getInstance().showToast(this,
                    getResources().getString(R.string.acceptance_warning_upload));
            return;
        }
        if (!uploading) {
            uploading = true;
            loadingDialog.show();
            new Thread(() -> processPicture(userLabel)).start();
        }
    }

    private void displayPicture() {
        if (NetworkStrings.isNullOrEmpty(picPath)) {
            ToastUtil2.getInstance().showToast(this, R.string.acceptance_roam_import_error);
        } else {
            // Scales the image to the preview view's current width and height.
            int fitWidth = deviceMap.getWidth();
            int fitHeight = deviceMap.getHeight();
            Bitmap fitBitmap = ImageUtils.getInstance()
                    .getFitBitmap(picPath, fitWidth, fitHeight);
            deviceMap.setImageBitmap(fitBitmap);
        }
        // Set after either branch, including the empty-path toast branch, and the progress dialogs
        // close in both cases.
        picLoaded = true;
        dismissDialogs();
    }

    /**
     * Returns false so no message is handled. The handler is used only to post Runnables to the UI
     * thread.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    private void showLocation(String location) {
        locationText.setText(location);
        dismissDialogs();
    }

    /**
     * Only the location string is used. The callback's other two values are ignored, and the post
     * moves the update onto the UI thread.
     */
    private void postLocation(String location, String info1, String info2) {
        handler.post(() -> showLocation(location));
    }

    private void requestLocation() {
        // Runs on the executor thread from fetchLocation. The callback may arrive on any thread,
        // which is why postLocation goes through the handler.
        LocationFetcher.getInstance().fetch(context, (location, info1, info2) -> postLocation(location, info1, info2));
    }

    private void registerWifiReceiver() {
        wifiReceiver = new WifiStateReceiver();
        IntentFilter wifiFilter = new IntentFilter();
        wifiFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        wifiFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifiFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Only broadcasters holding the named permission can deliver to this receiver. onDestroy
        // unregisters it.
        registerReceiver(wifiReceiver, wifiFilter, "com.huawei.acceptance.permission", null);
    }

    private void restartApp(Context context) {
        // Launches the app's entry activity with CLEAR_TOP, then kills the current process so the
        // app starts fresh.
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mStartActivity);
        Process.killProcess(Process.myPid());
    }

}

/*
 * Lets the user take or pick a photo, check it, and pass it with a typed name to
 * NewWholeNetAcceptanceActivity, while showing the current location and network name. onCreate
 * builds the shared handler and views, starts a background address lookup and registers a receiver
 * whose poller writes the SSID back through the handler. Photos come back through onActivityResult
 * (request 1 camera, 2 gallery, 3 location picker), then validateImage and showImage display the
 * file and set hasPic. uploadPic needs hasPic and a non-empty name, saves a PNG copy on a worker
 * thread, then starts the next screen and finishes.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.WlanAcceptanceApplication;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.module.host.dialog.LoadingDialog;
import com.huawei.acceptance.module.locatechoose.LocationSelectActivity;
import com.huawei.acceptance.moduleu.wifimonitor.location.AddressFinder;
import com.huawei.acceptance.moduleu.wifimonitor.ui.WifiMonitorSettingsActivity;
import com.huawei.wlanapp.util.bitmaputil.BitmapCreator;
import com.huawei.wlanapp.util.bitmaputil.BitmapUtil;
import com.huawei.wlanapp.util.commonutil.ApConnectionUtil;
import com.huawei.wlanapp.util.commonutil.ResourceUtil;
import com.huawei.wlanapp.util.commonutil.ToastUtil;
import com.huawei.wlanapp.util.fileutil.FileSizeUtil;
import com.huawei.wlanapp.util.fileutil.FileTypeUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.fileutil.FileUtil;
import com.huawei.wlanapp.util.logutil.LogUtil;
import com.huawei.wlanapp.util.stringutil.StringUtil;
import com.huawei.wlanapp.util.stringutil.UriPathUtil;
import com.huawei.wlanapp.util.wifiutil.WifiUtil;
import com.yanzhenjie.permission.Permission;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadPicActivity extends BaseActivity implements android.os.Handler.Callback, View.OnClickListener {
    
    private Context context;
    
    /**
     * Built on the main thread in onCreate with this activity as its callback; background lookups
     * and the SSID poller post UI updates through it.
     */
    private Handler handler;
    
    private TitleBar titleBar;
    
    private LoadingDialog loadingDialog;
    
    private ImageView deviceMap;
    
    private TextView showPicText;
    
    private LinearLayout takePhotoLayout;
    
    private LinearLayout choosePhotoLayout;
    
    private ImageView changeMapImage;
    
    private LinearLayout changeMapLayout;
    
    private TextView saveText;
    
    private EditText picNameInput;
    
    private TextView locationText;
    
    private TextView ssidText;
    
    /**
     * Starts as the fixed file under the Demo directory, is replaced by the path of each returned
     * photo, and is set to "" when a photo is discarded or fails to decode.
     */
    private String picPath;
    
    /**
     * Written as a side effect of isWifiConnected, which updateSsid reads right after calling it.
     */
    private String ssid;
    
    /**
     * Set once an upload starts and never cleared, because the activity finishes when the upload
     * completes; repeated taps on save start only one worker.
     */
    private boolean uploading = false;

    /**
     * Gates uploadPic: set by showImage and cleared when the change-map button discards the
     * picture.
     */
    private boolean hasPic = false;
    
    private LinearLayout showPicLayout;

    private WifiManager wifiManager;

    private WifiStateReceiver wifiReceiver;
    
    private ProgressDialog locationDialog;
    
    private ProgressDialog photoDialog;
    
    /**
     * MediaStore row created before the camera starts; onActivityResult falls back to it when the
     * camera result carries no data URI.
     */
    private Uri photoUri;
    
    private InputFilter spaceFilter = new InputFilter() {
        // Returning "" drops an insertion when the source equals " " or its text is "\n";
        // returning null keeps the input unchanged.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (" ".equals(source) || "\n".contentEquals(source.toString())) {
                return "";
            }
            return null;
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("test","oncreate---");
        setContentView(R.layout.activity_upload_pic);
        context = this;
        // The handler and context must exist before initViews, because initViews calls locate,
        // whose callback uses both.
        handler = new Handler(this);
        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        createSaveDir();
        initViews();
        registerWifiReceiver();
        // Runs after initViews so ssidText is already bound.
        updateSsid();
        if (savedInstanceState != null){
            // On re-creation from saved state the app is relaunched from its launch intent and
            // this process is killed, rather than rebuilding the screen.
            restartApp(this);
        }
    }

    /**
     * 重启App方法
     */
    private void restartApp(Context context) {
        Intent intent = context.getPackageManager().
                getLaunchIntentForPackage(context.getPackageName());
        // CLEAR_TOP removes activities above the launch target before the process is killed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        Process.killProcess(Process.myPid());
    }
    
    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.rl_title);
        deviceMap = (ImageView)findViewById(R.id.device_map);
        showPicText = (TextView)findViewById(R.id.tv_show_pic);
        takePhotoLayout = (LinearLayout)findViewById(R.id.ll_take_photo);
        choosePhotoLayout = (LinearLayout)findViewById(R.id.ll_choose_photo);
        picNameInput = (EditText)findViewById(R.id.et_input_picname);
        saveText = (TextView)findViewById(R.id.tv_save);
        locationText = (TextView)findViewById(R.id.tv_location);
        ssidText = (TextView)findViewById(R.id.tv_ssid);
        showPicLayout = (LinearLayout) findViewById(R.id.ll_show_pic);
        changeMapLayout = (LinearLayout) findViewById(R.id.ll_change_map);
        changeMapImage = (ImageView) findViewById(R.id.iv_change_map);
        changeMapLayout.setVisibility(View.GONE);
        // Blocks spaces and newlines in the picture name, which uploadPic also uses to build the
        // group id.
        picNameInput.setFilters(new InputFilter[]{spaceFilter});
        titleBar.setTitleClickListener(getResources().getString(R.string.acceptance_upload_pic), this);
        titleBar.setFirstIcon(R.mipmap.setting_newucd, this);

        takePhotoLayout.setOnClickListener(this);
        choosePhotoLayout.setOnClickListener(this);
        saveText.setOnClickListener(this);
        locationText.setOnClickListener(this);
        ssidText.setOnClickListener(this);
        changeMapImage.setOnClickListener(this);
        locate();
        loadingDialog = new LoadingDialog(this, null, R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Back dismisses the upload spinner, but a touch outside it does not.
        loadingDialog.setCancelable(true);
    }

    private void locate() {
        fetchLocation();
    }

    private void fetchLocation() {
        // The dialog stays up until the address callback runs dismissDialogs on the main thread.
        showLocationDialog();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // The lookup runs off the main thread; the result is posted through the handler
                // because views may only be changed on the main thread.
                AddressFinder.getInstance().findAddress(context, new AddressFinder.AddressCallback() {
                    public void sendAddressCallBack(final String address, String address2) {
                        handler.post(new Runnable() {
                            public void run() {
                                locationText.setText(address);
                                dismissDialogs();
                            }
                        });
                    }
                });
            }
        });
    }

    private void registerWifiReceiver() {
        wifiReceiver = new WifiStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Only senders holding the named permission can deliver these broadcasts to the receiver.
        registerReceiver(wifiReceiver, filter, "com.huawei.opertion.permission", null);
    }

    private void updateSsid() {
        if (isWifiConnected()) {
            ssidText.setText(ssid);
        } else {
            // Without a connection the default label is shown and ssid is cleared, so a stale name
            // is not kept.
            ssidText.setText(getResources().getString(R.string.acceptance_main_ssid_default));
            ssid = "";
        }
    }
    
    /**
     * Returns true when Wi-Fi is connected or connecting with connection info, or when mobile data
     * is connected; e.g. mobile data only gives true with ssid "4G".
     */
    private boolean isWifiConnected() {
        boolean isContected = false;
        WifiInfo info = wifiManager.getConnectionInfo();
        boolean isWifiConnecting = false;
        boolean isMobileConnected = false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        isWifiConnecting = netinfo.isConnectedOrConnecting();
        /* judge mobil connected or not */
        NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // The mobile network info is null-checked because a device without a mobile radio can
        // return none.
        if (mobileInfo != null) {
            isMobileConnected = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
        }
        if ((isWifiConnecting && info != null) || isMobileConnected) {
            isContected = true;
            if (isWifiConnecting) {
                ssid = WifiUtil.formatSsid(info.getSSID());
            } else {
                ssid = "4G";
            }
        }
        return isContected;
    }
    
    private void createSaveDir() {
        // mkdir creates only the last level, so this relies on the external storage root already
        // existing.
        String saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Demo";
        File dir = new File(saveDir);
        if (!dir.exists()) {
            if (dir.mkdir()) {
            	LogUtil.getInstance().log("debug", "mkdir", "succ");
            }
        }
        // Default picture path; hasPic stays false until a photo is validated, so this path alone
        // cannot be uploaded.
        picPath = saveDir + "/pic.jpg";
    }   
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_take_photo:
                requestCameraPermission();
                break;
            case R.id.ll_choose_photo:
                Intent choosePhotoInt = new Intent();
                // 设置类型为图片。*表示所以，当然也可以直接设置jpeg，png等类型
                choosePhotoInt.setType("image/*");
                // action设置为Intent.ACTION_PICK，为挑选意义的动作，跳转系统相册程序
                choosePhotoInt.setAction(Intent.ACTION_PICK);
                // 执行startActivityForResult方法，请求码为2
                startActivityForResult(Intent.createChooser(choosePhotoInt,
                        getResources().getString(R.string.acceptance_select_photo)),
                        2);
                break;
            case R.id.tv_save:
                uploadPic();
                break;
            case R.id.tv_location:
                // A stored map_key of 1 sends the user to a location picker (request 3); any other
                // value, including the default 0, repeats the automatic lookup.
                if (SharedPreferencesUtil.getInstance(this).getInt("map_key", 0) == 1) {
                    startActivityForResult(new Intent(this, LocationSelectActivity.class), 3);
                } else {
                    locate();
                }
                break;
            case R.id.tv_ssid:
                ApConnectionUtil.openWifiSettings(context);
                break;
            case R.id.tv_title:
                finish();
                break;
            case R.id.iv_change_map:
                deviceMap.setVisibility(View.GONE);
                showPicText.setVisibility(View.VISIBLE);
                showPicLayout.setVisibility(View.VISIBLE);
                takePhotoLayout.setVisibility(View.VISIBLE);
                choosePhotoLayout.setVisibility(View.VISIBLE);
                changeMapLayout.setVisibility(View.GONE);
                // Discarding the picture clears picPath and hasPic, so uploadPic shows the
                // no-picture toast until a new photo is validated.
                picPath = "";
                hasPic = false;
                break;
            case R.id.iv_first:
                Intent intent = new Intent(this, WifiMonitorSettingsActivity.class);
                // Opens the settings screen with the isQuick extra set to true.
                intent.putExtra("isQuick", true);
                this.startActivity(intent);
                break;
            default:
                // DO Nothing
                break;
        }
    }
    
    @Override
    public void doAfterGetPermission(List<String> requestList) {
        // The camera flag set in requestCameraPermission is cleared whatever the result; a null or
        // empty grant list leaves the camera closed.
        needCameraPermission = false;
        Log.e("test","upload--doAfterGetPermission--"+requestList);
        if (requestList == null || requestList.isEmpty()) {
                return;
            }
            openCamera();
    }
    private void openCamera() {
        // The camera path writes to external media, so without mounted storage only a toast is
        // shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, timeStamp);
            // The new row is titled with a timestamp in the yyyy_MM_dd_HH_mm_ss pattern, and its
            // URI is passed as EXTRA_OUTPUT so the camera writes the full image there.
            photoUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 1);
        } else {
            ToastUtil.getInstance().showToast(this, R.string.acceptance_roam_no_sdcard);
        }
    }
    
    private void uploadPic() {
        final String picName = picNameInput.getText().toString();
        // Checks run in order: a missing picture is reported before an empty name, and both stop
        // the upload.
        if (!hasPic) {
            ToastUtil.getInstance().showToast(this, getResources().getString(R.string.acceptance_nopic_mode));
        } else if (StringUtil.isEmpty(picName)) {
            ToastUtil.getInstance().showToast(this, getResources().getString(R.string.acceptance_warning_upload));
        } else {
            if (!uploading) {
                uploading = true;
                loadingDialog.show();
                new Thread(new Runnable() {
                    
                    @Override
                    public void run() {
                        BitmapCreator.getInstance();
                        // Decoding and saving happen on the worker thread, so the UI stays
                        // responsive while the spinner shows.
                        Bitmap bitmap = BitmapCreator.loadBitmap(picPath);
                        String bitmapPath = FileUtil.getRootPath() + File.separator + "com.huawei.acceptance"
                                + File.separator + context.getResources().getString(R.string.acceptance_quick_acceptance)
                                + "_" + System.currentTimeMillis() + ".png";
                        final Intent intent = new Intent(UploadPicActivity.this, NewWholeNetAcceptanceActivity.class);
                        // picPath2 is added only if the PNG copy was saved; picPath and picName
                        // are always passed.
                        if (BitmapUtil.saveBitmap(bitmap, bitmapPath)) {
                            intent.putExtra("picPath2", bitmapPath);
                        }
                        intent.putExtra("picPath", picPath);
                        intent.putExtra("picName", picName);
                        // The group id joins the name and the current milliseconds, e.g. name "A1"
                        // at 123456 ms gives "A1123456".
                        intent.putExtra("groupId", picName +"" + System.currentTimeMillis());
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Starting the next screen and finishing must run on the main
                                // thread, hence runOnUiThread.
                                startActivity(intent);
                                finish();
                            }
                        });
                    }
                }).start();
            }
        }
    }
    
    private void requestCameraPermission() {
        needCameraPermission = true;
        WlanAcceptanceApplication.getInstance().requestPermission(this, Permission.Group.CAMERA);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK && intent != null) {
            // The spinner shows for every successful result that has an intent; every exit path of
            // the code below calls dismissDialogs.
            showPhotoDialog();
            if (requestCode == 2) {
                Uri uri = intent.getData();
                picPath = UriPathUtil.getPath(this, uri);
                String picType = FileTypeUtil.getExtension(picPath);
                // Only the jpg and png extensions are accepted, e.g. a .gif path shows the type
                // toast and stops here.
                if (!"jpg".equals(picType) && !"png".equals(picType)) {
                    ToastUtil.getInstance().showToast(this,
                            ResourceUtil.getString(R.string.acceptance_image_type_toast, this));
                    dismissDialogs();
                    return;
                }
                validateImage();
            }
        }
        // Camera apps that save to EXTRA_OUTPUT may return no intent or no data URI, so the URI
        // falls back to photoUri.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri uri = null;
            if (intent != null) {
                uri = intent.getData();
            }
            if (uri == null) {
                uri = photoUri;
            }
            if (uri != null) {
                picPath = UriPathUtil.getPath(this, uri);
                validateImage();
            }
        }
        // The location picker reports its address with result code 2, not RESULT_OK, under the
        // "address" extra.
        if (requestCode == 3 && resultCode == 2) {
            String address = intent.getStringExtra("address");
            locationText.setText(address);
        }
    }

    private void validateImage() {
        if (picPath == null) {
            dismissDialogs();
            return;
        }
        // The size is read in the unit chosen by the argument 3; a value of 8.0 or more is
        // refused, e.g. 8.0 shows the large-image toast while 7.9 goes on to decoding.
        double size = FileSizeUtil.getFileSize(picPath, 3);
        if (Double.compare(size, 8.0) >= 0) {
            dismissDialogs();
            ToastUtil.getInstance().showToast(this,
                    getResources().getString(R.string.acceptance_load_large_image_toast));
        } else {
            BitmapCreator.getInstance();
            // A full decode checks that the file is a readable image; a null bitmap clears picPath
            // and shows the load-error toast.
            Bitmap bitmap = BitmapCreator.loadBitmap(picPath);
            if (bitmap == null) {
                dismissDialogs();
                picPath = "";
                ToastUtil.getInstance().showToast(this,
                        getResources().getString(R.string.acceptance_load_image_error_toast));
            } else {
                // On success the picker controls are hidden and the change-map control is shown,
                // which is the reverse of the iv_change_map click.
                deviceMap.setVisibility(View.VISIBLE);
                showPicText.setVisibility(View.GONE);
                showPicLayout.setVisibility(View.GONE);
                takePhotoLayout.setVisibility(View.GONE);
                choosePhotoLayout.setVisibility(View.GONE);
                changeMapLayout.setVisibility(View.VISIBLE);
                computeDisplayMetrics();
            }
        }
    }
    
    private void computeDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        showImage();
    }
    
    private void showImage() {
        if (StringUtil.isEmpty(picPath)) {
            ToastUtil.getInstance().showToast(this, R.string.acceptance_roam_import_error);
        } else {
            // The bitmap is scaled to the current size of the image view, so the image is loaded
            // at the size it is shown.
            int width = deviceMap.getWidth();
            int height = deviceMap.getHeight();
            Bitmap bitmap = BitmapCreator.getInstance().loadScaledBitmap(picPath, width, height);
            deviceMap.setImageBitmap(bitmap);
        }
        hasPic = true;
        dismissDialogs();
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the handler's own message handling run; posted Runnables do not
        // pass through here.
        return false;
    }
    
    private final class WifiStateReceiver extends BroadcastReceiver {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            // RSSI and connectivity broadcasts carry no Wi-Fi state extra, so they read -1 and
            // also start an SSID poll, as do enable events.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                handler.post(new Runnable() {
                    public void run() {
                        ssidText.setText("");
                    }
                });
            } else if (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == -1) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.submit(new WifiSsidPoller());
                // shutdown lets the submitted poller finish, then releases the executor's thread.
                executor.shutdown();
            }
        }
    }
    
    private final class WifiSsidPoller implements Runnable {
        
        @Override
        public void run() {
            String wifiInfo = "";
            boolean polling = true;
            // Polls until a non-empty SSID is read; wifiInfo keeps its last value, so once found
            // the loop ends and posts the name to the main thread.
            while (polling) {
                WifiInfo info = wifiManager.getConnectionInfo();
                boolean isWifiContected = false;
                ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netinfo = manager
                        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                isWifiContected = netinfo.isConnectedOrConnecting();
                
                if (isWifiContected && info != null) {
                    wifiInfo = WifiUtil.formatSsid(info.getSSID());
                }
                if (!TextUtils.isEmpty(wifiInfo)) {
                    polling = false;
                    final String foundSsid = wifiInfo;
                    handler.post(new Runnable() {
                        public void run() {
                            ssidText.setText(foundSsid);
                        }
                    });
                }
            }
        }
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }

    /**
     * The dialogs are dismissed so their windows are not left attached. The receiver is
     * unregistered once, and nulling it prevents a second unregister.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialogs();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
    }
    
    private void showLocationDialog() {
        // The dialog is created once and reused; show is skipped if it is already visible, so
        // repeated lookups do not stack dialogs.
        if (locationDialog == null) {
            locationDialog = new ProgressDialog(context);
            locationDialog.setMessage(
                    getResources().getString(R.string.acceptance_location_toast));
            locationDialog.setCanceledOnTouchOutside(true);
            locationDialog.setCancelable(true);
        }
        if (!locationDialog.isShowing()) {
            locationDialog.show();
        }
    }
    /**
     * 显示图片对话框
     */
    private void showPhotoDialog() {
        // Built lazily like the location dialog and only shown when not already visible.
        if (photoDialog == null) {
            photoDialog = new ProgressDialog(this);
            photoDialog.setMessage(ResourceUtil.getString(R.string.acceptance_add_photo_toast, this));
            photoDialog.setCanceledOnTouchOutside(true);
            photoDialog.setCancelable(true);
        }
        if (!photoDialog.isShowing()) {
            photoDialog.show();
        }
    }
    /**
     * 消失对话框
     */
    private void dismissDialogs() {
        // Each dialog is checked for null and visibility, so this can be called before either
        // dialog exists or after both are closed.
        if (locationDialog != null && locationDialog.isShowing()) {
            locationDialog.dismiss();
        }
        if (photoDialog != null && photoDialog.isShowing()) {
            photoDialog.dismiss();
        }
    }
}

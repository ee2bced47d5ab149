/*
 * Collects the settings for a roaming test (ping target, packet size, ping interval, current Wi-Fi
 * SSID and an optional image from the gallery or camera) and then opens one of two screens with
 * them. Text watchers call onTextChange, which range-checks the two numeric fields and stores
 * flags that isAllFilled reads when Next is pressed. A Wi-Fi broadcast receiver registered in
 * onCreate queues SSID lookups on a single-thread executor, and each lookup posts the SSID back to
 * the UI thread through mHandler. Image results arrive in onActivityResult, which sets insertPath;
 * a non-empty insertPath makes Next open the image-based screen.
 */
package com.huawei.acceptance.module.roam.ui.activity;

import unnamed.NetworkUtil;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.modulewifitool.module.roam.activity.RoamNewActivity;
import com.huawei.acceptance.module.roam.roamnew.callback.RoamAddressCallBack;
import com.huawei.acceptance.module.roam.roamnew.dialog.RoamAddressDialog;
import com.huawei.acceptance.util.bitmaputil.BitmapUtils;
import unnamed.ToastUtil;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import unnamed.TextChangeListener;
import unnamed.EditTextWatcher;
import unnamed.FileSizeUtil;
import com.huawei.acceptance.util.fileutil.FileType;
import unnamed.LanguageUtil;
import unnamed.MathUtils;
import unnamed.NetworkStrings;
import unnamed.FilePathResolver;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 漫游用例配置界面
 *
 */
@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class RoamConfigActivity extends Activity implements OnClickListener, TextChangeListener, RoamAddressCallBack {

    private RelativeLayout mLayoutSSidSelect;
    private RelativeLayout mLayoutImport;
    private TextView mEditPing;
    private EditText mEditPackageSize;
    private EditText mEditPingSpace;
    private TextView mTextSSid;
    private TextView mTextImport;
    private TextView mTextCamera;
    private TextView mTextDelete;
    private Button mButtonNext;
    private TextView backLayout = null;

    private TextView mTextTip;

    // Written by onTextChange on each edit of the size and interval fields. Both start true
    // because the defaults set in initView (32 and 200) lie inside the checked ranges.
    private boolean pingSizeFlag = true;
    private boolean pingSpaceFlag = true;

    // Set only by the result for request code 3001.
    private String mSelectedSsid;

    // Snapshots of the field values, taken by isAllFilled just before they are sent as extras.
    private String mStrPing;
    private String mStrPingSize;
    private String mStrPingSpace;
    private String mStrSSid;

    // Written by showSSID on the UI thread and by GetSSID on the executor thread, then read by the
    // runnable that GetSSID posts.
    private String ssid;
    private Handler mHandler;
    private WifiChangeBroadcastReceiver receiver = null;

    private ImageView ivImageView;
    // MediaStore row created before the camera starts. onActivityResult falls back to it when the
    // camera result carries no URI.
    private Uri photoPath;
    // Path of the chosen image. Null or empty means no image, which decides the screen that Next
    // opens.
    private String insertPath;
    private ProgressDialog mProgressDialog;
    // onCreate sets these two from the locale. The other-site pair is recomputed each time the
    // ping popup opens.
    private String defaultPingName = "";
    private String defaultWebSite = "";
    private String defaultOtherWebSite = "";
    private String pingDefaultOther = "";
    private String pingDiy = "";

    private ImageView imgPing;
    private PopupWindow mPopupWindow = null;
    // A single thread runs queued SSID lookups one at a time, in submission order.
    private ExecutorService mSsidExecutor;

    // The null check stops a second registration. Only broadcasts from senders holding the given
    // permission are delivered.
    private void register() {
        if (null == receiver) {
            receiver = new WifiChangeBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(receiver, filter,
                    "com.huawei.opertion.permission", null);
        }
    }

    // Nulling the field makes a second call do nothing and lets register run again.
    private void unRegister() {
        if (null != receiver) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roam_config);
        SingleApplication.getInstance().initialize(getApplicationContext());
        // Defaults must be set before initView, because initView copies defaultWebSite into the
        // ping field.
        if (LanguageUtil.getInstance().isChinese(this)) {
            defaultPingName = getResources().getString(R.string.acceptance_ping_baidu);
            defaultWebSite = "www.baidu.com";
        } else {
            defaultPingName = "[" + getResources().getString(R.string.acceptance_map_google) + "]";
            defaultWebSite = "www.google.com";
        }
        initView();
        showSSID();
        // The handler and executor are created before register because the receiver submits to the
        // executor and GetSSID posts through the handler.
        mHandler = new Handler();
        mSsidExecutor = Executors.newSingleThreadExecutor();
        register();
    }

    private void showSSID() {
        WifiManager mWifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        WifiInfo infos = mWifiManager.getConnectionInfo();
        // Network type 1 is ConnectivityManager.TYPE_WIFI. The label is filled only while Wi-Fi is
        // connected or connecting; otherwise it keeps its layout text.
        boolean wifi = ((ConnectivityManager) getSystemService("connectivity"))
                .getNetworkInfo(1).isConnectedOrConnecting();
        if (wifi && infos != null) {
            String ssidNew = infos.getSSID();
            ssid = WifiUtil.removeQuotes(ssidNew);
            mTextSSid.setText(ssid);
        }
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.acceptance_roam_test_data));
        imgPing = (ImageView) findViewById(R.id.img_ping);
        mLayoutSSidSelect = (RelativeLayout) findViewById(R.id.config_layout_ssid);
        mLayoutImport = (RelativeLayout) findViewById(R.id.config_layout_import);
        mTextDelete = (TextView) findViewById(R.id.config_tv_delete);
        mEditPing = (TextView) findViewById(R.id.config_et_ping);
        mEditPing.setText(defaultWebSite);
        mEditPackageSize = (EditText) findViewById(R.id.config_et_packagesize);
        String sizeToast = getResources().getString(R.string.acceptance_ping_size_range);
        // Each watcher reports edits to onTextChange on this activity, together with the field and
        // its range message.
        mEditPackageSize.addTextChangedListener(new EditTextWatcher(
                mEditPackageSize, sizeToast, this));
        mEditPingSpace = (EditText) findViewById(R.id.config_et_pingspace);
        String spaceToast = getResources().getString(R.string.acceptance_ping_interval_time);
        mEditPingSpace.addTextChangedListener(new EditTextWatcher(
                mEditPingSpace, spaceToast, this));
        mTextSSid = (TextView) findViewById(R.id.config_tv_ssid);
        mButtonNext = (Button) findViewById(R.id.config_btn_next);
        mTextImport = (TextView) findViewById(R.id.config_tv_import);
        mTextCamera = (TextView) findViewById(R.id.config_tv_camera);
        mTextTip = (TextView) findViewById(R.id.roam_tv_tipStr);
        backLayout = (TextView) findViewById(R.id.tv_title_bar_back);

        // Defaults of 32 and 200 fall within 20–9600 and 0–1000, matching the initial true flags.
        mEditPackageSize.setText("32");
        mEditPackageSize.setSelected(true);
        mEditPackageSize.setSelection(mEditPackageSize.getText().length());

        mEditPingSpace.setText("200");
        mEditPingSpace.setSelected(true);
        mEditPingSpace.setSelection(mEditPingSpace.getText().length());

        mLayoutSSidSelect.setOnClickListener(this);
        mButtonNext.setOnClickListener(this);
        mTextDelete.setOnClickListener(this);
        mTextImport.setOnClickListener(this);
        mTextCamera.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        mEditPing.setOnClickListener(this);

        ivImageView = (ImageView) findViewById(R.id.iv_image);
    }

    // DhcpInfo.gateway is a packed int; Formatter.formatIpAddress turns it into dotted form.
    // Returns an empty string when no DHCP info is available.
    public String getGateWay() {
        WifiManager wifiService = (WifiManager) getSystemService(WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiService.getDhcpInfo();
        return dhcpInfo == null ? "" : Formatter.formatIpAddress(dhcpInfo.gateway);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.config_et_ping) {
            configEditePing();
        } else if (id == R.id.config_layout_ssid) {
            NetworkUtil.openWifiSettings(this);
        } else if (id == R.id.config_btn_next) {
            // isAllFilled also refreshes the mStr* fields, so it must run before the extras are
            // built.
            if (isAllFilled()) {
                // With no image, RoamNewActivity gets the four settings. With an image,
                // RoamStartActivity also gets imagepath, behind a progress dialog that onStop
                // dismisses once the new screen covers this one.
                if (NetworkStrings.isNullOrEmpty(insertPath)) {
                    Intent intentOne = new Intent(RoamConfigActivity.this, RoamNewActivity.class);
                    intentOne.putExtra("ping", mStrPing);
                    intentOne.putExtra("packagesize", mStrPingSize);
                    intentOne.putExtra("pingspace", mStrPingSpace);
                    intentOne.putExtra("ssid", mStrSSid);
                    startActivity(intentOne);
                } else {
                    mProgressDialog = new ProgressDialog(this);
                    mProgressDialog.setMessage(getResources().getString(R.string.acceptance_loading_new_page));
                    mProgressDialog.setCanceledOnTouchOutside(true);
                    mProgressDialog.setCancelable(true);
                    mProgressDialog.show();
                    Intent intentTwo = new Intent(RoamConfigActivity.this, RoamStartActivity.class);
                    intentTwo.putExtra("ping", mStrPing);
                    intentTwo.putExtra("packagesize", mStrPingSize);
                    intentTwo.putExtra("pingspace", mStrPingSpace);
                    intentTwo.putExtra("ssid", mStrSSid);
                    intentTwo.putExtra("imagepath", insertPath);
                    startActivity(intentTwo);
                }
            }
        } else if (id == R.id.config_tv_delete) {
            // Resetting insertPath to empty sends the next Next press down the no-image branch and
            // brings back the import controls.
            insertPath = "";
            mLayoutImport.setVisibility(View.VISIBLE);
            mTextDelete.setVisibility(View.GONE);
            mTextTip.setVisibility(View.VISIBLE);
            ivImageView.setVisibility(View.GONE);
        } else if (id == R.id.config_tv_import) {
            importLocalImage();
        } else if (id == R.id.config_tv_camera) {
            cameraImage();
        } else if (id == R.id.tv_title_bar_back) {
            onBackPressed();
        }
    }

    // Shows a popup under imgPing with four choices. Row 1 is the gateway, row 2 the locale
    // default site, row 3 the other default site, and row 4 opens a custom-address dialog whose
    // confirm() fills the field and closes this popup.
    private void configEditePing() {
        View layoutDialog = LayoutInflater.from(this).inflate(R.layout.dialog_pingchoose, null);
        TextView txtPing1 = (TextView) layoutDialog.findViewById(R.id.txtPing1);
        TextView txtPing2 = (TextView) layoutDialog.findViewById(R.id.txtPing2);
        TextView txtPing3 = (TextView) layoutDialog.findViewById(R.id.txtPing3);
        TextView txtPing4 = (TextView) layoutDialog.findViewById(R.id.txtPing4);
        mPopupWindow = new PopupWindow(layoutDialog, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(imgPing);
        String pingDefault = getResources().getString(R.string.acceptance_ping_default) + getGateWay();
        String pingDefaultBaidu = defaultPingName + defaultWebSite;
        if (defaultWebSite.contains("baidu")) {
            defaultOtherWebSite = "www.google.com";
            pingDefaultOther = "[" + getResources().getString(R.string.acceptance_map_google) + "]" + "www.google.com";
        } else {
            defaultOtherWebSite = "www.baidu.com";
            pingDefaultOther = getResources().getString(R.string.acceptance_ping_baidu) + "www.baidu.com";
        }
        txtPing1.setText(pingDefault);
        txtPing2.setText(pingDefaultBaidu);
        txtPing3.setText(pingDefaultOther);
        txtPing1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes only the bare gateway address, without the label shown in the row.
                mEditPing.setText(getGateWay());
                mPopupWindow.dismiss();
            }
        });
        txtPing2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditPing.setText(defaultWebSite);
                mPopupWindow.dismiss();
            }
        });
        txtPing3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditPing.setText(defaultOtherWebSite);
                mPopupWindow.dismiss();
            }
        });
        txtPing4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes this activity as the callback, so the dialog's confirm and cancel come
                // back to the methods at the end of this class.
                RoamAddressDialog radialog = new RoamAddressDialog(RoamConfigActivity.this, RoamConfigActivity.this);
                radialog.show();
            }
        });
    }

    // Works only while external storage is mounted. It inserts an empty image row titled with the
    // current timestamp, and the camera writes into that URI through EXTRA_OUTPUT; request code
    // 100 matches the branch in onActivityResult.
    private void cameraImage() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            SimpleDateFormat timeStampFormat = new SimpleDateFormat(
                    "yyyy_MM_dd_HH_mm_ss");
            String filename = timeStampFormat.format(new Date());
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, filename);
            photoPath = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoPath);
            startActivityForResult(intent,
                    100);
        } else {
            ToastUtil.getInstance().show(this, R.string.acceptance_roam_no_sdcard);
        }
    }

    // Request code 1001 matches the gallery branch in onActivityResult.
    private void importLocalImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        String title = getResources().getString(R.string.acceptance_select_photo);
        Intent chooser = Intent.createChooser(intent, title);
        startActivityForResult(chooser, 1001);
    }

    // Checks run in a fixed order and only the first failure shows a toast. The numeric fields are
    // judged by the flags, not re-parsed; for example, a size of "10" leaves pingSizeFlag false
    // and shows the packet-size toast. The ping text is not trimmed, unlike the other fields.
    private boolean isAllFilled() {
        boolean isFilled = false;
        mStrPing = mEditPing.getText().toString();
        mStrPingSize = mEditPackageSize.getText().toString().trim();
        mStrPingSpace = mEditPingSpace.getText().toString().trim();
        mStrSSid = mTextSSid.getText().toString().trim();

        if (NetworkStrings.isNullOrEmpty(mStrPing)) {
            ToastUtil.getInstance().show(this, R.string.acceptance_port_ip_not_null);
        } else if (!pingSizeFlag) {
            ToastUtil.getInstance().show(this, R.string.acceptance_roam_pingsize_null);
        } else if (!pingSpaceFlag) {
            ToastUtil.getInstance().show(this, R.string.acceptance_roam_pingspace_null);
        } else if (NetworkStrings.isNullOrEmpty(mStrSSid)) {
            ToastUtil.getInstance().show(this, R.string.acceptance_roam_ssid_null);
        } else {
            isFilled = true;
        }

        return isFilled;
    }

    // Only null skips the checks. An image that cannot be decoded, or one of 8 MB or more, clears
    // insertPath and shows a toast; otherwise the import controls are swapped for the preview.
    private void addRoamAcceptView() {

        if (null != insertPath) {
            Bitmap bitmap = BitmapUtils.getInstance().getFitSampleBitmap(insertPath);
            if (bitmap == null) {
                insertPath = "";
                ToastUtil.getInstance().showText(this, getResources().getString(R.string.acceptance_load_image_error_toast));
            } else {
                Double theFileSize = FileSizeUtil.getSizeMb(insertPath, 2);
                // Double.compare returns 0 or more when the size is at least 8. For example, 8.00
                // is rejected and 7.99 is accepted.
                int flag = Double.compare(theFileSize, 8);
                if (flag >= 0) {
                    insertPath = "";
                    ToastUtil.getInstance().showText(this, getResources().getString(R.string.acceptance_load_large_image_toast));
                } else {
                    mLayoutImport.setVisibility(View.GONE);
                    mTextDelete.setVisibility(View.VISIBLE);
                    mTextTip.setVisibility(View.GONE);
                    ivImageView.setVisibility(View.VISIBLE);
                    initMapView();
                }
            }
        }
    }

    private void initMapView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        setDrawView();
    }

    // Scales the bitmap to the ImageView's current width and height, so the preview matches the
    // view's size.
    private void setDrawView() {
        if (NetworkStrings.isNullOrEmpty(insertPath)) {
            ToastUtil.getInstance().show(this, R.string.acceptance_roam_import_error);
        } else {
            int width = ivImageView.getWidth();
            int height = ivImageView.getHeight();
            Bitmap bitmap = BitmapUtils.getInstance().getFitSampleBitmap(insertPath, width, height);
            ivImageView.setImageBitmap(bitmap);
        }

    }

    // Three independent checks keyed by request code: 3001 returns an SSID, 1001 a gallery pick
    // and 100 a camera shot. Each acts only on RESULT_OK.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 3001 && resultCode == RESULT_OK) {
            mSelectedSsid = data.getExtras().getString("SSID");
            // Clears any icon on the SSID label before showing the returned SSID.
            mTextSSid.setCompoundDrawables(null, null, null, null);
            mTextSSid.setText(mSelectedSsid);
        }

        if (requestCode == 1001 && resultCode == RESULT_OK) {
            Uri selectedImage = data.getData();
            insertPath = FilePathResolver.getPath(this, selectedImage);
            String fileType = FileType.getFileType(insertPath);
            // Only jpg and png are accepted. Any other type clears insertPath so Next does not
            // send it.
            if ("jpg".equals(fileType) || "png".equals(fileType)) {
                addRoamAcceptView();
            } else {
                insertPath = "";
                ToastUtil.getInstance().showText(this, getResources().getString(R.string.acceptance_image_type_toast));
                return;
            }
        }

        if (requestCode == 100 && resultCode == RESULT_OK) {
            Uri uri = null;
            // The camera result may carry no intent or no URI. In that case the row created in
            // cameraImage is used.
            if (data != null) {
                uri = data.getData();
            }
            if (uri == null) {
                uri = photoPath;
            }
            insertPath = FilePathResolver.getPath(this, uri);
            addRoamAcceptView();
        }
    }

    @Override
    public void onBackPressed() {
        // finish is called after the default back handling.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered before the executor shuts down, so no broadcast can submit
        // work to a stopped executor. shutdownNow interrupts a running GetSSID, whose loop checks
        // the interrupt flag.
        unRegister();
        if (null != mSsidExecutor) {
            mSsidExecutor.shutdownNow();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the loading dialog shown before RoamStartActivity is opened, once this screen
        // stops.
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    // Chooses the range check by field id. The field's text arrives in userName, and the result
    // becomes the flag that isAllFilled reads.
    @Override
    public void onTextChange(EditText editText, String errorToast, String userName) {
        int id = editText.getId();
        if (id == R.id.config_et_packagesize) {
            pingSizeFlag = check20to9600(userName, editText);
        } else if (id == R.id.config_et_pingspace) {
            pingSpaceFlag = check0to1000(userName, editText);
        }
    }

    // Accepts 20 to 9600 inclusive. For example, "32" clears the end icon and returns true, while
    // "9601" shows a 20 dp notcomplete icon at the end of the field and returns false.
    private boolean check20to9600(String userName, EditText edit) {
        int result = MathUtils.stringToInt(userName);
        if (result >= 20 && result <= 9600) {
            edit.setCompoundDrawables(null, null, null, null);
            return true;
        } else {
            int size = DensityUtils.dpToPx(this, 20);
            Drawable drawable = getResources().getDrawable(
                    R.mipmap.notcomplete);
            drawable.setBounds(0, 0, size, size);
            edit.setCompoundDrawables(null, null, drawable, null);
            return false;
        }
    }

    // Same pattern over 0 to 1000 inclusive. For example, "200" passes and "1500" fails.
    private boolean check0to1000(String userName, EditText edit) {
        int result = MathUtils.stringToInt(userName);
        if (result >= 0 && result <= 1000) {
            edit.setCompoundDrawables(null, null, null, null);
            return true;
        } else {
            int size = DensityUtils.dpToPx(this, 20);
            Drawable drawable = getResources().getDrawable(
                    R.mipmap.notcomplete);
            drawable.setBounds(0, 0, size, size);
            edit.setCompoundDrawables(null, null, drawable, null);
            return false;
        }
    }

    @Override
    public void confirm(String ping) {
        pingDiy = ping;
        mEditPing.setText(pingDiy);
        mPopupWindow.dismiss();
    }

    @Override
    public void cancel() {

    }

    // Polls until Wi-Fi is connected with a non-empty SSID or the thread is interrupted. It then
    // posts the label update to the UI thread, because views may be changed only there.
    private final class GetSSID implements Runnable {
        @Override
        public void run() {
            boolean flag = true;
            WifiManager mWifiManager =
                    (WifiManager) getSystemService(WIFI_SERVICE);
            while (flag && !Thread.currentThread().isInterrupted()) {
                WifiInfo infos = mWifiManager.getConnectionInfo();
                boolean wifi =
                        ((ConnectivityManager) getSystemService("connectivity")).getNetworkInfo(1).isConnectedOrConnecting();
                if (wifi && infos != null) {
                    // Writes the shared field, and the posted runnable reads it when it runs on
                    // the UI thread.
                    ssid = WifiUtil.removeQuotes(infos.getSSID());
                    if (!TextUtils.isEmpty(ssid)) {
                        flag = false;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mTextSSid.setText(ssid);
                            }
                        });
                    }
                }
            }
        }
    }

    private final class WifiChangeBroadcastReceiver extends
            BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // RSSI and connectivity broadcasts carry no EXTRA_WIFI_STATE, so they read the default
            // -1 and also start an SSID lookup. Each such event queues a lookup on the shared
            // single-thread executor.
            int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
            // Disabled clears the label. Intermediate states such as enabling or disabling fall
            // through and do nothing.
            if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                mTextSSid.setText("");
            } else if (wifiState == WifiManager.WIFI_STATE_ENABLED || wifiState == -1) {
                mSsidExecutor.submit(
                        new GetSSID());
            }
        }
    }

}

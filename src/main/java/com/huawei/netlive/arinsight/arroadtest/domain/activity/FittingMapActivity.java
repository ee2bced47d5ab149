/*
 * Screen for fitting a recorded track onto a background scene image and saving the fitted result.
 * onCreate reads the intent extras, loads the scene image (downscaled engine bytes, or a file path
 * stored in preferences), loads the track points, then either opens the image picker or shows
 * FittingMapFragment. Once the fragment reports it is ready, one tab is added per path view.
 * Saving goes through the engine listener: requestSave asks it for a continue tip, and the
 * registered callback's continueFitting runs finishSave. finishSave reports points scaled back to
 * the original image size and, one second later, writes a watermarked screenshot into cachePath.
 */
package com.huawei.netlive.arinsight.arroadtest.domain.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.PixelCopy;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.netlive.arinsight.arroadtest.R;
import com.huawei.netlive.arinsight.arroadtest.facade.FittingMapFragment;
import com.huawei.netlive.common.utils.LogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.ToastUtil;
import unnamed.BitmapUtils;
import unnamed.LoadingDialogs;
import unnamed.PointEntity;
import unnamed.TrackPoint;
import unnamed.TrackConverter;
import unnamed.TrackFileUtils;
import unnamed.BitmapLoader;
import unnamed.PrefsHelper;
import unnamed.FileUtil;
import unnamed.LanguageUtils;
import unnamed.CommonDialog;
import unnamed.ScreenUtils;
import unnamed.ArEngineManager;
import unnamed.PictureSelectHelper;
import unnamed.MarkerRecord2;

public class FittingMapActivity extends AppCompatActivity implements FittingMapFragment.OnFragmentInitListener {
    private List<PointEntity> trackPoints = new ArrayList<>();
    private boolean firstShow = true;
    private Bitmap sceneBitmap = null;
    /**
     * True when the scene image came from the engine; the fragment then gets false for its flag
     * and the switch-image button is hidden.
     */
    private boolean sceneFromEngine = false;
    private float degree;
    private FrameLayout fragmentContainer;
    private FittingMapFragment mapFragment;
    private String dataPath;
    private String testTag;
    private String prefKey;

    private TextView imgText;
    private LinearLayout changeImgLayout;
    private TextView switchMapText;
    private TextView saveMapText;

    /**
     * Tracks whether the tab panel is showing, so toggleEditPanel can flip its visibility.
     */
    private boolean panelShown = false;
    /**
     * Index 0 is the move-all button and index 1 the image tab, both added in bindClicks; path
     * tabs from addTab follow at index 2 onward, which is why onTabClick selects index + 2.
     */
    private final List<TextView> tabViews = new ArrayList<>();

    /**
     * Order matters: ColorStateList takes the first matching state set, and the empty set matches
     * every state, so it must come last as the fallback.
     */
    private static final int[][] STATES = {
            new int[]{android.R.attr.state_selected},
            new int[]{}
    };
    private static final int[] COLORS = {
            Color.parseColor("#FFFFFF"),
            Color.parseColor("#404040")
    };
    private static final ColorStateList TEXT_COLORS = new ColorStateList(STATES, COLORS);

    private AlertDialog loadingDialog;
    /**
     * Sample factor used to shrink the engine image; stays 1 for a picked image. saveFittingResult
     * multiplies point coordinates by it to map them back to the original image size.
     */
    private int scale = 1;
    private boolean isAutoFit;
    private float proportions;
    private String positionDataPath;
    private static final String TAG = "arroadtest_" + FittingMapActivity.class.getSimpleName();
    private ConstraintLayout editTips;
    private ImageView notPromptCheck;
    private boolean noPrompt = false;
    private String cachePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fitting_map);
        initViews();
        bindClicks();
        getIntentData();
        loadSceneImage();
        loadTrackPoints();
        initSeekBar();
        // With no stored or engine image the picker opens first; if the pick yields nothing,
        // onActivityResult finishes the activity.
        if (sceneBitmap == null) {
            openImagePicker();
        } else {
            showFragment();
        }
        // The engine drives the save flow through these callbacks: continueFitting starts the
        // save, and showUploadResult hides the loading dialog opened in finishSave.
        ArEngineManager.getInstance().setCallback(new ArEngineManager.EngineCallback() {
            @Override
            public void continueFitting() {
                LogUtils.debug(TAG, "save fitting data" + new Date().getTime());
                finishSave();
            }

            @Override
            public void close() {
                finish();
            }

            @Override
            public void showUploadResult() {
                dismissLoading();
            }

            @Override
            public Context getContext() {
                return FittingMapActivity.this;
            }
        });
    }

    private void onMapModeClick(View view) {
        selectTab(1);
        mapFragment.enterMapMode();
    }

    private void onImageClick(View view) {
        openImagePicker();
    }

    private void onSaveClick(View view) {
        requestSave();
    }

    private void onEditClick(View view) {
        toggleEditPanel();
    }

    private void onCloseTipClick(View view) {
        closeTip();
    }

    private void onNoPromptClick(View view) {
        toggleNoPrompt();
    }

    private void onBackClick(View view) {
        showBackConfirm();
    }

    /**
     * Shows or hides the point-size seek bar panel on each press.
     */
    private void onSettingClick(View view) {
        LinearLayout seekBarContent = findViewById(R.id.seek_bar_content);
        seekBarContent.setVisibility(seekBarContent.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private void onTabAll(View view) {
        selectTab(0);
        mapFragment.enterImageMode();
    }

    private void onTabClick(int index, View view) {
        selectTab(index + 2);
        mapFragment.enterPathMode(index);
    }

    /**
     * Does not finish the activity itself; exiting is left to the engine listener's onExit.
     */
    private static void confirmExit(View view) {
        ArEngineManager.getInstance().getArConfig().getListener()
                .onExit();
    }

    private void initSeekBar() {
        SeekBar dragSeekBar = findViewById(R.id.seek_bar);
        // Progress runs 0 to 3 and starts at 3. The listener is attached afterwards, so this
        // initial value does not call into mapFragment; onFragmentInitCompleted applies the
        // matching scale of 1.0.
        dragSeekBar.setMax(3);
        dragSeekBar.setMin(0);
        dragSeekBar.setProgress(3);
        //给seekBar添加滚动事件监听
        dragSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress p to (p + 1) / 4. For example, 0 gives 0.25 and 3 gives 1.0, so
                // the point scale never reaches zero.
                mapFragment.setPointScale((float) (progress + 1) / (seekBar.getMax() + 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void bindClicks() {
        TextView moveAllButton = findViewById(R.id.move_all_button);
        tabViews.add(moveAllButton);
        moveAllButton.setOnClickListener(this::onTabAll);
        tabViews.add(imgText);
        imgText.setOnClickListener(this::onMapModeClick);
        switchMapText.setOnClickListener(this::onImageClick);
        saveMapText.setOnClickListener(this::onSaveClick);
        findViewById(R.id.txt_edit_fitting).setOnClickListener(this::onEditClick);
        findViewById(R.id.closeTips).setOnClickListener(this::onCloseTipClick);
        notPromptCheck.setOnClickListener(this::onNoPromptClick);
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        findViewById(R.id.setting_button).setOnClickListener(this::onSettingClick);
    }

    /**
     * An empty path or an empty file gives an empty list. Otherwise the JSON text is parsed by
     * Gson into MarkerRecord2 objects.
     */
    private static List<MarkerRecord2> parseMarkers(String positionDataPath) {
        if (TextUtils.isEmpty(positionDataPath)) {
            return new ArrayList<>();
        }

        final String markerInfoList = FileUtil.readTextFile(positionDataPath);
        if (TextUtils.isEmpty(markerInfoList)) {
            return new ArrayList<>();
        }

        return new Gson().fromJson(markerInfoList, new TypeToken<List<MarkerRecord2>>() {}.getType());
    }

    /**
     * A save requires a scene image. If one exists, the actual save waits for the engine to call
     * continueFitting.
     */
    private void requestSave() {
        if (sceneBitmap == null) {
            LogUtils.debug(TAG, "background image is empty");
            ToastUtil.show(getString(R.string.arroadtest_image_empty));
            return;
        }
        ArEngineManager.getInstance().getArConfig().getListener()
                .onShowContinueTip();
    }

    /**
     * Only a successful PixelCopy is written to disk; any other result drops the bitmap without a
     * message.
     */
    private void saveOnResult(Bitmap bitmap, String timeStamp, int result) {
        if (result == PixelCopy.SUCCESS) {
            saveBitmap(bitmap, timeStamp);
        }
    }

    private void saveBitmap(Bitmap bitmap, String timeStamp) {
        Bitmap watermarkBitmap = BitmapLoader.decodeResource(getResources(), R.drawable.arroadtest_water_logo);
        Bitmap imageTitleBitmap = BitmapUtils.addWatermark(bitmap, watermarkBitmap, 10, 10);
        // The file path is built by plain concatenation, so cachePath must already end with a
        // separator. The name becomes testTag, a dash, the timestamp and ".jpg".
        FileUtil.saveBitmapAsJpeg(imageTitleBitmap, cachePath + testTag + "-" + timeStamp + ".jpg");
    }

    private void finishSave() {
        // The tips and the switch button are hidden before the screenshot so they are left out of
        // the saved image. The one-second delay lets those changes reach the screen before the
        // pixels are copied. The fitting result is sent at once, before the screenshot runs.
        showLoading();
        editTips.setVisibility(View.GONE);
        switchMapText.setVisibility(View.GONE);
        saveMapText.postDelayed(this::takeScreenshot, 1000);
        saveFittingResult();
    }

    private void saveFittingResult() {
        LogUtils.debug(TAG, "return trail fitting result" + new Date().getTime());
        List<PointEntity> points = mapFragment.getPoints();
        // Rewrites the coordinates of the returned point objects in place. With scale 2, a point
        // at (150, 80) is reported as (300, 160).
        for (PointEntity point : points) {
            point.setPointY(point.getPointY() * scale);
            point.setPointX(point.getPointX() * scale);
        }
        ArEngineManager.getInstance().getArConfig().getListener()
                .onTrailFittingResult(mapFragment.getImageMatrix(),
                        mapFragment.getPathMatrices(), points);
    }

    /**
     * Must run after getIntentData, because the preference key for the local image path is built
     * from testTag.
     */
    private void loadSceneImage() {
        //读取引擎数据
        byte[] engineData = ArEngineManager.getInstance().getArConfig().getListener().getMapPicture();
        if (engineData == null || engineData.length == 0) {
            LogUtils.info(TAG, "setDefaultSceneImage null");
            //读取本地数据
            sceneFromEngine = false;
            // prefKey is only set in this branch. onActivityResult stores the picked path under
            // it.
            prefKey = testTag + "fileName";
            String filePath = PrefsHelper.getString(prefKey, "");
            sceneBitmap = filePath.isEmpty() ? null : BitmapLoader.decodeFile(filePath);
            switchMapText.setVisibility(View.VISIBLE);
        } else {
            Bitmap originBitmap = BitmapUtils.decodeBytes(engineData);
            // Integer division truncates. For example, 4000×3001 with scale 2 becomes 2000×1500.
            scale = BitmapUtils.computeSampleSize(originBitmap.getWidth(), originBitmap.getHeight());
            int newWidth = originBitmap.getWidth() / scale;
            int newHeight = originBitmap.getHeight() / scale;
            sceneBitmap = Bitmap.createScaledBitmap(originBitmap, newWidth, newHeight, false);
            sceneFromEngine = true;
            switchMapText.setVisibility(View.GONE);
        }
    }

    private void showLoading() {
        loadingDialog = LoadingDialogs.show(this, false);
    }

    private void showBackConfirm() {
        CommonDialog.builder()
                .setContent(CommonDialog.Item.of(R.string.arroadtest_confirm_back, null))
                .setNegativeButton(CommonDialog.Item.of(R.string.arroadtest_dialog_no, null))
                .setPositiveButton(CommonDialog.Item.of(R.string.arroadtest_dialog_yes, FittingMapActivity::confirmExit))
                .build().show(this);
    }

    /**
     * A null or empty result leaves trackPoints as the empty list. When sensors are enabled the
     * converter's list replaces it; otherwise each TrackPoint is copied field by field.
     */
    private void loadTrackPoints() {
        List<TrackPoint> loadedPoints = TrackFileUtils.readTrackPoints(dataPath);

        if (loadedPoints == null || loadedPoints.size() == 0) {
            return;
        }

        if (ArEngineManager.getInstance().getArConfig().isSensorEnabled()) {
            trackPoints = TrackConverter.convert(loadedPoints);
            return;
        }
        for (TrackPoint p : loadedPoints) {
            trackPoints.add(new PointEntity(p.getPointX(), p.getPointY(),
                    p.getColor(), p.getTick(), p.isRoaming(), p.getParagraph(), p.isSelected()));
        }
    }

    private void toggleEditPanel() {
        // INVISIBLE rather than GONE, so the panel keeps its layout space while hidden.
        changeImgLayout.setVisibility(panelShown ? View.INVISIBLE : View.VISIBLE);
        panelShown = !panelShown;
    }

    private void openImagePicker() {
        // Request code 1110 is matched in onActivityResult.
        PictureSelectHelper.pickImage(this, 1110);
    }

    private void showFragment() {
        // Only the first call creates and attaches the fragment. Later calls, after another image
        // is picked, only swap its bitmap. The fragment's boolean argument is true only for an
        // image that did not come from the engine.
        if (firstShow) {
            firstShow = false;
            fragmentContainer.setVisibility(View.VISIBLE);
            mapFragment = new FittingMapFragment(sceneBitmap, trackPoints,
                    !sceneFromEngine, degree, isAutoFit);
            // Calibration data is only read and passed when auto-fit is requested; parseMarkers
            // returns an empty list if the marker file is missing or empty.
            if (isAutoFit) {
                mapFragment.setCalibration(proportions, parseMarkers(positionDataPath));
            }
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.touchView, mapFragment);
            ft.show(mapFragment);
            ft.commit();
        } else {
            mapFragment.setBitmap(sceneBitmap);
        }
    }

    /**
     * Selects exactly one tab by position in tabViews; an index past the end clears every tab.
     */
    private void selectTab(int index) {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == index);
        }
    }

    /**
     * Must run before the image and track loaders, which read testTag and dataPath. A null intent
     * leaves every field at its default value.
     */
    private void getIntentData() {
        final Intent intent = getIntent();
        if (intent == null) {
            LogUtils.debug(TAG, "getIntentData, intent is null");
            return;
        }

        cachePath = intent.getStringExtra("cachePath");
        degree = intent.getFloatExtra("degree", 0f);
        dataPath = intent.getStringExtra("data_path");
        testTag = intent.getStringExtra("testTag");
        isAutoFit = intent.getBooleanExtra("isAutoFit", false);
        proportions = intent.getFloatExtra("proportions", 0f);
        positionDataPath = intent.getStringExtra("positionDirectionDataPath");
    }

    /**
     * Each path tab copies imgText's padding so all tabs look alike. The label shows index + 1,
     * and the click handler keeps the zero-based index for enterPathMode.
     */
    private void addTab(int index) {
        final TextView tv = new TextView(this);
        tv.setPadding(
                imgText.getPaddingLeft(),
                imgText.getPaddingTop(),
                imgText.getPaddingRight(),
                imgText.getPaddingBottom()
        );
        tv.setGravity(Gravity.CENTER);
        tv.setText(getString(R.string.arroadtest_track_pic, String.valueOf(index + 1)));
        tv.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.arroadtest_selector_blue_white, null));
        tv.setTextColor(TEXT_COLORS);
        tabViews.add(tv);
        changeImgLayout.addView(tv);
        tv.setOnClickListener(v -> onTabClick(index, v));
    }

    private void initViews() {
        changeImgLayout = findViewById(R.id.cl_change_img);
        imgText = findViewById(R.id.txt_img);
        fragmentContainer = findViewById(R.id.touchView);
        switchMapText = findViewById(R.id.txt_switch_fitting_map);
        saveMapText = findViewById(R.id.txt_save_fitting_map);
        notPromptCheck = findViewById(R.id.notPromptCheck);
        editTips = findViewById(R.id.editTips);
        ImageView operateImage = findViewById(R.id.operateImage);
        // The same preference toggleNoPrompt writes. Once set, the edit tips start hidden.
        if (PrefsHelper.getBoolean("no_prompt_check", false)) {
            editTips.setVisibility(View.INVISIBLE);
        }
        if ("en".equals(LanguageUtils.getLanguage())) {
            operateImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.operate_tip_en, null));
        } else {
            operateImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.operate_tip, null));
        }
    }

    private void toggleNoPrompt() {
        // The icon is chosen from the old value: when noPrompt was false the checked box is shown,
        // then the flag flips to true and is saved.
        notPromptCheck.setImageDrawable(noPrompt
                ? ResourcesCompat.getDrawable(getResources(), R.drawable.baseline_check_box_outline_blank_24, null)
                : ResourcesCompat.getDrawable(getResources(), R.drawable.baseline_check_box_24, null));
        noPrompt = !noPrompt;
        PrefsHelper.put("no_prompt_check", noPrompt);
    }

    private void dismissLoading() {
        // Skips the dismiss when no dialog was shown, when it is already closed, or when the
        // activity is finishing.
        if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    private void takeScreenshot() {
        // The copied region starts at the window's top-left, spans the screen width and has the
        // height of the fragment container.
        int width = ScreenUtils.getScreenWidth(this);
        int height = fragmentContainer.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        File file = new File(cachePath);
        if (!file.exists()) {
            // If the cache directory cannot be created, the screenshot is abandoned and nothing is
            // saved.
            if (!file.mkdirs()) {
                return;
            }
        }
        // Fourteen digits, year down to second, so two saves in the same second produce the same
        // file name.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        String timeStamp = format.format(new Date());
        // The completion callback runs on the main looper.
        PixelCopy.request(getWindow(), new Rect(0, 0, width, height), bitmap,
                result -> onScreenshotResult(bitmap, timeStamp, result), new Handler(Looper.getMainLooper()));
    }

    private void onScreenshotResult(Bitmap bitmap, String timeStamp, int result) {
        saveOnResult(bitmap, timeStamp, result);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the callback so later engine events do not reach this destroyed activity.
        ArEngineManager.getInstance().setCallback(null);
        if (mapFragment != null) {
            mapFragment.onDestroy();
        }
    }

    public void closeTip() {
        editTips.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked image replaces the scene bitmap, its path is remembered under prefKey, and the
        // fragment is created or updated.
        if (requestCode == 1110 && data != null && data.getData() != null) {
            String filePath = PictureSelectHelper.getImagePath(this, data.getData());
            sceneBitmap = filePath.isEmpty() ? null : BitmapLoader.decodeFile(filePath);
            PrefsHelper.put(prefKey, filePath);
            showFragment();
        }
        // Runs for every result. Cancelling the picker while there is still no image closes the
        // screen, since fitting cannot proceed without one.
        if (sceneBitmap == null) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The back key is routed through the confirmation dialog instead of finishing directly.
        showBackConfirm();
    }

    @Override
    public void onFragmentInitCompleted() {
        // Tabs are added only now, because the number of path views is known only once the
        // fragment has initialised. The screen then starts with the move-all tab selected, in
        // image mode, at full point scale.
        for (int i = 0; i < mapFragment.getPathViews().size(); i++) {
            addTab(i);
        }
        mapFragment.setPointScale(1.0f);
        selectTab(0);
        mapFragment.enterImageMode();
    }
}

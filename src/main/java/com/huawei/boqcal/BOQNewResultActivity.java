/*
 * Shows one saved calculation record as a result summary screen and lets the user share it as an
 * image. onCreate reads a record id from the launching intent and loads the matching rows from the
 * history database. It then finds the views and copies the fields of the first row into labelled
 * rows, hiding each row whose value is empty. Tapping the share icon starts a background thread
 * that renders a separate result view into a PNG under SHARE_IMAGE_DIR while a progress dialog
 * shows, then hands the saved path to a mail share helper on the main thread. The same tap deletes
 * PNG files in that directory that carry the same name prefix, and the handler created in onCreate
 * is shared by the capture code and the share callback.
 */
package com.huawei.boqcal;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.apcalculate.R;
import com.huawei.boqcal.db.HistoryDatabase;
import com.huawei.boqcal.db.HistoryRecord;
import com.huawei.boqcal.view.ResultView;
import com.huawei.wlanapp.BaseActivity;
import com.huawei.wlanapp.util.LocaleTextConverter;
import com.huawei.wlanapp.util.bitmap.BitmapUtil;
import com.huawei.wlanapp.util.click.FastClickUtil;
import com.huawei.wlanapp.util.ui.ResourceUtil;
import com.huawei.wlanapp.util.ui.ToastUtil;
import com.huawei.wlanapp.util.fileutil.FileUtil;
import com.huawei.wlanapp.util.share.MailHelper;
import com.huawei.wlanapp.util.string.StringUtil;
import com.huawei.wlanapp.util.time.DateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * 类描述：结果概览界面
 */
public class BOQNewResultActivity extends BaseActivity
        implements Handler.Callback, View.OnClickListener
{
    // 截屏图片存放目录
    public static final String SHARE_IMAGE_DIR =
            FileUtil.getSdcardPath() + File.separator + "com.huawei.acceptance" + File.separator;

    // 全局Handler
    private Handler handler;

    // 上下文
    private Context context;

    // 应用标题
    private TextView titleText;

    // 返回按钮
    private ImageView backButton;

    // 图片生成进度框
    private ProgressDialog progressDialog;

    // 图片高度
    private int imageHeight;

    // 图片宽度
    private int imageWidth;

    // 是否正在生成图片
    private volatile boolean isCapturing = false;

    // 保存截屏图片路径
    private volatile String screenshotPath = "";

    // 方案编号
    private String boqId = "";

    // 场景
    private String scene = "";

    // 时间
    private String time = "";

    /**
     * Raw values copied from the first history record in bindResultData; scene, bandwidth,
     * switchType and envMessage are overwritten with their localized text before display, the rest
     * are shown as stored.
     */
    private String area = "";

    private String room = "";

    private String terminal = "";

    private String bandwidth = "";

    private String protocol = "";

    private String floorNb = "";

    private String floorRoomNb = "";

    private String envMessage = "";

    private String locAccuracy = "";

    private String apType = "";

    private String apCount = "";

    private String adType = "";

    private String adCount = "";

    private String antenna24Type = "";

    private String antenna24Count = "";

    private String antenna5Type = "";

    private String antenna5Count = "";

    private String cable = "";

    private String load = "";

    private String switchType = "";

    private String switchCount = "";

    private String portal = "";

    private String concurrentRate = "";

    private String acType = "";
    private String account = "";
    /**
     * Row containers for each value; bindResultData sets a row to GONE when its value is empty so
     * it takes no space, and to VISIBLE otherwise.
     */
    private LinearLayout timeLayout = null;
    private LinearLayout areaLayout = null;
    private LinearLayout sceneLayout = null;
    private LinearLayout roomLayout = null;
    private LinearLayout terminalLayout = null;
    private LinearLayout bandwidthLayout = null;
    private LinearLayout protocolLayout = null;
    private LinearLayout floorNbLayout = null;
    private LinearLayout floorRoomNbLayout = null;
    private LinearLayout envMessageLayout = null;
    private LinearLayout locAccuracyLayout = null;
    private LinearLayout apTypeLayout = null;
    private LinearLayout apCountLayout = null;
    private LinearLayout adTypeLayout = null;
    private LinearLayout adCountLayout = null;
    private LinearLayout antenna24TypeLayout = null;
    private LinearLayout antenna24CountLayout = null;
    private LinearLayout antenna5TypeLayout = null;
    private LinearLayout antenna5CountLayout = null;
    private LinearLayout concurrentLayout = null;
    private LinearLayout cableLayout = null;
    private LinearLayout loadLayout = null;
    private LinearLayout switchTypeLayout = null;
    private LinearLayout switchCountLayout = null;
    private LinearLayout portalLayout = null;
    private LinearLayout acTypeLayout = null;
    private LinearLayout accountLayout = null;
    /**
     * Value labels inside the rows above, filled only when the matching string is non-empty.
     */
    private TextView timeText = null;
    private TextView sceneText = null;
    private TextView areaText = null;
    private TextView roomText = null;
    private TextView terminalText = null;
    private TextView concurrentRateText = null;
    private TextView bandwidthText = null;
    private TextView protocolText = null;
    private TextView floorNbText = null;
    private TextView floorRoomNbText = null;
    private TextView envMessageText = null;
    private TextView locAccuracyText = null;
    private TextView apTypeText = null;
    private TextView apCountText = null;
    private TextView adTypeText = null;
    private TextView adCountText = null;
    private TextView antenna24TypeText = null;
    private TextView antenna24CountText = null;
    private TextView antenna5TypeText = null;
    private TextView antenna5CountText = null;
    private TextView cableText = null;
    private TextView loadText = null;
    private TextView switchTypeText = null;
    private TextView switchCountText = null;
    private TextView portalText = null;
    private TextView acTypeText = null;
    private TextView accountText = null;
    private TextView unusedText = null;
    /**
     * Secondary labels on the count rows; bindResultData fills each with the matching type string,
     * for example the AP count row gets apType beside apCount.
     */
    private TextView addApCountText = null;
    private TextView addAntenna24CountText = null;
    private TextView addAntenna5CountText = null;
    private TextView addAdCountText = null;
    private TextView addSwitchCountText = null;
    private TextView addAccountText = null;
    /**
     * Language code of the device locale, read in onCreate before bindResultData and passed to
     * LocaleTextConverter to pick localized text.
     */
    private String language = "";

    // 方案内容
    private List<HistoryRecord> records = new ArrayList<>(16);


    // 分享
    private ImageView shareButton = null;

    /**
     * 方法功能描述：截屏
     * 输入参数：path-截屏图片路径
     * 返回值：返回生成图片路径
     */
    private synchronized String
    saveScreenshot(final String path)
    {
        // Set before posting so the wait loop below cannot see false before the worker has even
        // started; only the worker thread clears it.
        isCapturing = true;
        // Reset so that a failed save returns an empty string instead of the path from an earlier
        // share.
        screenshotPath = "";

        // View building and measuring are posted to the main thread through the handler while this
        // method waits; it must be called off the main thread, because a waiting main thread could
        // never run the posted runnable and isCapturing would stay true.
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Builds a separate result view for this record id rather than capturing the
                // layout currently on screen.
                final View rootView = new ResultView(context, boqId).build();

                DisplayMetrics m = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(m);
                imageWidth = m.widthPixels;
                // A size-0 UNSPECIFIED spec lets the view take whatever height its content needs;
                // until the measure below, this field holds the spec, not a pixel height.
                imageHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                // Width is forced to the display width, e.g. 1080 px on a 1080-pixel-wide screen,
                // so the measured height follows from wrapping the content at that width.
                rootView.measure(View.MeasureSpec.makeMeasureSpec(imageWidth, View.MeasureSpec.EXACTLY), imageHeight);
                imageHeight = rootView.getMeasuredHeight();

                // Layout, drawing and file writing move to another thread so the main thread is
                // not held during the slow part.
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The sizes measured by layoutView replace the earlier values, so the
                        // bitmap matches the laid-out view.
                        View laidOutView = BitmapUtil.layoutView(rootView, imageWidth, imageHeight);
                        imageWidth = laidOutView.getMeasuredWidth();
                        imageHeight = laidOutView.getMeasuredHeight();
                        Bitmap bitmap = BitmapUtil.createBitmap(rootView, imageWidth, imageHeight);

                        // screenshotPath stays empty when saving fails, which shareResult reports
                        // with a toast.
                        if (BitmapUtil.saveBitmap(bitmap, path))
                        {
                            screenshotPath = path;
                        }

                        // Cleared after screenshotPath is written; since both fields are volatile,
                        // the waiting thread that sees false also sees the new path.
                        isCapturing = false;
                    }
                }).start();
            }
        });

        // 等待图片生成完成
        while (isCapturing)
        {
            try
            {
                // Polls every 10 ms; an interrupt is only printed and the wait goes on.
                Thread.sleep(10);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }

        // Either the requested path or an empty string when the bitmap could not be saved.
        return screenshotPath;
    }

    /**
     * 方法功能描述：读取历史记录数据
     */
    private void
    loadIntentData()
    {
        // A missing extra gives null; string concatenation then makes boqId the text "null", while
        // the raw value goes to the query.
        String position = getIntent().getStringExtra("id");
        boqId = "" + position;
        Log.e("sym", "boqId" + boqId);
        // records is replaced with the query result; bindResultData reads only index 0, so the
        // query must return at least one row.
        records = HistoryDatabase.getInstance(context).queryRecordsById(position);
    }

    /**
     * 方法功能描述：初始化页面控件
     */
    private void
    initViews()
    {
        titleText = (TextView)findViewById(R.id.tv_title_message);
        titleText.setText(getResources().getString(R.string.result));
        // The title bar's tv_title view serves as the back control; onClick finishes the activity
        // when it is tapped.
        backButton = (ImageView)findViewById(R.id.tv_title);
        backButton.setOnClickListener(this);

        // 导航栏 右侧的分享按钮
        shareButton = (ImageView)findViewById(R.id.title_right_img);
        // The right-hand title image becomes the share control; onClick starts sharing and clears
        // old images for it.
        shareButton.setImageDrawable(getResources().getDrawable(R.mipmap.more_icon));
        shareButton.setOnClickListener(this);


        // initViews must run before bindResultData, which dereferences every layout and text view
        // looked up here.
        concurrentLayout = (LinearLayout)findViewById(R.id.layout_concurrent);
        timeLayout = (LinearLayout)findViewById(R.id.d_layouttime);
        areaLayout = (LinearLayout)findViewById(R.id.d_layoutarea);
        sceneLayout = (LinearLayout)findViewById(R.id.d_layoutscene);
        roomLayout = (LinearLayout)findViewById(R.id.d_layoutroom);
        terminalLayout = (LinearLayout)findViewById(R.id.d_layoutterminal);
        bandwidthLayout = (LinearLayout)findViewById(R.id.d_layoutbandwidth);
        protocolLayout = (LinearLayout)findViewById(R.id.d_layoutprotocol);
        floorNbLayout = (LinearLayout)findViewById(R.id.layout_floornb);
        floorRoomNbLayout = (LinearLayout)findViewById(R.id.layout_floorroomnb);
        envMessageLayout = (LinearLayout)findViewById(R.id.layout_envmessage);
        locAccuracyLayout = (LinearLayout)findViewById(R.id.layout_locaccuracy);
        apTypeLayout = (LinearLayout)findViewById(R.id.layout_aptype);
        apCountLayout = (LinearLayout)findViewById(R.id.layout_apcount);
        adTypeLayout = (LinearLayout)findViewById(R.id.layout_adtype);
        adCountLayout = (LinearLayout)findViewById(R.id.layout_adcount);
        antenna24TypeLayout = (LinearLayout)findViewById(R.id.layout_antenna24type);
        antenna24CountLayout = (LinearLayout)findViewById(R.id.layout_antenna24count);
        antenna5TypeLayout = (LinearLayout)findViewById(R.id.layout_antenna5type);
        antenna5CountLayout = (LinearLayout)findViewById(R.id.layout_antenna5count);
        cableLayout = (LinearLayout)findViewById(R.id.layout_cable);
        loadLayout = (LinearLayout)findViewById(R.id.layout_load);
        switchTypeLayout = (LinearLayout)findViewById(R.id.layout_switchtype);
        switchCountLayout = (LinearLayout)findViewById(R.id.layout_switchcount);
        portalLayout = (LinearLayout)findViewById(R.id.layout_portal);
        acTypeLayout = (LinearLayout)findViewById(R.id.layout_actype);
        accountLayout = (LinearLayout)findViewById(R.id.layout_account);

        timeText = (TextView)findViewById(R.id.d_time);
        sceneText = (TextView)findViewById(R.id.d_scene);
        areaText = (TextView)findViewById(R.id.d_area);
        roomText = (TextView)findViewById(R.id.d_room);
        terminalText = (TextView)findViewById(R.id.d_terminal);
        bandwidthText = (TextView)findViewById(R.id.d_bandwidth);
        protocolText = (TextView)findViewById(R.id.d_protoltype);
        floorNbText = (TextView)findViewById(R.id.d_floornb);
        floorRoomNbText = (TextView)findViewById(R.id.d_floorroomnb);
        envMessageText = (TextView)findViewById(R.id.d_envmessage);
        locAccuracyText = (TextView)findViewById(R.id.d_locaccuracy);
        apTypeText = (TextView)findViewById(R.id.d_aptype);
        apCountText = (TextView)findViewById(R.id.d_apcount);
        adTypeText = (TextView)findViewById(R.id.d_adtype);
        adCountText = (TextView)findViewById(R.id.d_adcount);
        antenna24TypeText = (TextView)findViewById(R.id.d_antenna24type);
        antenna24CountText = (TextView)findViewById(R.id.d_antenna24count);
        antenna5TypeText = (TextView)findViewById(R.id.d_antenna5type);
        antenna5CountText = (TextView)findViewById(R.id.d_antenna5count);
        concurrentRateText = (TextView)findViewById(R.id.d_concurrentrate);
        cableText = (TextView)findViewById(R.id.d_cable);
        loadText = (TextView)findViewById(R.id.d_load);
        switchTypeText = (TextView)findViewById(R.id.d_switchtype);
        switchCountText = (TextView)findViewById(R.id.d_switchcount);
        portalText = (TextView)findViewById(R.id.d_portal);
        acTypeText = (TextView)findViewById(R.id.d_actype);
        accountText = (TextView)findViewById(R.id.d_account);

        // Secondary labels on the count rows, filled with the related type name in bindResultData.
        addApCountText = (TextView)findViewById(R.id.d_add_apcount);
        addAntenna24CountText = (TextView)findViewById(R.id.d_add_antenna24count);
        addAntenna5CountText = (TextView)findViewById(R.id.d_add_antenna5count);
        addAdCountText = (TextView)findViewById(R.id.d_add_adcount);
        addSwitchCountText = (TextView)findViewById(R.id.d_add_switchcount);
        addAccountText = (TextView)findViewById(R.id.d_add_account);
    }

    /**
     * 方法功能描述：将读取的数据放入对应的UI界面
     */
    private void
    bindResultData()
    {
        // 方案
        scene = records.get(0).getScene();
        // All values come from records.get(0), so an empty query result makes this method throw
        // before any view is touched.
        time = records.get(0).getTime();
        room = records.get(0).getRoom();
        area = records.get(0).getArea();
        bandwidth = records.get(0).getBandwidth();
        terminal = records.get(0).getTerminal();
        floorNb = records.get(0).getFloorNb();
        protocol = records.get(0).getProtocol();
        envMessage = records.get(0).getEnvMessage();
        floorRoomNb = records.get(0).getFloorRoomNb();
        apType = records.get(0).getApType();
        locAccuracy = records.get(0).getLocAccuracy();
        adType = records.get(0).getAdType();
        apCount = records.get(0).getApCount();
        antenna24Type = records.get(0).getAntenna24Type();
        adCount = records.get(0).getAdCount();
        antenna5Type = records.get(0).getAntenna5Type();
        antenna24Count = records.get(0).getAntenna24Count();
        concurrentRate = records.get(0).getConcurrentRate();
        antenna5Count = records.get(0).getAntenna5Count();
        cable = records.get(0).getCable();
        load = records.get(0).getLoad();
        switchType = records.get(0).getSwitchType();
        switchCount = records.get(0).getSwitchCount();
        portal = records.get(0).getPortal();
        acType = records.get(0).getAcType();
        account = records.get(0).getAccount();

        // Only these four values are translated for the current language; the other fields keep
        // their stored text.
        LocaleTextConverter textConverter = new LocaleTextConverter();
        scene = textConverter.localizeScene(language, scene);
        bandwidth = textConverter.localizeBandwidth(language, bandwidth);
        switchType = textConverter.localizeSwitchType(language, switchType);
        envMessage = textConverter.localizeEnvMessage(language, envMessage);

        // 开始绑定数据到页面上
        if (!StringUtil.isEmpty(time))
        {
            // Every block below follows the same rule: a non-empty value shows its row and sets
            // its text, an empty one hides the whole row.
            timeLayout.setVisibility(View.VISIBLE);
            timeText.setText(time);
        }
        else
        {
            timeLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(scene))
        {
            sceneLayout.setVisibility(View.VISIBLE);
            sceneText.setText(scene);
        }
        else
        {
            sceneLayout.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(area))
        {
            areaLayout.setVisibility(View.VISIBLE);
            areaText.setText(area);
        }
        else
        {
            areaLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(room))
        {
            roomLayout.setVisibility(View.VISIBLE);
            roomText.setText(room);
        }
        else
        {
            roomLayout.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(terminal))
        {
            terminalLayout.setVisibility(View.VISIBLE);
            terminalText.setText(terminal);
        }
        else
        {
            terminalLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(bandwidth))
        {
            bandwidthLayout.setVisibility(View.VISIBLE);
            bandwidthText.setText(bandwidth);
        }
        else
        {
            bandwidthLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(protocol))
        {
            protocolLayout.setVisibility(View.VISIBLE);
            protocolText.setText(protocol);
        }
        else
        {
            protocolLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(floorNb))
        {
            floorNbLayout.setVisibility(View.VISIBLE);
            floorNbText.setText(floorNb);
        }
        else
        {
            floorNbLayout.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(floorRoomNb))
        {
            floorRoomNbLayout.setVisibility(View.VISIBLE);
            floorRoomNbText.setText(floorRoomNb);
        }
        else
        {
            floorRoomNbLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(envMessage))
        {
            envMessageLayout.setVisibility(View.VISIBLE);
            envMessageText.setText(envMessage);
        }
        else
        {
            envMessageLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(locAccuracy))
        {
            locAccuracyLayout.setVisibility(View.VISIBLE);
            locAccuracyText.setText(locAccuracy);
        }
        else
        {
            locAccuracyLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(apType))
        {
            apTypeLayout.setVisibility(View.VISIBLE);
            apTypeText.setText(apType);
        }
        else
        {
            apTypeLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(apCount))
        {
            apCountLayout.setVisibility(View.VISIBLE);
            // The count row's secondary label shows apType, not the count, so the row reads as
            // type plus number; it is set even when apType is empty.
            addApCountText.setText(apType);
            apCountText.setText(apCount);
        }
        else
        {
            apCountLayout.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(adType))
        {
            adTypeLayout.setVisibility(View.VISIBLE);
            adTypeText.setText(adType);
        }
        else
        {
            adTypeLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(adCount))
        {
            adCountLayout.setVisibility(View.VISIBLE);
            // Same pairing as the AP row: adType goes to the secondary label next to adCount.
            addAdCountText.setText(adType);
            adCountText.setText(adCount);
        }
        else
        {
            adCountLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(antenna24Type))
        {
            antenna24TypeLayout.setVisibility(View.VISIBLE);
            antenna24TypeText.setText(antenna24Type);
        }
        else
        {
            antenna24TypeLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(antenna24Count))
        {
            antenna24CountLayout.setVisibility(View.VISIBLE);
            // The 2.4 GHz antenna count row repeats antenna24Type in its secondary label.
            addAntenna24CountText.setText(antenna24Type);
            antenna24CountText.setText(antenna24Count);
        }
        else
        {
            antenna24CountLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(antenna5Type))
        {
            antenna5TypeLayout.setVisibility(View.VISIBLE);
            antenna5TypeText.setText(antenna5Type);
        }
        else
        {
            antenna5TypeLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(antenna5Count))
        {
            // The 5 GHz antenna count row repeats antenna5Type; setting the text before or after
            // visibility makes no difference.
            addAntenna5CountText.setText(antenna5Type);
            antenna5CountLayout.setVisibility(View.VISIBLE);
            antenna5CountText.setText(antenna5Count);
        }
        else
        {
            antenna5CountLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(concurrentRate))
        {
            concurrentLayout.setVisibility(View.VISIBLE);
            concurrentRateText.setText(concurrentRate);
        }
        else
        {
            concurrentLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(cable))
        {
            cableLayout.setVisibility(View.VISIBLE);
            cableText.setText(cable);
        }
        else
        {
            cableLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(load))
        {
            loadLayout.setVisibility(View.VISIBLE);
            loadText.setText(load);
        }
        else
        {
            loadLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(switchType))
        {
            switchTypeLayout.setVisibility(View.VISIBLE);
            switchTypeText.setText(switchType);
        }
        else
        {
            switchTypeLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(switchCount))
        {
            // switchType here is the localized value produced above, so the label matches the type
            // row.
            addSwitchCountText.setText(switchType);
            switchCountLayout.setVisibility(View.VISIBLE);
            switchCountText.setText(switchCount);
        }
        else
        {
            switchCountLayout.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(portal))
        {
            portalLayout.setVisibility(View.VISIBLE);
            portalText.setText(portal);
        }
        else
        {
            portalLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(acType))
        {
            acTypeLayout.setVisibility(View.VISIBLE);
            acTypeText.setText(acType);
        }
        else
        {
            acTypeLayout.setVisibility(View.GONE);
        }
        if (!StringUtil.isEmpty(account))
        {
            accountLayout.setVisibility(View.VISIBLE);
            // The account row's secondary label shows acType beside the account value.
            addAccountText.setText(acType);
            accountText.setText(account);
        }
        else
        {
            accountLayout.setVisibility(View.GONE);
        }
    }



    /**
     * 方法功能描述：显示图片生成进度框
     */
    private void
    showProgressDialog()
    {
        // 创建一个进度对话框
        if (progressDialog == null)
        {
            // Created once and reused on later shares.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.acceptance_creating_image));
            // The user can cancel by touching outside or pressing back; that only hides the
            // dialog, the capture thread keeps running and the share still opens when it finishes.
            progressDialog.setCanceledOnTouchOutside(true);
            progressDialog.setCancelable(true);
        }
        // Avoids calling show again when the dialog is already up, e.g. after a second share tap.
        if (!progressDialog.isShowing())
        {
            progressDialog.show();
        }

    }

    /**
     * 方法功能描述：隐藏图片生成进度框
     */
    private void
    dismissProgressDialog()
    {
        // The null check covers the case where no share has run yet, so the dialog was never
        // created.
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    /**
     * 方法功能描述：分享，保存结果图片并将图片分享出去
     */
    public void
    shareResult()
    {
        // Runs off the main thread because saveScreenshot blocks until the image is written and
        // needs the main thread free to build the view.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // Hour-minute-second followed by the date in parentheses, so file names differ for
                // shares made in different seconds.
                String time = DateUtil.format(new Date(), "HH-mm-ss(yyyyMMdd)");

                // The name is the boq_share_history_start text, an underscore, the time, an at
                // sign, the app name and .png; deleteOldScreenshots matches on the same prefix and
                // extension.
                final String imagePath =
                        SHARE_IMAGE_DIR + getResources().getString(R.string.boq_share_history_start) + "_"
                                + time + "@" + getResources().getString(R.string.acceptance_app_name)
                                + ".png";

                // 截屏
                final String savedPath = saveScreenshot(imagePath);

                // Dismissing the dialog, showing a toast and opening the mail share must happen on
                // the main thread, so the result is posted back through handler.
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // 关闭进度对话框
                        dismissProgressDialog();

                        // An empty path means saveScreenshot could not write the bitmap.
                        if (StringUtil.isEmpty(savedPath))
                        {
                            ToastUtil.getInstance().showToast(context, getResources()
                                    .getString(R.string.acceptance_single_test_picture_fail));
                        }
                        else
                        {
                            String title = getResources().getString(R.string.boq_share_title);

                            String content =
                                    getResources().getString(R.string.boq_share_text);

                            // 分享图片
                            MailHelper.getInstance().shareByMail(context, savedPath, title, content);
                        }
                    }
                });

            }
        }).start();

        // 创建图片显示进度对话框
        showProgressDialog();
    }

    /**
     * 方法功能描述：删除以前的截屏图片
     */
    public void
    deleteOldScreenshots()
    {
        // Full-path prefix to match, built from the same directory and string resource that
        // shareResult uses for new image names.
        String prefix =
                SHARE_IMAGE_DIR + ResourceUtil.getString(R.string.boq_share_history_start, this) + "_";
        // If the directory does not exist yet, there is nothing to delete and the method returns
        // without action.
        File path = new File(SHARE_IMAGE_DIR);
        String pathname;

        if (path.exists() && path.isDirectory())
        {
            File[] files = path.listFiles();

            if (files != null && files.length > 0)
            {
                // Walks the listing from the end; the order does not change which files are
                // deleted.
                for (int i = files.length - 1; i >= 0; i--)
                {
                    pathname = files[i].toString();
                    File file = new File(pathname);

                    // Both the prefix and the .png suffix must match, so other files in the shared
                    // directory are kept.
                    if (file.exists() && file.isFile() && pathname.startsWith(prefix) && pathname
                            .endsWith(".png"))
                    {
                        // The path is re-checked as an existing regular file just before deletion,
                        // so directories with a matching name are skipped.
                        FileUtil.deleteFile(pathname);
                    }
                }
            }
        }
    }

    @Override
    public boolean
    handleMessage(Message msg)
    {
        // Returning false leaves every message unhandled; the handler is used here only to post
        // runnables to the main thread.
        return false;
    }

    @Override
    public void
    onClick(View v)
    {
        // FastClickUtil throttles repeated taps; a tap it counts as too fast is ignored entirely.
        if (!FastClickUtil.isFastClick())
        {
            switch (v.getId())
            {
                case R.id.tv_title:
                    finish();
                    break;
                case R.id.title_right_img:
                    // shareResult only starts its thread and shows the dialog, so
                    // deleteOldScreenshots runs while the capture may still be in progress.
                    shareResult();
                    deleteOldScreenshots();
                    break;
                default:
            }
        }
    }

    @Override
    protected void
    onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // context is kept for the database, toasts, the result view and the mail helper, which all
        // need a Context.
        context = this;
        setContentView(R.layout.boqactivity_new_detail);

        // The SDK check for API level 21 and above has an empty body, so it changes nothing on any
        // version.
        if (Build.VERSION.SDK_INT >= 21)
        {
        }
        // Gets the database singleton early; loadIntentData fetches the same instance again for
        // its query.
        HistoryDatabase.getInstance(context);

        // Read before bindResultData, which needs it to localize the scene, bandwidth, switch type
        // and environment text.
        language = getResources().getConfiguration().locale.getLanguage();

        // 创建全局Handler
        handler = new Handler(this);
        // Order matters: the handler already exists for sharing, then data is loaded, views are
        // found, and only then are the views filled.
        loadIntentData();
        initViews();
        bindResultData();
    }
}

/*
 * Builds a wireless acceptance report screen from the launching intent. It averages per-marker
 * scores into a signal score, a web score and a rounded total, with each test category counted
 * only when its preference flag is on. It then shows them as colored numbers, a progress ring,
 * advice text and a map view of the markers. The export button packs the data into a ReportExport
 * and opens one of two dialogs. Shortly after, it expands the bottom panel and writes two PNGs,
 * the marked map and the score detail view, recording their sizes in preferences. onCreate must
 * compute the scores before initViews reads them, and must find the views before addListener wires
 * them.
 */
package com.huawei.acceptance.module.wholenetworkaccept.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.SingleApplication;
import com.huawei.acceptance.model.exportpdfreport.ReportExport;
import com.huawei.acceptance.model.wholenetacceptance.Marker;
import com.huawei.acceptance.model.wholenetacceptance.RoamMarker;
import com.huawei.acceptance.module.exportpdfreport.dialog.ExportDialog;
import com.huawei.acceptance.module.wholenetworkaccept.dialog.ReportDialog;
import com.huawei.acceptance.module.wholenetworkaccept.view.ReportDrawView;
import com.huawei.acceptance.module.wholenetworkaccept.view.RoundProgressBar;
import com.huawei.acceptance.util.bitmaputil.BitmapUtils;
import com.huawei.acceptance.util.fileutil.FileUtils;
import com.huawei.acceptance.util.fileutil.SharedPreferencesUtil;
import com.huawei.acceptance.util.logutil.AcceptanceLogger;
import com.huawei.acceptance.util.mathutil.MathUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AcceptanceReportActivity extends BaseActivity{
    private LinearLayout mMapLinear;

    /**
     * Path of the map background image from the intent; it is decoded for the map view and passed
     * unchanged to the export.
     */
    private String picUrl;

    private TextView acceptanceTimeTv;
    
    private RoundProgressBar scoreBar;
    
    private TextView scoreTv;
    
    private TextView signalTv;
    
    private TextView websiteTv;
    
    private TextView adviceTv;
    
    private TextView zanTv;

    private ReportDrawView reportDrawView;

    /**
     * Markers from the intent's "marker_list" extra; may stay null, in which case every score
     * below stays 0.
     */
    private List<Marker> markers;
    
    /**
     * The fields from here to conScore first hold per-category sums over all markers, then
     * per-marker averages once initDatas divides them by the marker count.
     */
    private double strengthScore;
    
    private double sameScore;
    
    private double adjScore;
    
    private double interScore;
    
    private double innerScore;
    
    private double conScore;
    
    /**
     * Average of the strength, same-frequency and adjacent-frequency averages, divided by the
     * number of enabled signal categories.
     */
    private double signalScore;
    
    /**
     * Average of the internet, internal network and connectivity averages, divided by the number
     * of enabled web categories.
     */
    private double webScore;
    
    /**
     * Rounded overall score; drives the ring, its color, the level label, the praise text and
     * whether advice is built.
     */
    private int totalScore;
    
    private SharedPreferencesUtil spUtil;
    
    private TextView back;
    
    private TextView exportReport;
    
    private ImageView expandIv;
    
    private LinearLayout bottomLayout;
    
    /**
     * Mirrors whether bottomLayout is shown; read by the toggle and by onActivityResult to restore
     * the panel.
     */
    private boolean isExpanded = false;
    
    private String startTime;
    
    private String finishTime;
    
    /**
     * Region captured into the score PNG by saveScoreBitmap.
     */
    private RelativeLayout detaiLayout;
    
    private LinearLayout showTips;
    
    private View showLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wholenet_report);
        // Must run before initDatas, which reads the category flags from this preference store.
        spUtil = SharedPreferencesUtil.getInstance(this, "acceptance_share_pre");
        initDatas();
        initViews();
        addListener();
    }

    /**
     * Captures the given view into an ARGB_8888 bitmap and writes it as PROJECT_BITMAP_SCORE.png,
     * overwriting any earlier file. The capture runs 100 ms later on the main thread, so the view
     * is measured after the caller's visibility change. The surrounding try only covers posting
     * the runnable; inside run(), only file errors are caught.
     */
    private void saveScoreBitmap(final View view) {
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    Bitmap bitmap =
                            Bitmap.createBitmap(
                                    view.getWidth(),
                                    view.getHeight(), Bitmap.Config.ARGB_8888);
                    SharedPreferencesUtil spUtil =
                            SharedPreferencesUtil.getInstance(AcceptanceReportActivity.this,
                                    "acceptance_share_pre");
                    // Stores the captured size under the SCORE_PIC keys so the image's dimensions
                    // are known without decoding the PNG.
                    spUtil.putInt("SCORE_PIC_WIDTH", view.getWidth());
                    spUtil.putInt("SCORE_PIC_HEIGHT", view.getHeight());
                    Canvas canvas = new Canvas(bitmap);
                    view.draw(canvas);
                    String path = FileUtils.getSDCardFilesDir() + File.separator + "com.huawei.acceptance";
                    File file = new File(path);
                    if (!file.exists()) {
                        boolean success = file.mkdir();
                        if (success) {
                            AcceptanceLogger.getInstence().log("debug", "AcceptanceReportActivity", "success");
                        }
                    }
                    // This local shadows the picUrl field, so the field still points to the map
                    // background after the capture.
                    String picUrl = path + File.separator + "PROJECT_BITMAP_SCORE.png";
                    File picFile = new File(picUrl);
                    // Removing the old file makes each export replace the previous image rather
                    // than append to it.
                    if (picFile.exists()) {
                        picFile.delete();
                    }
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(picFile);
                        // PNG is lossless, so Android ignores the quality argument of 90 for this
                        // format.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                        out.flush();
                        out.close();
                    } catch (FileNotFoundException e1) {
                        AcceptanceLogger.getInstence().log("debug", "AcceptanceReportActivity", "FileNotFoundException");
                    } catch (IOException e1) {
                        AcceptanceLogger.getInstence().log("debug", "AcceptanceReportActivity", "IOException");
                    }
                }
            }, 100);
        } catch (Exception e) {
            AcceptanceLogger.getInstence().log("debug", "AcceptanceReportActivity", "saveScoreBitmap---Exception");
        } catch (OutOfMemoryError e) {
            AcceptanceLogger.getInstence().log("debug", "AcceptanceReportActivity", "saveScoreBitmap---OutOfMemoryError");
        }
    }

    private void addListener() {
        exportReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The "report_action" preference (default 0) selects the dialog: only the value 4
                // opens ExportDialog, and any other value opens a non-cancelable ReportDialog.
                int type = SharedPreferencesUtil.getInstance(SingleApplication.getInstance().getApplicationContext(), "acceptance_share_pre").getInt("report_action",
                        0);
                ReportExport reportExport = new ReportExport();
                reportExport.setFinishTime(finishTime);
                reportExport.setMarkers(markers);
                reportExport.setPicUrl(picUrl);
                reportExport.setStartTime(startTime);
                // Roam markers come from the map view, which built them from the same marker list.
                reportExport.setRoamMarkers(reportDrawView.getRoamMarkers());
                if (type == 4) {
                    ExportDialog dialog = new ExportDialog(AcceptanceReportActivity.this, reportExport);
                    dialog.show();
                } else {
                    ReportDialog dialogf = new ReportDialog(AcceptanceReportActivity.this, reportExport);
                    dialogf.setCancelable(false);
                    dialogf.show();
                }
                // Runs 100 ms after the dialog is shown. It forces the panel open and sets
                // isExpanded so the state survives onActivityResult, then writes the map image and
                // schedules the score capture another 100 ms later.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        expandIv.setImageResource(R.mipmap.expand_down);
                        bottomLayout.setVisibility(View.VISIBLE);
                        isExpanded = true;
                        savePaperBitmap();
                        saveScoreBitmap(detaiLayout);

                    }
                }, 100);
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        // Toggles the bottom panel and swaps the arrow icon, keeping isExpanded in step with the
        // panel's visibility.
        expandIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (isExpanded) {
                    expandIv.setImageResource(R.mipmap.expand_up);
                    bottomLayout.setVisibility(View.GONE);
                    isExpanded = false;
                } else {
                    expandIv.setImageResource(R.mipmap.expand_down);
                    bottomLayout.setVisibility(View.VISIBLE);
                    isExpanded = true;
                }
            }
        });
    }

    /**
     * Draws markers onto a copy of the view's project bitmap and saves it as PROJECT_BITMAP.png.
     * Drawing on the copy leaves the bitmap shown on screen unmarked. Any exception or
     * OutOfMemoryError is logged, and the file is simply not written.
     */
    private void savePaperBitmap() {
        try {
            Bitmap tBitmap = reportDrawView.getProjectBitmap();
            Bitmap bitmap = Bitmap.createBitmap(tBitmap.getWidth(), tBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            // Stores the map size under the PROJECT_PIC keys alongside the image.
            spUtil.putInt("PROJECT_PIC_WIDTH", tBitmap.getWidth());
            spUtil.putInt("PROJECT_PIC_HEIGHT", tBitmap.getHeight());
            Canvas bitCanvas = new Canvas(bitmap);
            bitCanvas.drawBitmap(tBitmap, 0, 0, null);

            // Lines join consecutive markers in list order, and roam markers are drawn only when
            // there are at least two markers. For example, with 3 markers the lines go 0 to 1 and
            // 1 to 2. The marker icons are drawn last so they sit on top of the lines.
            int length = markers.size();
            if (length >= 2) {
                for (int i = 0; i < length - 1; i++) {
                    Marker start = markers.get(i);
                    Marker end = markers.get(i + 1);
                    reportDrawView.drawLineBetweenMarker(bitCanvas, start, end);
                }
                List<RoamMarker> roamMarkers = reportDrawView.getRoamMarkers();
                int roamLength = roamMarkers.size();
                for (int j = 0; j < roamLength; j++) {
                    RoamMarker info = roamMarkers.get(j);
                    reportDrawView.drawRoamMarker(bitCanvas, info);
                }
            }
            for (int i = 0; i < length; i++) {
                Marker marker = markers.get(i);
                reportDrawView.drawMarker(bitCanvas, marker);
            }
            // save followed at once by restore leaves the canvas state unchanged.
            bitCanvas.save(Canvas.ALL_SAVE_FLAG);
            bitCanvas.restore();
            String path = FileUtils.getSDCardFilesDir() + File.separator + "com.huawei.acceptance";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdir();
            }
            String picUrl = path + File.separator + "PROJECT_BITMAP.png";
            File picFile = new File(picUrl);
            if (picFile.exists()) {
                picFile.delete();
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(picFile);
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
                out.close();
            } catch (FileNotFoundException e) {
                AcceptanceLogger.getInstence().log("debug", "AcceptanceReportActivity", "FileNotFoundException");
            } catch (IOException e) {
                AcceptanceLogger.getInstence().log("debug", "AcceptanceReportActivity", "IOException");
            } finally{
                bitmap.recycle();
            }
        } catch (Exception e) {
            AcceptanceLogger.getInstence().log("debug", "AcceptanceReportActivity", "savePaperBitmap---Exception");
        } catch (OutOfMemoryError e) {
            AcceptanceLogger.getInstence().log("debug", "AcceptanceReportActivity", "savePaperBitmap---OutOfMemoryError");
        }
    }

    /**
     * Ignores the request code, result code and data, and only reapplies the panel state from
     * isExpanded after a returned activity.
     */
    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        if (isExpanded) {
            expandIv.setImageResource(R.mipmap.expand_down);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            expandIv.setImageResource(R.mipmap.expand_up);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        back = (TextView) findViewById(R.id.tv_title_bar_back);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getResources().getString(R.string.acceptance_report));
        exportReport = (TextView) findViewById(R.id.tv_refresh);
        exportReport.setVisibility(View.VISIBLE);
        exportReport.setText(getResources().getString(R.string.acceptance_export_report));
        acceptanceTimeTv = (TextView) findViewById(R.id.acceptance_tv);
        acceptanceTimeTv.setText(String.format(getString(R.string.acceptance_time), startTime));
        signalTv = (TextView) findViewById(R.id.signal_tv);
        // The signal row shows the "none" text only when all three signal flags are off (each
        // defaults to true). Otherwise it shows signalScore through setScore.
        if(!spUtil.getBoolean("signal_strength", true)&&!spUtil.getBoolean("same_frequency", true)&&!spUtil.getBoolean("adjacent_frequency", true)){
            signalTv.setText(getResources().getString(R.string.acceptance_non));
        } else {
            setScore(signalScore, signalTv);
        }
        
        websiteTv = (TextView) findViewById(R.id.website_tv);
        // Same rule for the web row, but here the internal network flag defaults to false,
        // matching its default in initDatas.
        if(!spUtil.getBoolean("internet_performance", true)&&!spUtil.getBoolean("internal_network_performance", false)&&!spUtil.getBoolean("web_connectivity", true)){
            websiteTv.setText(getResources().getString(R.string.acceptance_non));
        } else {
            setScore(webScore, websiteTv);
        }
        adviceTv = (TextView) findViewById(R.id.advice_tv);
        zanTv = (TextView) findViewById(R.id.zan_tv);
        StringBuilder sb = new StringBuilder();
        // Advice is built only when the total is below 80, and each enabled category averaging
        // below 60 adds a title and suggestion. For example, with a total of 72, a sameScore of 50
        // and an adjScore of 55, both flags on, one combined same/adjacent message is added
        // instead of two.
        if(totalScore < 80){
            if(spUtil.getBoolean("signal_strength", true) && strengthScore < 60){
                sb.append(getResources().getString(R.string.acceptance_signal_strength_suggest_title));
                sb.append(getResources().getString(R.string.acceptance_export_suggest_signal));
            }
            
            boolean sameFlag = spUtil.getBoolean("same_frequency", true) && sameScore < 60;
            boolean adjacentFlag = spUtil.getBoolean("adjacent_frequency", true) && adjScore < 60;
            
            if(sameFlag || adjacentFlag){
                String toast;
                if(sameFlag && adjacentFlag){
                    toast = String.format(getResources().getString(R.string.acceptance_same_adjacent_suggest_title),
                            getResources().getString(R.string.acceptance_same_adjacent_suggest_with_same));
                } else if(sameFlag){
                    toast = String.format(getResources().getString(R.string.acceptance_same_adjacent_suggest_title),
                            getResources().getString(R.string.acceptance_acceptancereport_samefrequency));
                } else {
                    toast = String.format(getResources().getString(R.string.acceptance_same_adjacent_suggest_title),
                            getResources().getString(R.string.acceptance_acceptancereport_adjacentfrequency));
                }
                sb.append(toast);
                sb.append(getResources().getString(R.string.acceptance_export_suggest_frequency));
            }
            
            if(spUtil.getBoolean("internet_performance", true) && interScore < 60){
                sb.append(getResources().getString(R.string.acceptance_internet_suggest_title));
                sb.append(getResources().getString(R.string.acceptance_export_suggest_internet));
            }
            
            if(spUtil.getBoolean("internal_network_performance", false) && innerScore < 60){
                sb.append(getResources().getString(R.string.acceptance_internal_suggest_title));
                sb.append(getResources().getString(R.string.acceptance_export_suggest_innernet));
            }
        }
        
        showTips = (LinearLayout)findViewById(R.id.show_tips);
        showLine = findViewById(R.id.show_line);
        // With no advice, the tips block and its divider are both hidden.
        if(sb.toString().isEmpty()){
            showTips.setVisibility(View.GONE);
            showLine.setVisibility(View.GONE);
        } else {
            showLine.setVisibility(View.VISIBLE);
            showTips.setVisibility(View.VISIBLE);
            adviceTv.setText(sb.toString());
        }
        scoreBar = (RoundProgressBar)findViewById(R.id.score_iv);
        scoreTv = (TextView)findViewById(R.id.score_tv);
        scoreTv.setText(getTotalScore(totalScore));
        scoreBar.setRoundProgressColor(getColorByScore(totalScore));
        scoreBar.setProgress(totalScore);
        // The praise bands (85 and 70) differ from the level bands in getTotalScore (90, 80, 60,
        // 40). A score of 88, for example, gets the thumbs-up icon but the "good" level label.
        if(totalScore >= 85){
        	zanTv.setText(getString(R.string.acceptance_total_90));
        	zanTv.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.zan, 0, 0, 0);
        } else if (totalScore >= 70 && totalScore < 85) {
            zanTv.setText(getString(R.string.acceptance_total_60_90));
        	zanTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else {
			zanTv.setText(getString(R.string.acceptance_total_60));
        	zanTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
        mMapLinear = (LinearLayout) findViewById(R.id.device_map);
        
        // The raw background stream is handed to the view's constructor and closed once the view
        // has been added.
        InputStream picStream = getResources().openRawResource(R.mipmap.wholenet_bg);
        reportDrawView = new ReportDrawView(this, markers, picStream);
    	DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int heightScreen = dm.heightPixels;
        int widthScreen = dm.widthPixels;
        // The map image at picUrl is decoded sampled to fit the screen's pixel size, which bounds
        // the memory used for large photos.
        Bitmap bitmap = BitmapUtils.getInstance().getFitSampleBitmap(picUrl, widthScreen, heightScreen);
        reportDrawView.setProjectBitmap(bitmap);
        reportDrawView.setProjectBitmapUrl(picUrl);
        // The view is enabled to draw only after its bitmap and URL are set.
        reportDrawView.setStartDraw(true);
        mMapLinear.addView(reportDrawView);
        try {
            picStream.close();
        } catch (IOException e) {
            AcceptanceLogger.getInstence().log("debug", "AcceptanceReportActivity", "IOException");
        }
        expandIv = (ImageView) findViewById(R.id.expand_iv);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        detaiLayout = (RelativeLayout) findViewById(R.id.detail_layout);
    }

    /**
     * Reads the intent extras and turns the marker scores into the averaged fields and totalScore;
     * must run before initViews.
     */
    private void initDatas() {
        if (getIntent() != null) {
            picUrl = getIntent().getStringExtra("picUrl");
            startTime = getIntent().getStringExtra("acceptance_time");
            finishTime = getIntent().getStringExtra("finishTime");
            markers = (ArrayList<Marker>) getIntent().getSerializableExtra("marker_list");
        }
        if(markers != null){
            int length = markers.size();
            for(int i = 0; i < length; i++){
                Marker marker = markers.get(i);
                // Connectivity is summed from getWebScore into conScore.
                strengthScore += marker.getSignalScore();
                sameScore += marker.getSameFreqScore();
                adjScore += marker.getAdjFreqScore();
                interScore += marker.getInternetScore();
                innerScore += marker.getInnerScore();
                conScore += marker.getWebScore();
            }
            
            // signalSize counts the enabled signal categories, from 0 to 3.
            int signalSize = 0;
            if(spUtil.getBoolean("signal_strength", true)){
                signalSize += 1;
            }
            
            if(spUtil.getBoolean("same_frequency", true)){
                signalSize += 1;
            }
            
            if(spUtil.getBoolean("adjacent_frequency", true)){
                signalSize += 1;
            }
            
            // Each average is the sum divided by the marker count, and signalScore is the sum of
            // all three averages divided by the enabled count. The averages of disabled categories
            // are still added in. For example, with all flags on and averages of 75, 60 and 90,
            // signalScore is 225 / 3 = 75. With no markers or no enabled category, the score is 0.
            if(length > 0 && signalSize > 0){
                strengthScore = MathUtils.divide(strengthScore, length, 0);
                sameScore = MathUtils.divide(sameScore, length, 0);
                adjScore = MathUtils.divide(adjScore, length, 0);
                if(signalSize > 0){
                    signalScore = MathUtils.divide((strengthScore + sameScore + adjScore), signalSize, 0);
                }
            }else{
                signalScore = 0;
            }
            
            // webSize counts the enabled web categories; internal network performance counts only
            // if its flag was set, since it defaults to off.
            int webSize = 0;
            if(spUtil.getBoolean("internet_performance", true)){
                webSize += 1;
            }
            
            if(spUtil.getBoolean("internal_network_performance", false)){
                webSize += 1;
            }

            if(spUtil.getBoolean("web_connectivity", true)){
                webSize += 1;
            }
            if(length > 0 && webSize > 0){
                interScore = MathUtils.divide(interScore, length, 0);
                innerScore = MathUtils.divide(innerScore, length, 0);
                conScore = MathUtils.divide(conScore, length, 0);
                webScore = MathUtils.divide((interScore + innerScore + conScore), webSize, 0);
            }else{
                webScore = 0;
            }
            // When one group has no enabled categories, the other group alone gives the total.
            // Otherwise the two are averaged; for example, web 70 and signal 75 give 72.5, which
            // is then rounded by MathUtils.mathRound.
            if(signalSize == 0){
                totalScore = MathUtils.mathRound(webScore);
            } else if (webSize == 0){
                totalScore = MathUtils.mathRound(signalScore);
            } else {
                totalScore = MathUtils.mathRound((webScore + signalScore) / 2);
            } 
        }
    }

    /**
     * The color comes from the floored score, while the text shows the full double. For example,
     * 79.6 is colored from the 60 to 80 band and displayed as "79.6".
     */
    private void setScore(double score, TextView textView) {
        textView.setTextColor(getColorByScore(MathUtils.mathFloor(score)));
        textView.setText(String.valueOf(score));
    }
    
    /**
     * Builds the ring's center text: the score, then the newline resource, then a level label. The
     * score is large (48) and colored by band, and the label is smaller (30) and gray.
     */
    private SpannableString getTotalScore(int score){
        String level;
        if(score >= 90){
            level = getResources().getString(R.string.acceptance_excellent);
        } else if(score >= 80){
            level = getResources().getString(R.string.acceptance_good);
        } else if(score >= 60){
            level = getResources().getString(R.string.acceptance_general);
        } else if(score >= 40){
            level = getResources().getString(R.string.acceptance_Poor);
        } else {
            level =  getResources().getString(R.string.acceptance_difference);
        }
        // start is the digit count of the score: 1 for 0 to 9, 2 for 10 to 99 and 3 for 100. For
        // example, with 85, characters 0 to 2 get the big colored span.
        int start = 1;
        if (score == 100) {
            start = 3;
        } else if (score > 9) {
            start = 2;
        }
        SpannableString scoreSpannableString =
                new SpannableString(score + getResources().getString(R.string.acceptance_newline) + level);
        int length = scoreSpannableString.length();
        scoreSpannableString.setSpan(new AbsoluteSizeSpan(48), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Spans begin at start + 1, so the character at index start, the first of the separator,
        // gets neither size nor color.
        scoreSpannableString.setSpan(new AbsoluteSizeSpan(30), start + 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreSpannableString.setSpan(new ForegroundColorSpan(getColorByScore(score)), 0, start,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.word_gray)), start + 1,
                length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return scoreSpannableString;
    }
    
    /**
     * Maps a score to a color in descending bands: 90 and above, 80 to 89, 60 to 79, 40 to 59, and
     * below 40.
     */
    private int getColorByScore(int score){
        int color;
        if(score >= 90){
            color = getResources().getColor(R.color.ring_green);
        } else if(score >= 80){
            color = getResources().getColor(R.color.score_80_90);
        } else if(score >= 60){
            color = getResources().getColor(R.color.score_60_80);
        } else if(score >= 40){
            color = getResources().getColor(R.color.score_40_60);
        } else {
            color = getResources().getColor(R.color.check_fail_text_color);
        }
        
        return color;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the map view release its bitmap when the screen is destroyed.
        reportDrawView.recyleBitmap();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // Drawing is re-enabled on every start, including returns from another activity.
        reportDrawView.setStartDraw(true);
    }
}

/*
 * Shows the abnormal results of a roam test, parsed from a JSON intent extra, in three sections
 * built from the parsed group's entries, secondary and primary lists. Each section gets one radio
 * button per item and a RecyclerView whose adapter shows detail rows for the checked item. Button
 * ids encode the section and the index, so one click handler can route back to the right list,
 * adapter and selection field. initView must run before initData, because fillGroup fills views
 * and adapters that initView creates. A summary line colours its first two numbers red, and guide
 * images are looked up by name and open full screen when tapped.
 */
package com.huawei.acceptance.modulewifitool.module.roam.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.datacommon.database.bean.RoamInfoEntity;
import com.huawei.acceptance.libcommon.SafeCommonIntent;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.ZoomImageView;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.roam.adapter.RoamAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ScanResultGroup;
import unnamed.JsonUtils;
import unnamed.ApInfo;
import unnamed.LanguageUtil;
import unnamed.RoamChartItem;
import unnamed.RoamInfoItem;
import unnamed.RoamRecord;
import unnamed.RoamSegment;

public class RoamSuggestionActivity extends AppCompatActivity {
    /**
     * Matches each run of decimal digits; highlightNum uses only the first two matches.
     */
    private static Pattern numPattern = Pattern.compile("\\d+"); // 匹配的模式;

    private Context context;

    private TitleBar titleBar;

    private TextView problemNumView;

    private LinearLayout coverAbnormalLayout;

    private RadioGroup coverAbnormalGroup;

    private RecyclerView coverRecyclerView;

    private LinearLayout viscousAbnormalLayout;

    private RadioGroup viscousAbnormalGroup;

    private RecyclerView viscousRecyclerView;

    private LinearLayout sensitivityAbnormalLayout;

    private RadioGroup sensitivityAbnormalGroup;

    private RecyclerView sensitivityRecyclerView;

    private RoamAdapter coverAdapter;

    private RoamAdapter viscousAdapter;

    private RoamAdapter sensitivityAdapter;

    /**
     * When parsing gives null, onCreate returns before any view is bound, so this and the fields
     * below stay unset.
     */
    private ScanResultGroup roamAbnormalEntity;

    private List<RoamChartItem> coverList;

    private List<RoamChartItem> viscousList;

    private List<RoamChartItem> sensitivityList;

    /**
     * Index of the checked item in coverList, changed by selectItem; the next two fields do the
     * same for their sections.
     */
    private int coverSelected;

    private int viscousSelected;

    private int sensitivitySelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_roam_suggestion);

        String string = new SafeCommonIntent(getIntent()).getStringExtra("roamAbnormalEntity");
        roamAbnormalEntity = JsonUtils.parseObject(string, ScanResultGroup.class);
        // With a null result only the bare layout is shown: no title, lists, images or back
        // handler are set up.
        if (roamAbnormalEntity == null) {
            return;
        }
        // Order matters: initData and initBackButton use views and adapters that initView creates.
        initView();
        initData();
        initBackButton();
        loadImages();
    }

    private void initData() {
        // Section type 0 takes getEntries, type 1 takes getSecondary and type 2 takes getPrimary;
        // these numbers must match the branches in selectItem.
        coverList = roamAbnormalEntity.getEntries();
        viscousList = roamAbnormalEntity.getSecondary();
        sensitivityList = roamAbnormalEntity.getPrimary();

        // The format string receives the number of non-empty sections and the channel, and
        // highlightNum then colours the first two digit runs of the result.
        problemNumView.setText(highlightNum(String.format(getString(R.string.roam_cover_problem_desc),
            countAbnormalGroups(), roamAbnormalEntity.getChannel())));
        fillGroup(coverAbnormalLayout, coverList, coverAbnormalGroup, coverAdapter, coverSelected, 0);
        fillGroup(viscousAbnormalLayout, viscousList, viscousAbnormalGroup, viscousAdapter, viscousSelected, 1);
        fillGroup(sensitivityAbnormalLayout, sensitivityList, sensitivityAbnormalGroup, sensitivityAdapter,
            sensitivitySelected, 2);
    }

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.acceptance_roam_result));

        problemNumView = findViewById(R.id.problem_num);

        coverAbnormalLayout = findViewById(R.id.cover_abnormal_layout);
        coverAbnormalGroup = findViewById(R.id.cover_abnormal_group);
        coverRecyclerView = findViewById(R.id.cover_ll_view);
        // Turns off vertical scrolling for this list; the other two lists get the same layout
        // manager.
        coverRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Each adapter starts empty, and refreshDetail replaces its items when a section is filled
        // or an item is picked.
        coverAdapter = new RoamAdapter(context, Collections.emptyList());
        coverRecyclerView.setAdapter(coverAdapter);

        viscousAbnormalLayout = findViewById(R.id.viscous_abnormal_layout);
        viscousAbnormalGroup = findViewById(R.id.viscous_abnormal_group);
        viscousRecyclerView = findViewById(R.id.viscous_ll_view);
        viscousRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        viscousAdapter = new RoamAdapter(context, Collections.emptyList());
        viscousRecyclerView.setAdapter(viscousAdapter);

        sensitivityAbnormalLayout = findViewById(R.id.sensitivity_abnormal_layout);
        sensitivityAbnormalGroup = findViewById(R.id.sensitivity_abnormal_group);
        sensitivityRecyclerView = findViewById(R.id.sensitivity_ll_view);
        sensitivityRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        sensitivityAdapter = new RoamAdapter(context, Collections.emptyList());
        sensitivityRecyclerView.setAdapter(sensitivityAdapter);

        // Every section starts with its first item checked.
        coverSelected = 0;
        viscousSelected = 0;
        sensitivitySelected = 0;
    }

    /**
     * Hides the section for an empty list; otherwise adds one text-only button per item and shows
     * the details of the item at selected. selected arrives by value, so the selection fields are
     * not changed here.
     */
    private void fillGroup(LinearLayout linearLayout, List<RoamChartItem> list,
                           RadioGroup group, RoamAdapter adapter, int selected, int type) {
        if (list.size() == 0) {
            linearLayout.setVisibility(View.GONE);
            return;
        }
        linearLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < list.size(); i++) {
            RoamChartItem item = list.get(i);
            RadioButton radioButton = new RadioButton(this);
            // With the radio drawable removed, only the text over the segment_item background
            // remains.
            radioButton.setButtonDrawable(null);
            // 设置RadioButton的标准高度，单位为dp
            final float heightInDp = 48;
            // 转换为像素值
            int heightInPixels = (int) (heightInDp * getResources().getDisplayMetrics().density);
            // 设置RadioButton的 LayoutParams
            radioButton.setLayoutParams(new LinearLayout.LayoutParams(-2, heightInPixels));
            // The label is the roam string followed by the item's own index, not its position in
            // the list.
            radioButton.setText(getString(R.string.acceptance_line_roam) + item.getIndex());
            // These paddings are raw pixels and are not converted from dp like the height is.
            final int horizontalPadding = 20;
            final int verticalPadding = 10;
            radioButton.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            radioButton.setBackgroundResource(R.drawable.segment_item);
            // 按钮id = 类型 * 1000 + 序号
            radioButton.setId(type * 1000 + i);
            radioButton.setOnClickListener(this::onItemClick);
            // Only the button at position selected starts checked.
            radioButton.setChecked(selected == i);
            group.addView(radioButton);
        }
        refreshDetail(list, adapter, selected);
    }

    private void onItemClick(View view) {
        selectItem(view);
    }

    /**
     * Reverses the id encoding: id 2005 gives type 2 and index 5. Any type other than 0 or 1 is
     * treated as the sensitivity section.
     */
    private void selectItem(View view) {
        int id = view.getId();
        int type = id / 1000;
        int index = id % 1000;
        if (type == 0) {
            coverSelected = index;
            refreshDetail(coverList, coverAdapter, index);
        } else if (type == 1) {
            viscousSelected = index;
            refreshDetail(viscousList, viscousAdapter, index);
        } else {
            sensitivitySelected = index;
            refreshDetail(sensitivityList, sensitivityAdapter, index);
        }
    }

    private void refreshDetail(List<RoamChartItem> list, RoamAdapter adapter, int selected) {
        // An empty list has nothing to show; fillGroup has already hidden its section.
        if (list.size() == 0) {
            return;
        }
        // Builds two rows: an info row wrapping the whole entity, then a segment row built from
        // the current AP's BSSID, RSSI, channel, band and name.
        RoamInfoEntity roamInfoEntity = list.get(selected).getEntity();
        List<RoamRecord> items = new ArrayList<>();
        items.add(new RoamInfoItem(roamInfoEntity));

        ApInfo scanDetails = new ApInfo(roamInfoEntity.getCurBssid(), roamInfoEntity.getCurRssi(),
            roamInfoEntity.getCurChannel(), roamInfoEntity.getCurFreBand(), roamInfoEntity.getCurAPName());
        items.add(new RoamSegment(scanDetails));

        adapter.setItems(items);
        // runOnUiThread runs the notify at once when already on the UI thread and posts it
        // otherwise.
        runOnUiThread(() -> notifyAdapter(adapter));
    }

    private static void notifyAdapter(RoamAdapter adapter) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Records the spans of the first two digit runs and stops searching after the second, then
     * colours both red. For example, in "2 problem types on channel 36", both "2" and "36" turn
     * red.
     */
    private SpannableString highlightNum(String text) {
        Matcher matcher = numPattern.matcher(text);
        // 查找字符串中是否有匹配
        int matchIndex = 0;
        int firstStart = -1;
        int firstEnd = -1;
        int secondStart = -1;
        int secondEnd = -1;
        boolean found = matcher.find();
        while (found) {
            if (matchIndex == 0) {
                firstStart = matcher.start();
                firstEnd = matcher.end();
            } else if (matchIndex == 1) {
                secondStart = matcher.start();
                secondEnd = matcher.end();
                break;
            }
            matchIndex++;
            found = matcher.find();
        }
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), firstStart, firstEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), secondStart, secondEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Counts how many of the three lists are non-empty, so the result is between 0 and 3.
     */
    private int countAbnormalGroups() {
        int num = 0;
        if (!coverList.isEmpty()) {
            num++;
        }
        if (!viscousList.isEmpty()) {
            num++;
        }
        if (!sensitivityList.isEmpty()) {
            num++;
        }
        return num;
    }

    /**
     * Binds ten images: for i from 2 to 6 and each prefix kv and ai, it finds a view id such as
     * kv_3 and loads a mipmap such as kv_3_zh or kv_3_en. The zh suffix is used only when
     * LanguageUtil reports Chinese. Lookups go by resource name through getIdentifier, so renaming
     * an id or image breaks the match.
     */
    private void loadImages() {
        String pkgName = context.getApplicationInfo().packageName;
        String language = LanguageUtil.getInstance().isChinese(context) ? "zh" : "en";
        String[] groups = {"kv", "ai"};
        for (int i = 2; i <= 6; i++) {
            for (int j = 0; j < groups.length; j++) {
                ImageView imageView = this.findViewById(context.getResources()
                    .getIdentifier(String.format(Locale.ROOT, "%s_%d", groups[j], i), "id", pkgName));
                int id = context.getResources()
                    .getIdentifier(String.format(Locale.ROOT, "%s_%d_%s", groups[j], i, language),
                        "mipmap", pkgName);
                imageView.setImageDrawable(ContextCompat.getDrawable(context, id));
                imageView.setOnClickListener(this::onImageClick);
            }
        }
    }

    /**
     * A tapped image is shown enlarged.
     */
    private void onImageClick(View view) {
        showZoomImage((ImageView)view);
    }

    private void initBackButton() {
        // 设置返回监听
        titleBar.setBack(this::onBackClick);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Opens a full-screen dialog whose zoomable view shows the tapped view's current drawable;
     * touching outside closes it.
     */
    private void showZoomImage(ImageView view) {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.image_dialog_layout);
        dialog.setCanceledOnTouchOutside(true);

        ZoomImageView zoomImageView = dialog.findViewById(R.id.imageViewDialog);
        zoomImageView.setImageDrawable(view.getDrawable());

        dialog.show();
    }
}

/*
 * Shows the result of a multi-file scan: a map of per-file counts from the intent becomes one list
 * row per file, and a second map gives the overall count for the summary line. initView reads both
 * maps, sets up the list, title bar and confirm button, then calls showScanTotals to fill siteTips
 * and the summary text. The confirm button opens the app's main activity by explicit component
 * name.
 */
package com.huawei.acceptance.moduleoperation.localap.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName:RecordCountActivity<br>
 * @Description:记录点数据结果<br>
 */
public class RecordCountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Row texts for RecordAdapter; showScanTotals adds one line per entry of multiScanResult.
     */
    private List<String> siteTips = new ArrayList<String>(16);

    private ListView listView;

    private TitleBar titleBar;

    private TextView scanCountTotal;

    private TextView confirmButton;

    /**
     * Per-file counts; initView replaces it with the intent extra, which can leave it null when
     * the extra is missing.
     */
    private Map<String, Integer> multiScanResult = new HashMap<String, Integer>(16);

    /**
     * Counts summed only for the first number in the summary line; like multiScanResult, it may be
     * null after initView.
     */
    private Map<String, Integer> multiScanResultTotal = new HashMap<String, Integer>(16);

    private class RecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return siteTips.size();
        }

        @Override
        public String getItem(int position) {
            return siteTips.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Standard holder reuse: the text view is looked up once per inflated row and then found
         * again through the view's tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View v;
            if (convertView == null) {
                holder = new ViewHolder();
                v = LayoutInflater.from(RecordCountActivity.this).inflate(R.layout.item_multi_scan_result, null);
                holder.fileName = (TextView) v.findViewById(R.id.file_name);
                v.setTag(holder);
            } else {
                v = convertView;
                holder = (ViewHolder) convertView.getTag();
            }

            String fileName = siteTips.get(position);
            holder.fileName.setText(fileName);
            return v;
        }
    }

    private class ViewHolder {
        TextView fileName;
    }

    /**
     * Shortens names longer than 10 characters to their first 10 plus "..."; for example
     * "Building_A_floor3" becomes "Building_A...", while a 10-character name stays as it is.
     */
    private String fileName(String origin) {
        if (origin.length() > 10) {
            origin = origin.substring(0, 10) + "...";
        }
        return origin;
    }

    private void initView() {
        if (getIntent() != null) {
            // Both casts assume the caller put HashMap<String, Integer> values under these keys.
            multiScanResult = (HashMap<String, Integer>) getIntent().getSerializableExtra("multiScanResult");
            multiScanResultTotal = (HashMap<String, Integer>) getIntent().getSerializableExtra("multiScanResultTotal");
        }

        RecordAdapter adapter = new RecordAdapter();
        listView = (ListView) findViewById(R.id.list_view_record);
        listView.setAdapter(adapter);

        // 自定义标题栏
        titleBar = (TitleBar) findViewById(R.id.record_count_title);
        titleBar.setTitle(ResourceUtil.getString(R.string.record_count, this));
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordCountActivity.this.finish();
            }
        });

        scanCountTotal = (TextView) findViewById(R.id.scan_count_total);

        confirmButton = (TextView) findViewById(R.id.record_count_confirm);
        confirmButton.setOnClickListener(this);
        showScanTotals();
    }

    private void showScanTotals() {
        // With a null or empty per-file map, no rows are added and the summary text is left unset,
        // even if multiScanResultTotal holds counts.
        if (null == multiScanResult || multiScanResult.isEmpty()) {
            return;
        }

        String tip1 = ResourceUtil.getString(R.string.record_total_tip1, this);
        String tip2 = ResourceUtil.getString(R.string.record_total_tip2, this);
        String tip3 = ResourceUtil.getString(R.string.record_total_tip3, this);
        String tip4 = ResourceUtil.getString(R.string.record_site_tip1, this);
        String tip5 = ResourceUtil.getString(R.string.record_site_tip2, this);
        String tip6 = ResourceUtil.getString(R.string.record_site_tip3, this);

        int siteTotal = 0;
        int totalCount = 0;

        // Rows follow the HashMap's iteration order, not the order in which the caller added the
        // files.
        for (String s : multiScanResult.keySet()) {
            siteTotal += multiScanResult.get(s);

            String item = tip4 + fileName(s) + tip5 + " " + String.valueOf(multiScanResult.get(s)) + tip6;
            siteTips.add(item);
        }

        // For example, per-file {a=3, b=2} and total {x=10} give siteTotal 5 and totalCount 10,
        // shown as tip1 10 tip2 5 tip3.
        if (multiScanResultTotal != null) {
            for (String s : multiScanResultTotal.keySet()) {
                totalCount += multiScanResultTotal.get(s);
            }
        }

        String total = tip1 + totalCount + tip2 + siteTotal + tip3;
        scanCountTotal.setText(total);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the confirm button is routed here; this activity is not finished before the main
        // screen starts.
        if (id == R.id.record_count_confirm) {
            // 返回到主页面
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.huawei.acceptance",
                "com.huawei.acceptance.MainActivity"));
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_count);

        initView();
    }
}

/*
 * Shows the app's update history as a timeline list: onCreate loads the UpdateRecord list, and
 * initView attaches an adapter that reads it. Each row shows a version, a numbered list of changes
 * and an optional update time, with the first and last rows styled as the ends of the timeline.
 * context and updateRecords must be set before initView, because the adapter reads both once the
 * list asks for rows.
 */
package com.huawei.acceptance.home.setting;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.bean.UpdateRecord;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.R;

import java.util.List;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

public class UpdateRecordActivity extends BaseActivity {
    private TitleBar titleBar;

    private ListView listView;

    private Context context;

    private List<UpdateRecord> updateRecords;

    private void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle(ResourceUtil.getString(R.string.update_record_title, this));
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateRecordActivity.this.finish();
            }
        });
        listView = findViewById(R.id.list_view);
        listView.setAdapter(new UpdateRecordAdapter());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_update_record);
        context = this;
        updateRecords = UpdateRecord.getUpdateRecords(this);
        initView();
    }

    /**
     * 更新记录适配
     */
    private class UpdateRecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return updateRecords.size();
        }

        @Override
        public UpdateRecord getItem(int position) {
            return updateRecords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Numbers each entry from 1 and joins them with newlines, without a trailing one, so [a,
         * b] gives "1.a\n2.b". A null or empty list gives an empty string.
         */
        private String formatRecords(List<String> records) {
            StringBuffer sb = new StringBuffer();
            if (records == null || records.isEmpty()) {
                return sb.toString();
            }
            for (int i = 0; i < records.size(); i++) {
                sb.append(i + 1);
                sb.append('.');
                sb.append(records.get(i));
                if (i < records.size() - 1) {
                    sb.append('\n');
                }
            }
            return sb.toString();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row and caches its views in a RecordViewHolder stored as the tag only
            // when no recycled view is given; otherwise it reuses that holder. Every text and
            // visibility is set on each call, because a recycled row still carries the previous
            // item's state.
            RecordViewHolder holder;
            if (convertView == null) {
                holder = new RecordViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_update_record, null);
                holder.versionText = convertView.findViewById(R.id.tv_record_version);
                holder.recordsText = convertView.findViewById(R.id.tv_record_content);
                holder.topLine = convertView.findViewById(R.id.record_top_line);
                holder.icon = convertView.findViewById(R.id.record_icon);
                holder.footerLine = convertView.findViewById(R.id.record_footer_line);
                holder.footerDivider = convertView.findViewById(R.id.divider);
                holder.headerDivider = convertView.findViewById(R.id.record_header_divider);
                holder.updateTimeText = convertView.findViewById(R.id.update_time);
                convertView.setTag(holder);
            } else {
                holder = (RecordViewHolder) convertView.getTag();
            }
            holder.versionText.setText(getItem(position).getVersion());
            holder.recordsText.setText(formatRecords(getItem(position).getRecords()));
            // Position 0 is the newest record: it gets the header divider, the newest icon and no
            // line above its icon. The last position drops the line and divider below it, so with
            // a single record both lines are hidden.
            holder.headerDivider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            holder.topLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            holder.icon.setImageResource(position == 0 ? R.mipmap.record_newest : R.mipmap.record_older);
            holder.footerLine.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
            holder.footerDivider.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
            // Records without an update time collapse the time view entirely instead of showing
            // empty text.
            if (TextUtils.isEmpty(getItem(position).getUpdateTime())) {
                holder.updateTimeText.setVisibility(View.GONE);
            } else {
                holder.updateTimeText.setVisibility(View.VISIBLE);
                holder.updateTimeText.setText(getItem(position).getUpdateTime());
            }
            return convertView;
        }
    }

    /**
     * 更新列表缓存对象
     */
    private static class RecordViewHolder {
        /**
         * 版本内容分隔号
         */
        private View footerDivider;

        /**
         * Line below the icon, hidden on the last row.
         */
        private View footerLine;

        /**
         * Shown only above the first row.
         */
        private View headerDivider;

        /**
         * 记录
         */
        private TextView recordsText;

        /**
         * Line above the icon, made INVISIBLE rather than GONE on the first row so its space is
         * kept.
         */
        private View topLine;

        /**
         * 版本号前小图标
         */
        private ImageView icon;

        /**
         * 版本更新时间
         */
        private TextView updateTimeText;

        /**
         * 版本号
         */
        private TextView versionText;

        /**
         * Private, since only the enclosing activity's adapter creates holders.
         */
        private RecordViewHolder() {

        }
    }

}

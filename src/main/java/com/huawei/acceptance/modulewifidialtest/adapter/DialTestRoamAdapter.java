/*
 * Lists roaming dial-test history records, with one row per DialTestRoamBean showing the date,
 * SSID, lost count and roam count. Tapping a row starts RoamHistoryDialActivity and passes the
 * record's title ID under the key "TitleId". The adapter only renders the list it was given and
 * does not change it.
 */
package com.huawei.acceptance.modulewifidialtest.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.modulewifidialtest.R;
import com.huawei.acceptance.modulewifidialtest.RoamHistoryDialActivity;
import com.huawei.acceptance.modulewifidialtest.bean.DialTestRoamBean;

import java.util.List;

/**
 * 历史漫游记录列表适配器
 */
public class DialTestRoamAdapter extends RecyclerView.Adapter<DialTestRoamAdapter.ViewHolder> {
    // 漫游历史数据列表
    private List<DialTestRoamBean> beans;
    // 上下文引用
    private Context context;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param beans   拨测历史数据
     */
    public DialTestRoamAdapter(Context context, List<DialTestRoamBean> beans) {
        // Keeps the caller's list reference, so the caller's later changes appear after the
        // adapter is notified.
        this.beans = beans;
        this.context = context;
    }

    /**
     * 绑定数据到ViewHolder
     *
     * @param holder   视图持有者
     * @param position 数据位置
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DialTestRoamBean bean = beans.get(position);

        // 设置项点击事件：传递标题ID到漫游详情页
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, RoamHistoryDialActivity.class);
            // Only the title ID is sent, not the bean, so the next screen receives just this key.
            intent.putExtra("TitleId", bean.getTitleId());
            context.startActivity(intent);
        });

        holder.timeText.setText(bean.getDate());
        // 设置拨测SSID
        holder.ssidText.setText(bean.getSsid());
        // 设置丢失次数
        holder.loseRateText.setText(bean.getLostCount() + "");
        // 设置漫游次数
        holder.roamCountText.setText(bean.getRoamCount() + "");
    }

    @Override
    public int getItemCount() {
        // 返回漫游历史数据数量
        return beans.size();
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 加载漫游拨测列表项布局
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_roam_dial_test_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row index as the item ID, so the ID follows position rather than the record.
        return position;
    }

    /**
     * 拨测漫游分组视图持有者
     * 缓存拨测漫游分组项中的子视图引用，优化列表性能
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        // 拨测时间
        private TextView timeText;
        // ssid
        private TextView ssidText;
        // 漫游次数
        private TextView roamCountText;
        // 丢失次数
        private TextView loseRateText;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_time);
            ssidText = itemView.findViewById(R.id.tv_ssid);
            roamCountText = itemView.findViewById(R.id.tv_roam_count);
            // loseRateText, found by tv_lose_rate, is filled with the lost count in
            // onBindViewHolder.
            loseRateText = itemView.findViewById(R.id.tv_lose_rate);

        }
    }
}

/*
 * Shows dial-test results as collapsible groups, and each outer row holds a title and its own
 * inner RecyclerView of result items. Every outer bind builds a new DialResultDetailAdapter for
 * that group position, and it reads the group's details from the outer groups list, so both levels
 * share the same data. Collapse state is stored by group position in collapsedGroups, so it
 * survives view recycling, and tapping a title flips that state and redraws only the tapped row.
 * Inner rows choose which of the loading icon, result text and more icon to show from each item's
 * status, and pass taps to the shared OnDetailClickListener as a group and item position pair.
 */
package com.huawei.acceptance.modulewifidialtest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulewifidialtest.R;
import com.huawei.acceptance.modulewifidialtest.codec.ResultIconUtils;
import com.huawei.acceptance.modulewifitool.function.dialtest.bean.DialResultGroup;
import com.huawei.acceptance.modulewifitool.function.dialtest.bean.DialResultItem;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 拨测结果分组列表适配器
 */
public class DialResultListAdapter extends RecyclerView.Adapter<DialResultListAdapter.ViewHolder> {

    // 分组数据列表
    private List<DialResultGroup> groups;
    // 上下文，适配器创建项视图时使用
    private Context context;
    // 已折叠的分组位置
    private final Set<Integer> collapsedGroups = new HashSet<>();
    // 点击监听器
    private OnDetailClickListener listener;

    /**
     * 构造函数
     */
    public DialResultListAdapter(Context context, List<DialResultGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * 创建外层拨测分组的ViewHolder
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 加载分组项布局
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dial_test_item_group, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 绑定外层拨测分组的数据
     *
     * @param holder   视图持有者
     * @param position 分组项在列表中的位置
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // 创建明细适配器，传入分组位置以获取对应数据
        DialResultDetailAdapter detailAdapter = new DialResultDetailAdapter(position);
        // 设置列表布局管理器
        holder.detailList.setLayoutManager(new LinearLayoutManager(context));
        // 设置明细适配器
        holder.detailList.setAdapter(detailAdapter);

        // 设置标题的点击事件，用于展开/折叠明细列表
        holder.titleLayout.setOnClickListener(v -> {
            // 切换展开/折叠状态
            boolean expanded = collapsedGroups.remove(position);
            // remove returns true when the group was collapsed, so expanded is true and the group
            // opens; otherwise it was open and is added to the set. For example, the first tap on
            // group 3 collapses it and a second tap opens it again.
            if (!expanded) {
                collapsedGroups.add(position);
            }
            // Each group's own state is kept in collapsedGroups; expanded holds the tapped group's
            // new state, and the tapped row shows the result.
            showGroupState(holder, expanded);
        });
        // Groups start expanded because the set starts empty; reapplying the stored state on each
        // bind stops a recycled row from keeping another group's look.
        showGroupState(holder, !collapsedGroups.contains(position));

        // 设置分组标题，格式化序号 + 后缀
        if (groups.get(position).getSuffix() == null ||
                groups.get(position).getSuffix().trim().isEmpty()) {
            // 无后缀时，直接显示标题
            holder.titleText.setText(String.format(Locale.ROOT,
                    context.getString(R.string.the_th_test), groups.get(position).getIndex() + ""));
        } else {
            // 有后缀时，标题+后缀格式显示
            holder.titleText.setText(String.format(Locale.ROOT,
                    context.getString(R.string.the_th_test), groups.get(position).getIndex() + "") +
                    groups.get(position).getSuffix());
        }
    }

    /**
     * Applies the expanded or collapsed look: the list and divider become VISIBLE or GONE, and the
     * arrow drawable switches between row_down and row_up.
     */
    private void showGroupState(ViewHolder holder, boolean expanded) {
        if (expanded) {
            // 展开时显示明细列表和分隔线
            holder.detailList.setVisibility(View.VISIBLE);
            holder.lineImage.setVisibility(View.VISIBLE);
            // 设置向下箭头图标
            holder.iconImage.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.row_down, context));
        } else {
            // 折叠时隐藏明细列表和分隔线
            holder.detailList.setVisibility(View.GONE);
            holder.lineImage.setVisibility(View.GONE);
            // 设置向上箭头图标
            holder.iconImage.setImageDrawable(ResourceUtil.getDrawable(R.mipmap.row_up, context));
        }
    }

    // 内部类：ViewHolder用于缓存外层列表项的子视图
    public static class ViewHolder extends RecyclerView.ViewHolder {
        // 标题点击区域
        private LinearLayout titleLayout;
        // 分组标题文本
        private TextView titleText;
        // 展开/折叠图标
        private ImageView iconImage;
        // 内层检测明细列表
        private RecyclerView detailList;
        // 分隔线
        private ImageView lineImage;

        /**
         * ViewHolder构造函数，初始化子视图
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleLayout = itemView.findViewById(R.id.ll_title);
            titleText = itemView.findViewById(R.id.tv_title);
            iconImage = itemView.findViewById(R.id.iv_icon);
            detailList = itemView.findViewById(R.id.rcy_detail);
            lineImage = itemView.findViewById(R.id.im_line);
        }
    }

    // 内层拨测项适配器
    public class DialResultDetailAdapter extends RecyclerView.Adapter<DialResultDetailAdapter.ViewHolder> {
        // 所属分组位置
        private int groupPosition;
        // 当前明细列表数据
        private List<DialResultItem> details;

        /**
         * 检测明细适配器构造函数
         *
         * @param groupPosition 所属分组的位置
         */
        public DialResultDetailAdapter(int groupPosition) {
            // The details list is read once here, so the inner list shows the list object the
            // group held at the last outer bind.
            this.groupPosition = groupPosition;
            // 获取指定分组的明细数据
            this.details = groups.get(groupPosition).getDetails();
        }

        /**
         * 绑定内层拨测项的数据
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            DialResultItem item = details.get(position);
            holder.titleText.setText(item.getTitle());
            // 设置明细项点击事件，通过监听器向外传递
            holder.detailLayout.setOnClickListener(v -> {
                // The listener is used without a null check, so setListener has to be called
                // before any detail row can be tapped.
                listener.onDetailClick(groupPosition, position);
            });

            // Status -1 hides the loading icon and result, 0 shows only the loading icon, and 2
            // shows the result without the more icon; any other value shows both the result and
            // the more icon, and INVISIBLE keeps the icon's space.
            if (item.getStatus() == -1) {
                setVisibilities(holder, View.GONE, View.GONE, View.INVISIBLE);
                // Every non-loading branch calls stopLoading, so a recycled row that was loading
                // has it stopped.
                ResultIconUtils.stopLoading(holder.loadingIcon);
            } else if (item.getStatus() == 0) {
                setVisibilities(holder, View.VISIBLE, View.GONE, View.INVISIBLE);
                ResultIconUtils.startLoading(holder.loadingIcon, context);
            } else if (item.getStatus() == 2) {
                setVisibilities(holder, View.GONE, View.VISIBLE, View.INVISIBLE);
                ResultIconUtils.stopLoading(holder.loadingIcon);
                holder.resultText.setText(item.getResult());
            } else {
                setVisibilities(holder, View.GONE, View.VISIBLE, View.VISIBLE);
                ResultIconUtils.stopLoading(holder.loadingIcon);
                holder.resultText.setText(item.getResult());
            }

        }

        @Override
        public int getItemCount() {
            // One inner row per detail item in this group.
            return details.size();
        }

        /**
         * 创建检测明细项的ViewHolder
         */
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.dial_test_item_result, parent, false);
            return new ViewHolder(view);
        }

        // 内层拨测项ViewHolder
        public class ViewHolder extends RecyclerView.ViewHolder {
            // 检测项标题
            private TextView titleText;
            // 检测结果文本
            private TextView resultText;
            // 正在执行图标
            private ImageView loadingIcon;
            // 更多图标
            private ImageView moreIcon;
            // 检测项详情点击区域
            private RelativeLayout detailLayout;

            /**
             * ViewHolder构造函数，初始化子视图
             */
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                titleText = itemView.findViewById(R.id.tv_title);
                resultText = itemView.findViewById(R.id.tv_result);
                loadingIcon = itemView.findViewById(R.id.iv_loading);
                moreIcon = itemView.findViewById(R.id.iv_more);
                detailLayout = itemView.findViewById(R.id.rl_detail);
            }
        }
    }

    /**
     * 设置ViewHolder中图标的可见性
     *
     * @param holder   ViewHolder对象
     * @param loadingV 加载图标可见性
     * @param resultV  结果文本可见性
     * @param moreV    更多图标可见性
     */
    private void setVisibilities(DialResultDetailAdapter.ViewHolder holder, int loadingV, int resultV, int moreV) {
        // Declared on the outer class; the inner adapter can call it because it is nested inside
        // that class.
        holder.loadingIcon.setVisibility(loadingV);
        holder.resultText.setVisibility(resultV);
        holder.moreIcon.setVisibility(moreV);
    }

    /**
     * 设置明细项点击监听器
     */
    public interface OnDetailClickListener {
        /**
         * groupPosition indexes groups and position indexes that group's details, matching
         * details.get(position) in the inner adapter.
         */
        void onDetailClick(int groupPosition, int position);
    }

    public void setListener(OnDetailClickListener listener) {
        // Shared by every inner adapter, because each one reads this field when a row is tapped.
        this.listener = listener;
    }
}

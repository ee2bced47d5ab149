/*
 * Fills a menu of WifiMenuItem entries from leader_ap_manager_item, with a title, optional
 * subtitle and icon for each. Two entries, found by fixed key strings, get extra widgets: a tip
 * view for one and an on/off switch text for the other. The update methods let the page change
 * items from outside. updateFastRoaming saves the flag into the LeaderApBean through LeaderApDao
 * and updates the matching item. updateInternetMode adds or removes one entry, and
 * updateUpgradeManage sets the tip item's enabled state; all three redraw the list. Switch taps
 * only notify the ManagerActionListener, so an item's selected state changes only when
 * updateFastRoaming is called.
 */
package com.huawei.acceptance.moduleoperation.leaderap.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.moduleoperation.R;

import java.util.List;

import unnamed.CollectionUtils2;
import unnamed.LeaderApDao;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.WifiMenuItem;

/**
 * AP管理页面管理功能的适配器
 */
public class LeaderAPManagerAdapter extends RecyclerView.Adapter<LeaderAPManagerAdapter.ManagerViewHolder> {
    private List<WifiMenuItem> items;

    private Context context;

    private ManagerActionListener listener;

    public LeaderAPManagerAdapter(List<WifiMenuItem> list, Context cont) {
        items = list;
        context = cont;
    }

    /**
     * Reports the opposite of the item's current state without changing the item. For example, if
     * selected is true, onSwitchChanged(false) is called, and the label keeps showing on until
     * updateFastRoaming runs.
     */
    private void toggleRoam(WifiMenuItem item, View view) {
        boolean curState = !item.isSelected();
        listener.onSwitchChanged(curState);
    }

    /**
     * true shows the on string in icon blue, and false shows the off string in the search
     * background colour.
     */
    private void setSwitchText(TextView textView, boolean val) {
        textView.setText(val? context.getString(R.string.wifi_auto_switch_on) :
                context.getString(R.string.wifi_auto_switch_off));
        textView.setTextColor(ResourceUtil.getColor(val ? R.color.icon_blue : R.color.aul_common_search_bg));
    }

    /**
     * Static accessor that lets the anonymous click listener below reach the listener field.
     */
    static ManagerActionListener getListener(LeaderAPManagerAdapter leaderAPManagerAdapter) {
        return leaderAPManagerAdapter.listener;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(@NonNull ManagerViewHolder holder, @SuppressLint("RecyclerView") int position) {
        WifiMenuItem item = items.get(position);
        holder.title.setText(item.getTitle());
        // Both extras are reset to GONE on every bind. A recycled holder therefore shows them only
        // when its new item's key matches below.
        holder.tipView.setVisibility(View.GONE);
        holder.roamLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getSubtitle())) {
            holder.subTitle.setVisibility(View.VISIBLE);
            holder.subTitle.setText(item.getSubtitle());
        } else {
            holder.subTitle.setVisibility(View.GONE);
        }
        // The M requirement comes from Context.getColorStateList used below, which needs API 23.
        holder.icon.setImageDrawable(context.getDrawable(item.getIconRes()));
        // The item whose own position value is 0 gets the gray_bcak colour, and every other item
        // gets black. This compares the item's position field, not the adapter position.
        if (item.getPosition() == 0) {
            holder.title.setTextColor(holder.root.getContext().getColorStateList(R.color.gray_bcak));
        } else {
            holder.title.setTextColor(holder.root.getContext().getColorStateList(R.color.black));
        }
        // getKey() must be non-null here because equals is called on it. The tip shows only while
        // this item is enabled, and updateUpgradeManage sets that flag.
        if (item.getKey().equals("升级管理")) {
            holder.tipView.setVisibility(item.isEnabled() ? View.VISIBLE : View.GONE);
        }
        if (item.getKey().equals("极速漫游")) {
            holder.roamLayout.setVisibility(View.VISIBLE);
            setSwitchText(holder.roamLayout, item.isSelected());
        }
        // Set on every row, but the view is visible only for the fast-roaming item.
        holder.roamLayout.setOnClickListener(v -> toggleRoam(item, v));
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener(LeaderAPManagerAdapter.this).onItemClick(holder.root, position);
            }
        });
    }

    @NonNull
    @Override
    public ManagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leader_ap_manager_item, parent, false);
        return new ManagerViewHolder(view);
    }

    /**
     * A null mApInfo skips saving to storage, but the menu item is still updated. Each call
     * creates a new LeaderApDao.
     */
    public void updateFastRoaming(LeaderApBean mApInfo, boolean isFastRoaming) {
        if (null != mApInfo) {
            LeaderApDao dao = new LeaderApDao(context, LeaderApBean.class);
            mApInfo.setFastRoaming(isFastRoaming);
            dao.update(mApInfo);
        }
        // Nothing to flip or redraw when there are no items.
        if (CollectionUtils2.isEmpty(items)) {
            return;
        }
        // Only the first item with the fast-roaming key is changed.
        for (WifiMenuItem item : items) {
            if ("极速漫游".equals(item.getKey())) {
                item.setSelected(isFastRoaming);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setListener(ManagerActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * true appends a new item to the end of the list only if none with this key exists, so
     * repeated calls never add a second one. position is passed to the WifiMenuItem constructor,
     * not used as a list index. false removes the first match. The list is redrawn only when it
     * actually changed.
     */
    public void updateInternetMode(boolean selected, Context mContext, int position) {
        if (CollectionUtils2.isEmpty(items)) {
            return;
        }
        WifiMenuItem mwf = null;
        for (WifiMenuItem item : items) {
            if ("上网模式".equals(item.getKey())) {
                mwf = item;
                break;
            }
        }
        if (selected) {
            if (null == mwf) {
                items.add(new WifiMenuItem("上网模式", mContext, R.drawable.ic_wifimanagement, position));
                notifyDataSetChanged();
            }
        } else {
            if (null != mwf) {
                items.remove(mwf);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Only the first matching item is changed, and onBindViewHolder then shows or hides its tip.
     * The list is redrawn even if no item matches.
     */
    public void updateUpgradeManage(boolean selected) {
        if (CollectionUtils2.isEmpty(items)) {
            return;
        }
        for (WifiMenuItem item : items) {
            if ("升级管理".equals(item.getKey())) {
                item.setEnabled(selected);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public interface ManagerActionListener {
        void onItemClick(View view, int position);

        void onSwitchChanged(boolean state);
    }

    /**
     * Looks up each child view once; roamLayout is a TextView used as the switch label.
     */
    static class ManagerViewHolder extends RecyclerView.ViewHolder {
        View root;

        TextView title;

        TextView subTitle;

        ImageView icon;

        View tipView;

        TextView roamLayout;

        public ManagerViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            title = (TextView) itemView.findViewById(R.id.title);
            subTitle = (TextView) itemView.findViewById(R.id.sub_title);
            icon = (ImageView) itemView.findViewById(R.id.icon_img);
            tipView = itemView.findViewById(R.id.txtTip);
            roamLayout = (TextView) itemView.findViewById(R.id.layoutRoam);
        }
    }
}

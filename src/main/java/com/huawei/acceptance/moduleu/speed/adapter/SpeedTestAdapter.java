/*
 * Feeds a list of result strings to an Android list view, one text row per string. getView
 * inflates item_inner_speed_test only for a row with no view to recycle. It keeps that row's
 * TextView in a ViewHolder stored as the view's tag, so reused rows skip the lookup. setList swaps
 * the backing list without calling notifyDataSetChanged, so the caller must trigger the refresh.
 */
package com.huawei.acceptance.moduleu.speed.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.acceptance.R;
import unnamed.NetworkStrings;

import java.util.List;

/**
 * wifi测速结果展示适配器
 *
 */
public class SpeedTestAdapter extends BaseAdapter {


    private Context mContext;
    /**
     * Must be non-null, because getCount, getItem and getView use it directly.
     */
    private List<String> resultInfos;

    public SpeedTestAdapter(Context context, List<String> resultInfos) {
        mContext = context;
        this.resultInfos = resultInfos;
    }

    @Override
    public int getCount() {
        return resultInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return resultInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list is replaced or
        // reordered.
        return position;
    }

    public void setList(List<String> resultInfos) {
        this.resultInfos = resultInfos;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup arg2) {
        ViewHolder holder = null;
        if (contentView == null) {
            holder = new ViewHolder();
            contentView = LayoutInflater.from(mContext).inflate(R.layout.item_inner_speed_test, null);
            holder.setIvTraceroute((TextView) contentView.findViewById(R.id.iv_traceroute));
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        String info = resultInfos.get(position).toString();
        // A null or empty string leaves the text as it was, so a recycled row keeps the text it
        // showed for an earlier position.
        if (!NetworkStrings.isNullOrEmpty(info)) {
            holder.getIvTraceroute().setText(info);
        }

        return contentView;
    }

    private final class ViewHolder {
        private TextView ivTraceroute;

        public TextView getIvTraceroute() {
            return ivTraceroute;
        }

        public void setIvTraceroute(TextView ivTraceroute) {
            this.ivTraceroute = ivTraceroute;
        }

    }
}

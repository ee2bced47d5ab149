/*
 * Lists the SSIDs shown in SeeInterferenceActivity as rows that can be toggled. Each SsidInfo
 * holds its own selected flag and colour. toggleItem and selectAll change that flag, restyle the
 * rows and tell the activity to highlight the SSID's chart line and record the selection. When the
 * activity reports the first SSID as connected, row 0 ignores both calls, and getView forces it
 * selected whenever it matches the current signal.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.seeinterference.activity.SeeInterferenceActivity;

import java.util.List;

/**
 * 点击view，让所有view可以相互切换
 */
public class SsidListAdapter extends BaseAdapter {
    /**
     * 布局加载器
     */
    private final LayoutInflater inflater;

    /**
     * 总的集合
     */
    private List<SsidInfo> ssidList;

    private final Context context;

    private final SeeInterferenceActivity activity;

    /**
     * 构造方法
     *
     * @param activity                  所在的context
     * @param ssidList                  ssid列表
     */
    public SsidListAdapter(Context activity, List<SsidInfo> ssidList) {
        this.context = activity;
        // The context is cast to SeeInterferenceActivity, so passing any other Context throws
        // ClassCastException.
        this.activity = (SeeInterferenceActivity) activity;
        this.ssidList = ssidList;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * 切换单个条目的选中状态
     *
     * @param position 当前点击view的位置
     * @param v        该在adapter里的view
     */
    public void toggleItem(int position, View v) {
        // 多加个判断条件：对第一条连接显示的数据业务不响应
        if (position == 0 && activity.firstViewSsidConnected()) {
            return;
        }

        if (position > ssidList.size()) {
            return;
        }

        // The passed row view is restyled directly rather than through notifyDataSetChanged, so
        // only that row changes now.
        SsidInfo info = ssidList.get(position);
        RelativeLayout layout = v.findViewById(R.id.layout);
        TextView ssidView = v.findViewById(R.id.ssid);
        TextView countView = v.findViewById(R.id.count_bssid);
        // The row layout's background must be a GradientDrawable, because the selection colour is
        // painted on it.
        GradientDrawable bgShape = (GradientDrawable) (layout).getBackground();
        if (info.isSelected()) {
            info.setSelected(false);
            bgShape.setColor(ResourceUtil.getColor(R.color.white,
                    context));
            ssidView.setTextColor(ResourceUtil.getColor(R.color.word_black,
                    context));
            countView.setTextColor(ResourceUtil.getColor(
                    R.color.word_black, context));
            // On deselect the activity gets word_blue for the line; on select, at 935, it gets the
            // item's own colour.
            activity.selectLineBySsid(info.getSsid(), info.isSelected(),
                    ResourceUtil.getColor(R.color.word_blue,
                            context));
        } else {
            info.setSelected(true);
            bgShape.setColor((info.getColor()));
            ssidView.setTextColor(ResourceUtil.getColor(R.color.white,
                    context));
            countView.setTextColor(ResourceUtil.getColor(R.color.white,
                    context));
            activity.selectLineBySsid(info.getSsid(), info.isSelected(),
                    info.getColor());
        }
        // The activity hears the new state only after the flag and styles have been updated.
        activity.selectSsid(position, info.isSelected());
    }

    /**
     * 全选与全不选
     *
     * @param isSelect 是否全选
     */
    public void selectAll(boolean isSelect) {
        final int count = ssidList.size();
        for (int position = 0; position < count; position++) {
            SsidInfo info = ssidList.get(position);
            // The connected first SSID keeps its state, so "select none" leaves it selected.
            if (position == 0 && activity.firstViewSsidConnected()) {
                continue;
            }
            info.setSelected(isSelect);
            activity.selectSsid(position, isSelect);
            if (isSelect) {
                activity.selectLineBySsid(info.getSsid(), isSelect,
                        info.getColor());
            } else {
                // Here a deselected line is passed Color.BLUE, not the word_blue resource that
                // toggleItem uses.
                activity.selectLineBySsid(info.getSsid(), isSelect,
                        Color.BLUE);
            }
        }
        // Rows are restyled through getView, which reads each item's updated flag.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ssidList.size();
    }

    @Override
    public Object getItem(int position) {
        return ssidList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row reuses the views cached in its tag, so findViewById runs only when a row
        // is first inflated.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.allssid_item, null);
            viewHolder.setLayout((RelativeLayout) view.findViewById(R.id.layout));
            viewHolder.setSsidView((TextView) view.findViewById(R.id.ssid));
            viewHolder.setCountView(
                    (TextView) view.findViewById(R.id.count_bssid));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        SsidInfo info = ssidList
                .get(position);
        GradientDrawable bgShape = (GradientDrawable) view.getBackground();
        // 默认是处于连接中的WiFi，不需要点击操作
        if (position == 0 && activity.getCurrentSignal() != null && info.getSsid()
                .equals(activity.getCurrentSignal().getSsid())) {
            info.setSelected(true);
        }
        // Selected rows use the item's colour with white text; unselected rows use white with
        // black text, matching toggleItem.
        if (info.isSelected()) {
            bgShape.setColor((info.getColor()));
            viewHolder.getSsidView().setTextColor(
                    ResourceUtil.getColor(R.color.white, context));
            viewHolder.getCountView().setTextColor(
                    ResourceUtil.getColor(R.color.white, context));
        } else {
            bgShape.setColor(ResourceUtil.getColor(R.color.white,
                    context));
            viewHolder.getSsidView().setTextColor(
                    ResourceUtil.getColor(R.color.word_black, context));
            viewHolder.getCountView().setTextColor(
                    ResourceUtil.getColor(R.color.word_black, context));
        }
        viewHolder.getSsidView().setText(info.getSsid());
        viewHolder.getCountView().setText(
                String.valueOf(info.getCount()));
        return view;
    }

    /**
     * The views of one row, kept in the row's tag.
     */
    private static final class ViewHolder {
        private RelativeLayout layout;

        private TextView ssidView;

        private TextView countView;

        void setLayout(RelativeLayout layout) {
            this.layout = layout;
        }

        TextView getSsidView() {
            return ssidView;
        }

        void setSsidView(TextView ssidView) {
            this.ssidView = ssidView;
        }

        TextView getCountView() {
            return countView;
        }

        void setCountView(TextView countView) {
            this.countView = countView;
        }
    }
}

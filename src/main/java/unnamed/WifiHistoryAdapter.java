/*
 * Supplies rows to an AdapterView for past Wi-Fi experience records. Each row shows a scene icon
 * chosen by the record's monitor type, a title built from its timestamp, and a selection mark. The
 * mark is visible only in select mode, and its image follows each item's isSelected flag.
 * Replacing the items or toggling select mode calls notifyDataSetChanged, so every visible row is
 * rebound through getView, which recycles row views through a tagged ViewHolder.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTimes;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.contants.commonenum.SceneTypeEnum;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * wifi近期体验历史列表展示适配器
 */
public class WifiHistoryAdapter extends BaseAdapter {

    private Context context;

    /**
     * The constructor replaces this list, so the initial ArrayList is never displayed; afterwards
     * the adapter holds the caller's list itself, not a copy.
     */
    private List<HistoryItem4> items = new ArrayList<>(16);

    private boolean selectMode = false;

    /**
     * Caches the three child views of a row, so a recycled view is rebound without repeated
     * findViewById lookups.
     */
    private static class ViewHolder {
        private ImageView icon;
        private ImageView selectedIcon;
        private TextView fileName;

        static TextView getFileName(ViewHolder viewHolder) {
            return viewHolder.fileName;
        }

        static void setFileName(ViewHolder viewHolder, TextView fileName) {
            viewHolder.fileName = fileName;
        }

        static ImageView getSelectedIcon(ViewHolder viewHolder) {
            return viewHolder.selectedIcon;
        }

        static void setSelectedIcon(ViewHolder viewHolder, ImageView selectedIcon) {
            viewHolder.selectedIcon = selectedIcon;
        }

        static ImageView getIcon(ViewHolder viewHolder) {
            return viewHolder.icon;
        }

        static void setIcon(ViewHolder viewHolder, ImageView icon) {
            viewHolder.icon = icon;
        }
    }

    public WifiHistoryAdapter(Context context, List<HistoryItem4> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 设置是否为选择模式
     *
     * @param selectMode 是否为选择模式
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    /**
     * 设置历史记录文件集合
     *
     * @param items 历史记录文件集合
     */
    public void setItems(List<HistoryItem4> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 获取列表项数量
     *
     * @return int
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * 获取指定列表项
     *
     * @param position 索引
     * @return item
     */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * 获取绘制指定索引的id
     *
     * @param position 索引
     * @return id
     */
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items are reordered or replaced.
        return position;
    }

    /**
     * 绘制界面数据
     *
     * @param position 绘制的索引
     * @return View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // A row is inflated only when no recycled view is offered; the holder is stored as the
            // view's tag so the else branch can recover it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_whole_update_list, null);
            ViewHolder.setSelectedIcon(viewHolder, (ImageView) convertView.findViewById(R.id.iv_selected));
            ViewHolder.setFileName(viewHolder, (TextView) convertView.findViewById(R.id.tv_filename));
            ViewHolder.setIcon(viewHolder, (ImageView) convertView.findViewById(R.id.iv_icon));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // GONE rather than INVISIBLE, so the mark takes no space outside select mode.
        ViewHolder.getSelectedIcon(viewHolder).setVisibility(this.selectMode ? View.VISIBLE : View.GONE);
        int resId;
        if (items.get(position).isSelected()) {
            resId = R.mipmap.rember_select;
        } else {
            resId = R.mipmap.forget_select;
        }
        // The bitmap is decoded from resources on every bind, whether or not the row was recycled.
        ViewHolder.getSelectedIcon(viewHolder)
            .setImageBitmap(BitmapFactory.decodeResource(context.getResources(), resId));
        String timeCurrentTime = items.get(position).getTitle().getTime();
        ViewHolder.getFileName(viewHolder).setText(formatTitle(timeCurrentTime));
        WifiMonitorTimes times4 = items.get(position).getTitle().getWifiMonitorTimes();
        int sceneType = times4.getType();
        bindIcon(sceneType, viewHolder);
        return convertView;
    }

    /**
     * Reparses the stored time, expected as yyyy.MM.dd HH:mm:ss, and rewrites it as
     * HH-mm-ss(yyyyMMdd) after the localized history title prefix, so the time comes first and the
     * date follows in parentheses.
     */
    private String formatTitle(String timeCurrentTime) {
        String value = "";
        try {
            Date date = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss").parse(timeCurrentTime);
            SimpleDateFormat dateformat1 = new SimpleDateFormat("HH-mm-ss(yyyyMMdd)");
            value = dateformat1.format(date);
            value = context.getString(R.string.wifi_health_history_title) + value;
        } catch (ParseException e) {
            FileLogger.getInstance().log("error", "getFileName error");
        }
        return value;
    }

    private void bindIcon(int type, ViewHolder itemViewHolder) {
        // SceneTypeEnum maps the monitor type to a drawable resource id, which is decoded and set
        // on the row icon.
        int resId = SceneTypeEnum.getDrawableIdByType(type);
        ViewHolder.getIcon(itemViewHolder)
            .setImageBitmap(BitmapFactory.decodeResource(context.getResources(), resId));
    }
}

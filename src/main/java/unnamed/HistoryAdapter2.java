/*
 * Feeds the ping history list. Each row shows a stored ping record's start time, SSID and address.
 * In select mode, each row also shows an icon for whether it is checked. The list and the mode are
 * set from outside, and each change redraws the rows. The adapter only reads the check state and
 * never changes it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.PingNewHistory;
import com.huawei.acceptance.modulewifitool.R;

import java.util.List;

/**
 * Rows of the ping history: start time, SSID and address; in select mode each row shows its check
 * state.
 */
public class HistoryAdapter2 extends BaseAdapter {
    private final Context context;

    /**
     * Kept as the caller's list. Changes to it appear only after updateData or setSelectMode calls
     * notifyDataSetChanged.
     */
    private List<HistoryItem2> items;

    private boolean selectMode;

    public HistoryAdapter2(Context context, List<HistoryItem2> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public void updateData(List<HistoryItem2> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list fails here, so callers must pass a list, empty when there is no history.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are reused through convertView, so every view below is set on each call. This
            // includes the icon's visibility, so a reused row never keeps an older row's state.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tracert_update_list, parent, false);
        }
        HistoryItem2 item = items.get(position);
        PingNewHistory history = item.getHistory();
        ImageView select = convertView.findViewById(R.id.imgSelect);
        select.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        select.setImageResource(item.isSelected() ? R.mipmap.rember_select : R.mipmap.forget_select);
        ((TextView) convertView.findViewById(R.id.tv_test_time)).setText(history.getStartTime());
        ((TextView) convertView.findViewById(R.id.tv_ssid_name)).setText(history.getSsid());
        ((TextView) convertView.findViewById(R.id.tv_lose_rate)).setText(history.getWebSite());
        return convertView;
    }
}

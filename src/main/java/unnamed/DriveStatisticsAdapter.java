/*
 * Feeds a list view with rows built from a list of DriveStatisticsItem objects, each row showing
 * an icon, a name, a value and a unit. getView inflates the row layout only when no recycled view
 * is passed in, finds the four child views once and stores them in a ViewHolder kept as the view's
 * tag. Later binds of a recycled row read the holder back and only reset the four contents. Items
 * are always read from the list given to the constructor.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.commview.MarqueeTextView;
import com.huawei.acceptance.modulewifitool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 路测统计列表适配器
 *
 */
public class DriveStatisticsAdapter extends BaseAdapter {

    private Context context;

    /**
     * The only constructor assigns this field, so this initial empty list is never read.
     */
    private List<DriveStatisticsItem> items = new ArrayList<>(16);

    public DriveStatisticsAdapter(Context context, List<DriveStatisticsItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items.isEmpty()) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // An empty list gives null instead of an exception from get; on a non-empty list an
        // out-of-range position still throws.
        if (items.isEmpty()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // No row is built when the list is empty.
        if (items.isEmpty()) {
            return null;
        }

        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.fragment_drive_statistics_item, null);
            viewHolder.setIcon(view.findViewById(R.id.drive_statistics_item_image));
            viewHolder.setName(view.findViewById(R.id.drive_statistics_item_name));
            viewHolder.setValueText(view.findViewById(R.id.drive_statistics_item_value));
            viewHolder.setUnitText(view.findViewById(R.id.drive_statistics_item_unit));
            // Keeping the holder as the tag lets a recycled view skip the four findViewById
            // lookups in the else branch.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Every field is rebound on each call, because a recycled row still holds the previous
        // item's icon and texts.
        viewHolder.getIcon().setImageResource(items.get(position).getIconId());
        viewHolder.getName().setText(items.get(position).getName());
        viewHolder.getValueText().setText(items.get(position).getValue());
        viewHolder.getUnitText().setText(items.get(position).getUnit());
        return view;
    }

    /**
     * Holds the four child views of one row; the setters run once at inflation and the getters on
     * every bind.
     */
    private static class ViewHolder {
        private ImageView icon;
        private MarqueeTextView name;
        private TextView valueText;
        private TextView unitText;

        private ImageView getIcon() {
            return icon;
        }

        private MarqueeTextView getName() {
            return name;
        }

        private TextView getUnitText() {
            return unitText;
        }

        private TextView getValueText() {
            return valueText;
        }

        private void setIcon(ImageView icon) {
            this.icon = icon;
        }

        private void setName(MarqueeTextView name) {
            this.name = name;
        }

        private void setUnitText(TextView unitText) {
            this.unitText = unitText;
        }

        private void setValueText(TextView valueText) {
            this.valueText = valueText;
        }
    }
}

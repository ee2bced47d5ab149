/*
 * Supplies list rows for roam history, each showing a shortened file name, a shortened time and a
 * check icon. Rows are recycled through a ViewHolder stored in the view's tag. The selection-mode
 * flag, changed through setSelectionMode, decides whether the icon is visible. The adapter keeps
 * the caller's list object, so changes to that list appear once the data set is refreshed.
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

import com.huawei.acceptance.modulewifitool.R;

import java.util.ArrayList;
import java.util.List;

public class RoamHistoryAdapter extends BaseAdapter {
    private Context context;
    /**
     * This empty list is replaced by the constructor's list as soon as construction runs.
     */
    private List<HistoryItem> items = new ArrayList<>(16);
    private boolean selectionMode = false;

    @Override
    public int getCount() {
        return this.items.size();
    }
    
    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids shift when items move.
        return (long)position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup vg) {
        ViewHolder viewHolder;
        View rowView;
        // A new row is inflated without attaching it to the parent, because the list attaches it
        // itself. Its child views are cached in the tag so recycled rows skip the findViewById
        // lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            rowView = LayoutInflater.from(this.context).inflate(R.layout.item_roam_history_list, vg, false);
            viewHolder.timeView = (TextView)rowView.findViewById(R.id.tv_time);
            viewHolder.selectedIcon = (ImageView)rowView.findViewById(R.id.iv_selected);
            viewHolder.fileNameView = (TextView)rowView.findViewById(R.id.tv_filename);
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (ViewHolder)convertView.getTag();
        }

        int iconVisibility = this.selectionMode ? View.VISIBLE : View.GONE;
        viewHolder.selectedIcon.setVisibility(iconVisibility);
        // The icon image is set on every bind, even while hidden, so a recycled row never shows
        // the previous item's checked state.
        if (items.get(position).isChecked() == false) {
            viewHolder.selectedIcon.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.forget_select));
        } else {
            viewHolder.selectedIcon.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.rember_select));
        }

        String baseName = items.get(position).getFileName();
        // Drops the last 20 characters; a 25-character name shows only its first 5. A name shorter
        // than 20 characters throws StringIndexOutOfBoundsException.
        String shortName = baseName.substring(0, baseName.length() - 20);
        viewHolder.fileNameView.setText(shortName);

        String timestamp = items.get(position).getTime();
        // Drops the last 4 characters; a 23-character time shows its first 19. A string shorter
        // than 4 characters throws.
        String shortTimestamp = timestamp.substring(0, timestamp.length() - 4);
        viewHolder.timeView.setText(shortTimestamp);
        return rowView;
    }

    public RoamHistoryAdapter(Context ctx, List<HistoryItem> list) {
        this.context = ctx;
        this.items = list;
    }

    public void setSelectionMode(boolean enabled) {
        this.selectionMode = enabled;
        // The refresh makes every visible row pick up the new icon visibility.
        this.notifyDataSetChanged();
    }

    private static class ViewHolder {
        private ImageView selectedIcon;
        private TextView fileNameView;
        private TextView timeView;
    }
}

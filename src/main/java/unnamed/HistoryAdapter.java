/*
 * Feeds a list of history entries to an Android list view, one row per entry, showing a selection
 * icon, a file name and a labelled test time. getView reuses recycled rows through a ViewHolder
 * cached in the view's tag, then fills every field from the entry at that position. setSelectable
 * turns the icons on or off for all rows and forces a redraw.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    /**
     * Context environment
     */
    private Context context;

    /**
     * Held by reference, not copied; getCount and getView read it directly, so a caller that
     * changes the list should then call notifyDataSetChanged.
     */
    private List<HistoryItem> items;

    /**
     * Off by default, so selection icons start hidden.
     */
    private boolean selectable = false;

    public HistoryAdapter(Context context, List<HistoryItem> items) {
        new ArrayList<>();
        this.context = context;
        this.items = items;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        // Redraws the visible rows so the new icon visibility shows at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context)
                    .inflate(R.layout.item_whole_history_list, null);
            // Select/unselect icons
            ViewHolder.setSelectIcon(viewHolder,
                    (ImageView) view.findViewById(R.id.iv_selected));
            // File name
            ViewHolder.setFileNameView(viewHolder,
                    (TextView) view.findViewById(R.id.tv_filename));
            // Test time
            ViewHolder.setTimeView(viewHolder, (TextView) view.findViewById(R.id.tv_time));
            // Caching the holder in the tag lets recycled rows skip the findViewById lookups on
            // later calls.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Set whether the select/deselect icon is displayed
        if (selectable) {
            ViewHolder.getSelectIcon(viewHolder).setVisibility(View.VISIBLE);
        } else {
            ViewHolder.getSelectIcon(viewHolder).setVisibility(View.GONE);
        }

        // Hiding the name view for a null or empty name stops a recycled row from showing the
        // previous entry's name.
        if (NetworkStrings.isNullOrEmpty(items.get(position).getFileName())) {
            ViewHolder.getFileNameView(viewHolder).setVisibility(View.GONE);
        } else {
            ViewHolder.getFileNameView(viewHolder).setVisibility(View.VISIBLE);
            ViewHolder.getFileNameView(viewHolder).setText(items.get(position).getFileName());
        }

        // "HH" gives 24-hour hours. The time is formatted in the device's
        // default time zone.
        SimpleDateFormat sf = new SimpleDateFormat("HH-mm-ss(yyyyMMdd)");
        // getTime must hold epoch milliseconds as a decimal string; anything else makes parseLong
        // throw NumberFormatException.
        String date = sf.format(new Date(
                Long.parseLong(items.get(position).getTime())));
        // The shown text is the stability_test string resource, an underscore, then the formatted
        // time.
        ViewHolder.getTimeView(viewHolder).setText(
                context.getResources().getText(R.string.stability_test) + "_" + date);
        ViewHolder.getTimeView(viewHolder).setTextColor(
                context.getResources().getColor(R.color.word_gray));
        // Display different icons depending on whether it is selected or not
        int id;
        // isClicked only picks which image is shown; whether the icon is visible at all depends on
        // selectable.
        if (items.get(position).isClicked()) {
            id = R.mipmap.rember_select;
        } else {
            id = R.mipmap.forget_select;
        }
        // The bitmap is decoded from resources again on every getView call, including for recycled
        // rows.
        Bitmap b = BitmapFactory.decodeResource(context.getResources(), id);
        ViewHolder.getSelectIcon(viewHolder).setImageBitmap(b);
        return view;
    }

    /**
     * Holds the three child views of one row so they are looked up only when the row is first
     * inflated.
     */
    private static class ViewHolder {
        private ImageView selectIcon;
        private TextView fileNameView;
        private TextView timeView;

        static ImageView getSelectIcon(ViewHolder viewHolder) {
            return viewHolder.selectIcon;
        }

        static TextView getFileNameView(ViewHolder viewHolder) {
            return viewHolder.fileNameView;
        }

        static TextView getTimeView(ViewHolder viewHolder) {
            return viewHolder.timeView;
        }

        static void setSelectIcon(ViewHolder viewHolder, ImageView imageView) {
            viewHolder.selectIcon = imageView;
        }

        static void setFileNameView(ViewHolder viewHolder, TextView textView) {
            viewHolder.fileNameView = textView;
        }

        static void setTimeView(ViewHolder viewHolder, TextView textView) {
            viewHolder.timeView = textView;
        }
    }
}

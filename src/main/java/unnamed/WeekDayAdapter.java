/*
 * Adapts a list of WeekDay to rows of the platform multiple-choice list layout, reusing the row
 * view when the list passes one back. A day shows ticked only when its select state is exactly 1.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * Rows of the week picker: the day's name, ticked when the day is chosen.
 */
public class WeekDayAdapter extends BaseAdapter {
    private final Context context;

    private final List<WeekDay> weekDays;

    public WeekDayAdapter(Context context, List<WeekDay> weekDays) {
        this.context = context;
        this.weekDays = weekDays;
    }

    @Override
    public int getCount() {
        return weekDays.size();
    }

    @Override
    public Object getItem(int position) {
        return weekDays.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id only names the same day while the list keeps its
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every row is inflated from the same platform layout, whose root
        // is a CheckedTextView.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
            : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        row.setText(weekDays.get(position).getName());
        // Any state other than 1, not only 0, leaves the row unticked.
        row.setChecked(weekDays.get(position).getSelectState() == 1);
        return row;
    }
}

/*
 * Shows one group of comparison cells as a titled list in which each row displays a cell's name
 * and its result text, colored by the cell's grade. The three grade colors are looked up once when
 * the view is built, and initView attaches an adapter that reads the shared items list on every
 * bind. setData copies a group into items and notifies the adapter, so the list only changes after
 * that call. setListener hooks row clicks and reports the clicked row's index within this group.
 */
package com.huawei.acceptance.moduleu.wifimonitor.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.moduleu.wifimonitor.bean.CompareCell;
import com.huawei.acceptance.moduleu.wifimonitor.bean.CompareGroup;
import com.huawei.wlanapp.util.resource.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class CompareDetail extends LinearLayout {

    private View rootView;

    private FullListView listView;

    private TextView titleView;

    private DetailAdapter adapter;

    private Context context;

    /**
     * Rows currently shown. setData replaces its contents in place rather than swapping the list,
     * so the adapter, which reads this field directly, always sees the current rows.
     */
    private List<CompareCell> items = new ArrayList<>(16);

    private OnItemSelectListener listener;

    private boolean showTitle = false;

    /**
     * The grade colors are resolved once in initView and reused by getColor for every row bind.
     */
    private int greenColor;

    private int orangeColor;

    private int redColor;

    public CompareDetail(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CompareDetail(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CompareDetail(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public CompareDetail(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    /**
     * Every constructor calls this. Colors are resolved before inflation and the adapter is
     * attached last, so the list stays empty until setData runs. Inflating with this as the parent
     * places the layout's content directly under this LinearLayout.
     */
    private void initView() {
        greenColor = ResourceUtil.getColorByContext(R.color.wifimonitor_compare_green, context);
        orangeColor = ResourceUtil.getColorByContext(R.color.wifimonitor_compare_orange, context);
        redColor = ResourceUtil.getColorByContext(R.color.wifimonitor_compare_red, context);
        rootView = LayoutInflater.from(context).inflate(R.layout.wifimonitor_compare_detail, this);
        titleView = rootView.findViewById(R.id.title);
        listView = rootView.findViewById(R.id.list_view);
        adapter = new DetailAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Sets the data and whether to show the title.
     */
    public boolean setData(CompareGroup group, boolean showTitle) {
        // A null group returns false and leaves the title, rows and listener as they were.
        if (group == null) {
            return false;
        } else {
            this.showTitle = showTitle;

            if (this.showTitle) {
                titleView.setVisibility(VISIBLE);
                titleView.setText(group.getTitle());
            } else {
                titleView.setVisibility(GONE);
            }

            // The group's cells are copied, so cells added to or removed from the group later show
            // only after another setData. notifyDataSetChanged makes the list rebind its rows.
            items.clear();
            items.addAll(group);
            adapter.notifyDataSetChanged();
            return true;
        }
    }

    /**
     * Maps a grade to its text color: 2 gives red, 1 orange and 0 green. Any other grade, for
     * example 3 or -1, falls through to 0. As an ARGB color, 0 is fully transparent, so the result
     * text would not show.
     */
    private int getColor(int grade) {
        int color = 0;
        switch (grade) {
            case 2:
                color = redColor;
                break;
            case 1:
                color = orangeColor;
                break;
            case 0:
                color = greenColor;
                break;
            default:
                break;
        }
        return color;
    }

    /**
     * A null listener is ignored and the earlier one stays in effect. The click handler reads the
     * field at click time and passes the row index in this group, for example 0 for the first
     * cell.
     */
    public void setListener(OnItemSelectListener listener) {
        if (listener != null) {
            this.listener = listener;
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CompareDetail.this.listener.onSelected(position);
                }
            });
        }
    }

    private class DetailAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getBeanAt(position);
        }

        public CompareCell getBeanAt(int index) {
            return items.get(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // This fresh holder is only filled when a row is inflated. For a recycled row it is
            // replaced by the holder stored in the view's tag, so the view lookups run once per
            // inflated row.
            ViewHolder holder = new ViewHolder();
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_comparedetail, null);
                holder.itemText = view.findViewById(R.id.item);
                holder.resultText = view.findViewById(R.id.result);
                view.setTag(holder);
            } else {
                holder = (CompareDetail.DetailAdapter.ViewHolder) view.getTag();
            }

            holder.itemText.setText(items.get(position).getName());
            holder.resultText.setText(items.get(position).getResult());
            // The cell's grade picks the result color through getColor on every bind, so a
            // recycled row never keeps the previous row's color.
            holder.resultText.setTextColor(getColor(items.get(position).getGrade()));

            return view;
        }

        private class ViewHolder {
            TextView itemText;
            TextView resultText;
        }
    }

    /**
     * Implemented by callers of setListener. CompareItem uses it to forward row clicks upward.
     */
    public interface OnItemSelectListener {
        void onSelected(int position);
    }
}

/*
 * Feeds a list view with ping test history, one row per PingRecord in the list passed in. getView
 * inflates the row layout once, caches its five widgets in a ViewHolder stored as the view's tag,
 * and reuses that holder when the row is recycled. Each row shows the record's time, SSID, start
 * type and configured test count, plus a selection icon whose visibility follows the shared
 * selectable flag.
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

import java.util.List;

/**
 * ping 记录数据适配
 *
 */
public class PingResultAdapter extends BaseAdapter {

    /**
     * Held by reference, so getCount and getView read the caller's list directly.
     */
    private List<PingRecord> items;
    private Context context;
    /**
     * Starts false, so selection icons stay hidden until setSelectable(true) is called.
     */
    private boolean selectable = false;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param items 用于填充listview的数据
     */
    public PingResultAdapter(Context context,
                             List<PingRecord> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 设置当前是否显示选择按钮
     * @param selectable
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        // Rebuilds the visible rows so they pick up the new icon visibility; without it, only rows
        // bound later would change.
        this.notifyDataSetChanged();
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
        // The position doubles as the id, so ids follow list order rather than the records
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PingRecord recod = items.get(position);
        ViewHolder holder;
        View view;
        if (convertView == null) {// 为空则是第一次看到该条
            holder = new ViewHolder();// 这里的holder是自定义的一个静态内部类的对象
            // Passing the parent with attachToRoot false applies the XML layout params while
            // leaving it to the list to add the row.
            view = LayoutInflater.from(context).inflate(R.layout.item_ping_update_list,
                    parent, false);
            ViewHolder.setSelectImage(holder, (ImageView) view.findViewById(R.id.imgSelect));
            ViewHolder.setTimeText(holder, (TextView) view.findViewById(R.id.tv_test_time));
            ViewHolder.setSsidText(holder, (TextView) view.findViewById(R.id.tv_ssid_name));
            ViewHolder.setTypeText(holder, (TextView) view.findViewById(R.id.tv_lose_rate));
            ViewHolder.setTimesText(holder, (TextView) view.findViewById(R.id.tv_test_duration));
            // Storing the holder as the tag lets recycled rows skip the findViewById lookups.
            view.setTag(holder);// 初始化view和holder,设置TAG
        } else {
            view = convertView;// 不为空则取出TAG
            // Assumes every convertView was created by this adapter and carries a ViewHolder tag.
            holder = (ViewHolder) view.getTag();
        }
        ViewHolder.getTimeText(holder).setText(recod.getHistoryBean().getTime());

        // A setting time of -1 shows the infinite-times string. Any other value is shown as its
        // number, so 20 yields the test-times label, a space, then 20.
        String times = recod.getHistoryBean().getSettingTime() == -1
                ? context.getResources().getString(R.string.acceptance_infinite_times)
                : String.valueOf(recod.getHistoryBean().getSettingTime());
        ViewHolder.getTimesText(holder).setText(context.getResources().getString(R.string.acceptance_test_times) + " " + times);

        // Visibility is set on every bind because a recycled row keeps whatever state its previous
        // item left.
        ViewHolder.getSelectImage(holder).setVisibility(selectable ? View.VISIBLE : View.GONE);

        // Start type 1 shows the fixed-times label, and every other value shows the schedule-time
        // label.
        ViewHolder.getTypeText(holder).setText(recod.getHistoryBean().getStartType() == 1
                ? context.getResources().getString(R.string.acceptance_fixed_times)
                : context.getResources().getString(R.string.acceptance_schedule_time));

        // The bitmap is decoded from resources on each bind. Selected records get rember_select
        // and all others get forget_select.
        ViewHolder.getSelectImage(holder).setImageBitmap(items.get(position).isSelected()
                ? BitmapFactory.decodeResource(context.getResources(), R.mipmap.rember_select)
                : BitmapFactory.decodeResource(context.getResources(), R.mipmap.forget_select));
        ViewHolder.getSsidText(holder).setText(recod.getHistoryBean().getSsid());

        return view;
    }

    /**
     * viewHolder 静态类
     */
    private static class ViewHolder {
        /**
         * 选中按钮图片
         */
        private ImageView selectImage;

        /**
         * 时间
         */
        private TextView timeText;

        /**
         * 名称
         */
        private TextView ssidText;

        /**
         * 类型
         */
        private TextView typeText;

        /**
         * 测试次数
         */
        private TextView timesText;

        /**
         * These static accessors read the holder's private fields. The setters run once when a row
         * is inflated, and the getters run on every bind.
         */
        static ImageView getSelectImage(ViewHolder holder) {
            return holder.selectImage;
        }

        static TextView getSsidText(ViewHolder holder) {
            return holder.ssidText;
        }

        static TextView getTimesText(ViewHolder holder) {
            return holder.timesText;
        }

        static TextView getTypeText(ViewHolder holder) {
            return holder.typeText;
        }

        static TextView getTimeText(ViewHolder viewHolder) {
            return viewHolder.timeText;
        }

        static void setSelectImage(ViewHolder viewHolder, ImageView selectImage) {
            viewHolder.selectImage = selectImage;
        }

        static void setSsidText(ViewHolder viewHolder, TextView ssidText) {
            viewHolder.ssidText = ssidText;
        }

        static void setTimesText(ViewHolder viewHolder, TextView timesText) {
            viewHolder.timesText = timesText;
        }

        static void setTypeText(ViewHolder viewHolder, TextView typeText) {
            viewHolder.typeText = typeText;
        }

        static void setTimeText(ViewHolder viewHolder, TextView timeText) {
            viewHolder.timeText = timeText;
        }
    }
}

/*
 * Feeds a list of TimingTestBean rows into an Android list adapter. Each row shows the bean's
 * time, a schedule label picked from its type, and an on/off switch image picked from its open
 * flag. Rows are inflated once, reused through a ViewHolder stored as the view tag, and rebound on
 * every getView call. Taps on the switch image go to the ItemClickListener along with the row
 * position.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.TimingTestBean;
import com.huawei.acceptance.modulewifitool.R;

import java.util.List;

public class TimingTestAdapter extends BaseAdapter {
    public TimingTestAdapter(Context context, List<TimingTestBean> timingTests, ItemClickListener listener) {
        this.context = context;
        this.timingTests = timingTests;
        this.listener = listener;
    }

    private Context context;
    private List<TimingTestBean> timingTests;
    private ItemClickListener listener;

    @Override
    public int getCount() {
        // The caller's list is kept by reference, so count and items follow any later changes made
        // to it.
        return timingTests.size();
    }

    @Override
    public Object getItem(int position) {
        return timingTests.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so an id follows the slot rather than the bean.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TimingTestBean timingTestBean = timingTests.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_timing_test, null);
            holder.setTimeView(convertView.findViewById(R.id.tv_time));
            holder.setTypeView(convertView.findViewById(R.id.tv_type));
            holder.setSwitchView(convertView.findViewById(R.id.iv_open));

            // Storing the holder as the tag lets a recycled row skip the three findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.getTimeView().setText(timingTestBean.getTime());
        // Type 2 formats the bean's weekday selection, type 1 shows the every-day string, and any
        // other value shows the once string.
        if (timingTestBean.getType() == 2) {
            holder.getTypeView().setText(MonitorResultBuilder
                    .formatWeekdays(context, timingTestBean.getWeek()));
        } else if (timingTestBean.getType() == 1) {
            holder.getTypeView().setText(ResourceUtil.getString(R.string.every_day, context));
        } else {
            holder.getTypeView().setText(ResourceUtil.getString(R.string.once, context));
        }
        // A new listener is attached on every bind and replaces the one a recycled row carried, so
        // a click reports this call's position.
        holder.getSwitchView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click(v, position);
            }
        });
        // Open 0 shows the off image and any other value shows the on image; the bitmap is decoded
        // from resources on each bind.
        if (timingTestBean.getOpen() == 0) {
            holder.getSwitchView().setImageBitmap(BitmapFactory
                    .decodeResource(context.getResources(), R.mipmap.accept_switch_off));

        } else {
            holder.getSwitchView().setImageBitmap(BitmapFactory
                    .decodeResource(context.getResources(), R.mipmap.accept_switch_on));
        }
        return convertView;
    }

    /**
     * Caches one row's three child views so rebinding avoids repeated lookups.
     */
    private static class ViewHolder {
        private TextView timeView;
        private ImageView switchView;
        private TextView typeView;

        public TextView getTimeView() {
            return timeView;
        }

        public void setTimeView(TextView timeView) {
            this.timeView = timeView;
        }

        public ImageView getSwitchView() {
            return switchView;
        }

        public void setSwitchView(ImageView switchView) {
            this.switchView = switchView;
        }

        public TextView getTypeView() {
            return typeView;
        }

        public void setTypeView(TextView typeView) {
            this.typeView = typeView;
        }
    }

    public interface ItemClickListener {
        /**
         * @param v        item view
         * @param position item position
         */
        void click(View v, int position);
    }
}

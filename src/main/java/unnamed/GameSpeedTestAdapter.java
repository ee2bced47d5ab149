/*
 * Lists game speed test entries in an Android list view, filling each row from the entry's title
 * time and from the stored test result looked up by that title. The host hands in the entry list
 * and can swap it with setItems or toggle setSelectMode; both call notifyDataSetChanged so the
 * list redraws. getView reuses row views through a holder kept in the view's tag. Every bind
 * queries the result store again, so a row shows what the store returns at draw time.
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

import com.huawei.acceptance.database.gamespeed.GameSpeedTestResultDao;
import com.huawei.acceptance.datacommon.database.bean.GameSpeedTestResult;
import com.huawei.acceptance.datacommon.database.bean.GameSpeedTitle;
import com.huawei.acceptance.modulewifitool.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 游戏刷新速率适配器
 *
 */
public class GameSpeedTestAdapter extends BaseAdapter {
    private Context context;

    /**
     * Result store opened in the constructor with the same context; getView queries it once per
     * row bind.
     */
    private GameSpeedTestResultDao resultStore;

    /**
     * Backing list for count, item and row lookups; the constructor and setItems assign the
     * caller's list itself, so later changes to that list show after the next notify.
     */
    private List<GameSpeedItem> items = new ArrayList<>(16);

    /**
     * When false, selection icons are hidden, but each row's selected flag still picks the bitmap.
     */
    private boolean selectMode = false;

    public GameSpeedTestAdapter(Context context, List<GameSpeedItem> items) {
        this.context = context;
        this.items = items;
        resultStore = new GameSpeedTestResultDao(context);
    }

    /**
     * Returns null for a null title without touching the store; otherwise returns the store's own
     * answer, which may also be null.
     */
    private GameSpeedTestResult queryResult(GameSpeedTitle ch) {
        if (null != ch) {
            return resultStore.queryByTitle(ch);
        }
        return null;
    }

    /**
     * The long is boxed and treated by DateFormat as milliseconds since the epoch, in the device's
     * default zone and locale; e.g. 0 prints as 1970-01-01 00:00:00 on a UTC device.
     */
    private String formatTime(long time) {
        SimpleDateFormat spf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return spf.format(time);
    }

    /**
     * Redraws all rows so every icon appears or vanishes at once.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public void setItems(List<GameSpeedItem> items) {
        this.items = items;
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
        // Position doubles as the id, so an entry's id shifts when entries before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view;
        // First use of a row view: inflate it and cache its six child views in a holder, so
        // recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_game_update_list, parent, false);
            ViewHolder.setIcon(holder, (ImageView) view.findViewById(R.id.iv_selected));
            ViewHolder.setTimeText(holder, (TextView) view.findViewById(R.id.tv_time_excute));
            ViewHolder.setSsidText(holder, (TextView) view.findViewById(R.id.tv_ssid_result));
            ViewHolder.setFrameFreezingText(holder, (TextView) view.findViewById(R.id.tv_frameFreezing_result));
            ViewHolder.setUploadText(holder, (TextView) view.findViewById(R.id.tv_upload_result));
            ViewHolder.setDurationText(holder, (TextView) view.findViewById(R.id.tv_test_duration));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        // Visibility and bitmap are both set on every bind, since a recycled row may carry the
        // previous row's state.
        if (!selectMode) {
            ViewHolder.getIcon(holder).setVisibility(View.GONE);
        } else {
            ViewHolder.getIcon(holder).setVisibility(View.VISIBLE);
        }

        if (!items.get(position).isSelected()) {
            // The bitmap is decoded from resources on each bind; forget_select is used for
            // unselected rows and rember_select for selected ones.
            ViewHolder.getIcon(holder).setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.forget_select));
        } else {
            ViewHolder.getIcon(holder).setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.rember_select));
        }

        // Set before the lookup so rows without a stored result still carry their time.
        ViewHolder.getTimeText(holder).setText(formatTime(items.get(position).getTitle().getTime()));

        // A null title and an absent record both lead to the blank branch below.
        GameSpeedTestResult result = queryResult(items.get(position).getTitle());
        // Each field is written on every bind because a recycled row would otherwise keep the
        // previous row's values.
        if (result == null) {
            // With no stored result, the time is shown and the other fields are cleared.
            ViewHolder.getSsidText(holder).setText("");
            ViewHolder.getFrameFreezingText(holder).setText("");
            ViewHolder.getUploadText(holder).setText("");
            ViewHolder.getDurationText(holder).setText("");
            return view;
        }

        ViewHolder.getSsidText(holder).setText(result.getSsid());

        // 测试时长
        int duration;
        // Duration in seconds is testTime times 20, or times 60 when no frame freezing value is
        // stored; e.g. testTime 3 shows 60 with a value and 180 without.
        duration = result.getTestTime() * 20;
        if (result.getFrameFreezing() == null) {
            duration = result.getTestTime() * 60;
            ViewHolder.getFrameFreezingText(holder).setText("");
        } else {
            ViewHolder.getFrameFreezingText(holder).setText(result.getFrameFreezing());
        }

        // The upstream loss rate is shown exactly as stored.
        ViewHolder.getUploadText(holder).setText(result.getUpstreamLossRate());
        // The number is joined with the localized seconds label from resources.
        ViewHolder.getDurationText(holder).setText(duration + context.getResources().getString(R.string.date_seconds));

        return view;
    }

    /**
     * Holds the child views of one inflated row; it is stored as the row view's tag and reached
     * through static accessors.
     */
    private static class ViewHolder {
        private ImageView icon;
        private TextView timeText;
        private TextView ssidText;
        private TextView frameFreezingText;
        private TextView uploadText;
        private TextView durationText;

        static ImageView getIcon(ViewHolder mHolder) {
            return mHolder.icon;
        }

        static TextView getDurationText(ViewHolder mHolder) {
            return mHolder.durationText;
        }

        static TextView getFrameFreezingText(ViewHolder mHolder) {
            return mHolder.frameFreezingText;
        }

        static TextView getSsidText(ViewHolder mHolder) {
            return mHolder.ssidText;
        }

        static TextView getTimeText(ViewHolder mHolder) {
            return mHolder.timeText;
        }

        static TextView getUploadText(ViewHolder mHolder) {
            return mHolder.uploadText;
        }

        static void setDurationText(ViewHolder mHolder, TextView durationText) {
            mHolder.durationText = durationText;
        }

        static void setIcon(ViewHolder mHolder, ImageView icon) {
            mHolder.icon = icon;
        }

        static void setFrameFreezingText(ViewHolder mHolder, TextView frameFreezingText) {
            mHolder.frameFreezingText = frameFreezingText;
        }

        static void setSsidText(ViewHolder mHolder, TextView ssidText) {
            mHolder.ssidText = ssidText;
        }

        static void setTimeText(ViewHolder mHolder, TextView timeText) {
            mHolder.timeText = timeText;
        }

        static void setUploadText(ViewHolder mHolder, TextView uploadText) {
            mHolder.uploadText = uploadText;
        }
    }
}

/*
 * Feeds an Android list with TracertTitleItem rows. Each row shows a formatted test time, SSID,
 * address text and a selection icon. getView inflates the row layout only when no view is offered
 * for recycling, and caches the views in a WifiViewHolder stored as the view's tag. setSelectMode
 * toggles icon visibility and setItems swaps the backing list, and both trigger a redraw.
 * Positions index the list directly and also serve as item ids.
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

import java.util.ArrayList;
import java.util.List;

public class WifiRecordAdapter extends BaseAdapter {

    private Context context;

    /**
     * Held by reference and replaced as given. A null list makes getCount throw
     * NullPointerException.
     */
    private List<TracertTitleItem> items = new ArrayList<>(16);

    /**
     * When false, every row's selection icon is GONE and takes no space, though its image is still
     * set to match the item's selected flag.
     */
    private boolean selectMode = false;

    public WifiRecordAdapter(Context context,List<TracertTitleItem> items){
        this.context = context;
        this.items = items;

    }

    public void setSelectMode(boolean selectMode){
        this.selectMode = selectMode;
        // Rebinds every visible row so their icons pick up the new visibility.
        notifyDataSetChanged();
    }

    public void setItems(List<TracertTitleItem> items){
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
        // The position doubles as the id, so an item's id changes whenever rows are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WifiViewHolder viewHolder;
        // A null convertView means nothing can be recycled, so a row is inflated and its views are
        // looked up once. Otherwise the holder stored as the tag on first inflation is reused.
        if (convertView == null) {
            viewHolder = new WifiViewHolder();
            // Passing the parent with attachToRoot false lets the row root take layout params from
            // the parent without being added to it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tracert_update_list, parent, false);
            viewHolder.setSelectImage(convertView.findViewById(R.id.imgSelect));
            viewHolder.setTimeText(convertView.findViewById(R.id.tv_test_time));
            viewHolder.setSsidText(convertView.findViewById(R.id.tv_ssid_name));
            viewHolder.setAddressText(convertView.findViewById(R.id.tv_lose_rate));
            // The else branch casts this tag back, so every view passed back for recycling must
            // have been inflated here.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (WifiViewHolder) convertView.getTag();
        }

        // Every field is set on every call, because a recycled view still shows the state of the
        // row it last displayed.
        viewHolder.getSelectImage().setVisibility(selectMode ? View.VISIBLE : View.GONE);
        Bitmap bitmap;
        // A new Bitmap is decoded from resources on each call, choosing the selected or unselected
        // drawable by the item's flag.
        if(items.get(position).isSelected()){
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.rember_select);
        }else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.forget_select);
        }
        viewHolder.getSelectImage().setImageBitmap(bitmap);
        // DateUtils formats the title's time with the pattern yyyy.MM.dd HH:mm:ss.
        viewHolder.getTimeText().setText(DateUtils.formatTimestampPattern(items.get(position).getTitle().getTime(),"yyyy.MM.dd HH:mm:ss"));
        viewHolder.getSsidText().setText(items.get(position).getTitle().getSsid());
        viewHolder.getAddressText().setText(items.get(position).getTitle().getAddress());
        return convertView;
    }

    /**
     * Caches the selection icon and three TextViews looked up once per inflated row.
     */
    private static class WifiViewHolder {

        private ImageView selectImage;

        private TextView timeText;

        private TextView ssidText;

        private TextView addressText;

        public ImageView getSelectImage() {
            return selectImage;
        }

        public TextView getAddressText() {
            return addressText;
        }

        public TextView getTimeText() {
            return timeText;
        }

        public TextView getSsidText() {
            return ssidText;
        }

        public void setSelectImage(ImageView selectImage) {
            this.selectImage = selectImage;
        }

        public void setAddressText(TextView addressText) {
            this.addressText = addressText;
        }

        public void setTimeText(TextView timeText) {
            this.timeText = timeText;
        }

        public void setSsidText(TextView ssidText) {
            this.ssidText = ssidText;
        }
    }
}

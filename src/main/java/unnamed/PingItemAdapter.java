/*
 * List adapter that shows each ApRelate name in a swipeable SlideView row and removes entries
 * through ApRelateDao. The list passed in is held by reference, so onDelete removes the entry from
 * the caller's list too.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.commview.SlideView;
import com.huawei.acceptance.modulewifitool.R;

import java.util.List;

public class PingItemAdapter extends BaseAdapter implements SlideView.OnDeleteListener {

    private SlideView slideView;
    private Context context;
    private List<ApRelate> relates;
    private CommandViewHolder viewHolder;
    private ApRelateDao adapter;

    public PingItemAdapter(Context context, List<ApRelate> relates) {
        this.context = context;
        this.relates = relates;
        adapter = new ApRelateDao(this.context);
    }

    @Override
    public void onDelete(int position) {
        // The database row is deleted before the list entry because relates.get(position) must
        // still find the object; the refresh then redraws the shortened list.
        adapter.deleteById(relates.get(position));
        relates.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return relates.size();
    }

    @Override
    public Object getItem(int position) {
        return relates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift after a delete.
        return position;
    }

    @Override
    public View getView(int position, View rootView, ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // 把自定义布局变为view对象
        viewHolder = new CommandViewHolder();
        View holder = layoutInflater.inflate(R.layout.item_conmmand, null);
        viewHolder.setNameView((TextView) holder.findViewById(R.id.conmmand_name));
        viewHolder.getNameView().setText(relates.get(position).getName());
        slideView = new SlideView(context, holder, position, this, 65);
        return slideView;
    }
}

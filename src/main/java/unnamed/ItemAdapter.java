/*
 * Backs a list view with HistoryItem3 rows, each showing the item's title and an icon chosen by
 * isRemembered. Row views are recycled through a ViewHolder kept in the view tag, and
 * setShowCheckBox shows or hides the icon on every row by forcing a rebind through
 * notifyDataSetChanged.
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

public class ItemAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<HistoryItem3> items;
	private boolean showCheckBox = false;

	public ItemAdapter(Context context, List<HistoryItem3> items){
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.items = items;
	}

	public void setShowCheckBox(boolean showCheckBox) {
		this.showCheckBox = showCheckBox;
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
		// Returns 0 for every position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		HistoryItem3 i = items.get(position);
		// A row is inflated only when no recycled view is offered; its child views are looked up
		// once and cached in the tag, so recycled rows skip findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_string, null);
			holder = new ViewHolder();

			ViewHolder.setTitleView(holder, (TextView) convertView.findViewById(R.id.tv_title));

			ViewHolder.setIconView(holder, (ImageView) convertView.findViewById(R.id.iv_icon));

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ViewHolder.getTitleView(holder).setText(i.getTitle());

		// Visibility and bitmap are set on every bind, not only on inflate, because a recycled row
		// may still show another item's state.
		ViewHolder.getIconView(holder).setVisibility( showCheckBox ? View.VISIBLE : View.GONE);

		// Both bitmaps are decoded from resources on each bind; remembered items get
		// rember_select, the rest forget_select.
		ViewHolder.getIconView(holder).setImageBitmap(items.get(position).isRemembered() ? BitmapFactory.decodeResource(context.getResources(), R.mipmap.rember_select) :  BitmapFactory.decodeResource(context.getResources(), R.mipmap.forget_select));

		return convertView;
	}


	/**
	 * Caches a row's title and icon views; getView reaches them only through these static
	 * accessors.
	 */
	private static class ViewHolder {
		private TextView titleView;

		static TextView getTitleView(ViewHolder viewHolder) {
			return viewHolder.titleView;
		}

		static void setTitleView(ViewHolder viewHolder, TextView textView) {
			viewHolder.titleView = textView;
		}

		private ImageView iconView;

		static ImageView getIconView(ViewHolder viewHolder) {
			return viewHolder.iconView;
		}

		static void setIconView(ViewHolder viewHolder, ImageView imageView) {
			viewHolder.iconView = imageView;
		}
	}
}

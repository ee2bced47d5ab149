package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.ScenesBean;
import com.huawei.acceptance.modulewifitool.R;

import java.util.List;

/**
 * Tiles of the Wi-Fi monitor's scenes: the scene name ("+" for the add tile, type 0); in edit mode
 * a delete mark hands the tile to the listener.
 */
public class ScenesAdapter extends BaseAdapter {
    /**
     * Told when the delete mark of a tile is tapped.
     */
    public interface ClickListener {
        void click(View v, int pos);
    }

    private final Context context;

    private final List<ScenesBean> scenes;

    private boolean editMode;

    private final ClickListener listener;

    public ScenesAdapter(Context context, List<ScenesBean> scenes, boolean editMode, ClickListener listener) {
        this.context = context;
        this.scenes = scenes;
        this.editMode = editMode;
        this.listener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public int getCount() {
        return scenes.size();
    }

    @Override
    public Object getItem(int position) {
        return scenes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_monitor_scene, parent, false);
        ScenesBean bean = scenes.get(position);
        ((TextView) view.findViewById(R.id.txt_scene_name)).setText(bean.getType() == 0 ? "+" : bean.getName());
        ImageView delete = view.findViewById(R.id.img_scene_delete);
        delete.setVisibility(editMode ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> listener.click(v, position));
        return view;
    }
}

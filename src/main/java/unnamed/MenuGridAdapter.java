/*
 * Draws each MenuEntity as a grid cell and keeps one edit flag for the whole grid. Turning the
 * flag on or off redraws every cell so that the marks appear or hide. Both the mark's picture and
 * its click action read the entity's isSelect, so a selected tool shows the delete mark and is
 * handed out for removal, and an unselected one shows the add mark.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.toolbox.entity.MenuEntity;

import java.util.List;

/**
 * One tool category's grid. In edit mode each tool shows an add or remove mark; tapping the mark
 * hands the tool to the listener (onMenuSelected to add it to the chosen tools, onMenuChanged to
 * take it out).
 */
public class MenuGridAdapter extends BaseAdapter {
    private final Context context;

    private final List<MenuEntity> menuEntities;

    private boolean editMode;

    private final MenuListener listener;

    public MenuGridAdapter(Context context, List<MenuEntity> menuEntities, boolean editMode, MenuListener listener) {
        this.context = context;
        this.menuEntities = menuEntities;
        this.editMode = editMode;
        this.listener = listener;
    }

    /**
     * Redraws all cells because the flag is read only in getView.
     */
    public void enterEditMode() {
        editMode = true;
        notifyDataSetChanged();
    }

    public void exitEditMode() {
        editMode = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return menuEntities.size();
    }

    @Override
    public MenuEntity getItem(int position) {
        return menuEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell may be passed in, so every property below is set again on each call,
        // including the mark's visibility and listener.
        View view = convertView != null ? convertView
            : LayoutInflater.from(context).inflate(R.layout.view_item, parent, false);
        MenuEntity menuEntity = menuEntities.get(position);
        ImageView mark = view.findViewById(R.id.delete_img);
        mark.setVisibility(editMode ? View.VISIBLE : View.GONE);
        mark.setImageResource(menuEntity.isSelect() ? R.mipmap.delete_btn : R.mipmap.icon_add);
        // The click reads isSelect again when the mark is tapped, so a change made after the cell
        // was drawn still picks the right callback.
        mark.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            if (menuEntity.isSelect()) {
                listener.onMenuChanged(menuEntity);
            } else {
                listener.onMenuSelected(menuEntity);
            }
        });
        // The icon is looked up by the entity's name among the mipmap resources; a name that is
        // not found gives 0.
        int iconId = context.getResources().getIdentifier(menuEntity.getIco(), "mipmap", context.getPackageName());
        ((ImageView) view.findViewById(R.id.icon_img)).setImageResource(iconId);
        // The update badge shows only for tools marked new, and is hidden again on reused cells.
        view.findViewById(R.id.icon_update).setVisibility(menuEntity.isNew() ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.name_tv)).setText(menuEntity.getTitle(context));
        return view;
    }
}

/*
 * Backs an adapter view of menu entries in the view-holder style, showing each entry's icon,
 * title, a "new" marker and, in edit mode, a delete button. Reordering arrives through
 * onRangeChanged, which moves one entry in the list passed to the constructor, saves the whole
 * list under "UsersTemp" and refreshes. enterEditMode and exitEditMode only flip editMode and
 * refresh, so every visible row is rebound with the new flag. A tap on a delete button hands the
 * entry at that position to the MenuListener, if one was given.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.toolbox.entity.MenuEntity;
import com.huawei.libcommon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单适配器，以viewHolder的模式编写。
 */
public class MenuAdapter extends BaseAdapter implements RangeChangeListener {

    private List<MenuEntity> menuEntities = new ArrayList<>(16);

    private Context context = null;

    /**
     * 菜单栏状态标识，初始状态未进入菜单编辑状态
     */
    private boolean editMode = false;



    /**
     * 点击删除的监听
     */
    private MenuListener clickListener;

    /**
     * 构造方法
     */
    public MenuAdapter(Context context, List<MenuEntity> menuEntities, MenuListener clickListener) {
        this.context = context;
        this.menuEntities = menuEntities;
        this.clickListener = clickListener;
    }

    /**
     * 当位置更新时调用，更改列表顺序
     *
     * @param start 移动前位置
     * @param end 移动后位置
     */
    @Override
    public void onRangeChanged(final int start, final int end) {
        // Only end is checked, and against the size before removal. Example: [A,B,C,D] with start
        // 0 and end 2 removes A to give [B,C,D], then inserts it at 2 to give [B,C,A,D]. So the
        // moved entry always ends at index end.
        if (end < menuEntities.size()){
            MenuEntity menuEntity = menuEntities.remove(start);
            menuEntities.add(end, menuEntity);
            // The list is saved on every single move, before the views are refreshed.
            ToolMenuFactory.saveMenus(menuEntities, "UsersTemp", context);
            notifyDataSetChanged();
        }
    }

    /**
     * 退出菜单编辑状态
     */
    public void exitEditMode() {
        this.editMode = false;
        notifyDataSetChanged();
    }

    @Override
    public MenuEntity getItem(final int position) {
        return menuEntities.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * 进入菜单编辑状态
     */
    public void enterEditMode() {
        this.editMode = true;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return menuEntities.size();
    }

    @Override
    public View getView(final int i, final View convertView, final ViewGroup viewGroup) {
        // The entity is read before any view work, so a bad position throws before anything is
        // inflated.
        final MenuEntity menuEntity = menuEntities.get(i);
        View view = convertView;
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.view_item, null);
            viewHolder.setDeleteImg(view.findViewById(R.id.delete_img));
            viewHolder.setIconImg(view.findViewById(R.id.icon_img));
            viewHolder.setNameText(view.findViewById(R.id.name_tv));
            viewHolder.setContainer(view.findViewById(R.id.item_container));
            viewHolder.setUpdateIcon(view.findViewById(R.id.icon_update));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A new listener is set on each bind. It reads menuEntities.get(i) when tapped, so it
        // reports whatever entry sits at that position at tap time.
        viewHolder.getDeleteImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (clickListener != null) {
                    clickListener.onMenuChanged(menuEntities.get(i));
                }
            }
        });
        // Visibility is set in both branches because a recycled row may still show the delete
        // button from an earlier bind.
        if (editMode) {
            viewHolder.getDeleteImg().setVisibility(View.VISIBLE);
            viewHolder.getUpdateIcon().setVisibility(View.GONE);
        } else {
            viewHolder.getDeleteImg().setVisibility(View.GONE);
        }
        // The icon is looked up by name among this package's mipmap resources; getIdentifier
        // returns 0 when no resource has that name.
        int iconId = context.getResources().getIdentifier(menuEntity.getIco(), "mipmap", context.getPackageName());

        viewHolder.getIconImg().setImageResource(iconId);
        // The marker is first reset to GONE and then shown only for new entries. This runs after
        // the edit-mode branch, so in both modes the marker depends only on isNew.
        viewHolder.getUpdateIcon().setVisibility(View.GONE);
        if (menuEntity.isNew()) {
            viewHolder.getUpdateIcon().setVisibility(View.VISIBLE);
        }
        viewHolder.getNameText().setText(menuEntity.getTitle(context));
        // The background is reset on each bind so a recycled container always starts white.
        viewHolder.getContainer().setBackgroundColor(Color.WHITE);
        return view;
    }

    /**
     * Caches the five child views of one item; the setters run once at inflation and the getters
     * on every bind.
     */
    private static class ViewHolder {
        private View container;
        private ImageView deleteImg;
        private ImageView iconImg;
        private TextView nameText;
        private ImageView updateIcon;

        public View getContainer() {
            return container;
        }

        public ImageView getDeleteImg() {
            return deleteImg;
        }

        public ImageView getIconImg() {
            return iconImg;
        }

        public TextView getNameText() {
            return nameText;
        }

        public ImageView getUpdateIcon() {
            return updateIcon;
        }

        public void setContainer(View container) {
            this.container = container;
        }

        public void setDeleteImg(ImageView deleteImg) {
            this.deleteImg = deleteImg;
        }

        public void setIconImg(ImageView iconImg) {
            this.iconImg = iconImg;
        }

        public void setNameText(TextView nameText) {
            this.nameText = nameText;
        }

        public void setUpdateIcon(ImageView updateIcon) {
            this.updateIcon = updateIcon;
        }
    }
}

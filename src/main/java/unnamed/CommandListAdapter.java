/*
 * Binds a list of CustomCommand records to list rows and passes taps on them to a caller-supplied
 * ClickListener. getView inflates a row or reuses one, and caches the row's title TextView and add
 * ImageView in a ViewHolder stored as the row's tag. It then uses the command's type to choose
 * whether the row shows the add icon, the stored title or a localized title from
 * translateCommandTitle. The list given to the constructor is read directly by getCount, getItem
 * and getView.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.CustomCommand;
import com.huawei.acceptance.modulewifitool.R;

import java.util.List;

/**
 * Custom command list adapter
 */
public class CommandListAdapter extends BaseAdapter {
    /**
     * The caller's own list, not a copy, so positions index straight into whatever it holds at the
     * time of each call.
     */
    private List<CustomCommand> commands;
    private LayoutInflater inflater;
    /**
     * Receives every title tap, title long-press and add-icon tap produced by getView.
     */
    private ClickListener listener;
    /**
     * Kept only for the string lookups in translateCommandTitle.
     */
    private Context context;

    public CommandListAdapter(Context context, List<CustomCommand> commands, ClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.commands = commands;
        this.listener = listener;
        this.context = context;
    }

    /**
     * Command word click event
     */
    public interface ClickListener {
        /**
         * Monitor click events
         *
         * @param view Click component
         * @param command Clicked command
         */
        void click(View view, CustomCommand command);

        /**
         * Monitor long-click events
         *
         * @param view Click component
         * @param command Clicked command
         */
        void longClick(View view, CustomCommand command);
    }

    @Override
    public int getCount() {
        return commands.size();
    }

    @Override
    public Object getItem(int i) {
        return commands.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Returns the row for position, reusing convertView when the list offers one so findViewById
     * runs only for newly inflated rows.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Read once so every listener below refers to the command at this position.
        CustomCommand command = commands.get(position);
        if (convertView == null) {
            // With a null root the layout is inflated unattached, and the list attaches the
            // returned view itself.
            convertView = inflater.inflate(R.layout.item_log, null);
            viewHolder = new ViewHolder();
            viewHolder.setTitleView(convertView.findViewById(R.id.tv_title));
            viewHolder.setAddIcon(convertView.findViewById(R.id.iv_add));
            // Storing the holder as the tag lets a recycled convertView return it in the else
            // branch.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Type 1 rows show only the add icon, and every other type shows only the title. Both
        // visibilities are set each time because a recycled row may still show the previous
        // command's state.
        if (command.getType() == 1) {
            viewHolder.getTitleView().setVisibility(View.GONE);
            viewHolder.getAddIcon().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getTitleView().setVisibility(View.VISIBLE);
            viewHolder.getAddIcon().setVisibility(View.GONE);
            // Types 0 and 2 show the stored title unchanged; any other type except 1, for example
            // 5, goes through translateCommandTitle.
            if (command.getType() == 0 || command.getType() == 2) {
                viewHolder.getTitleView().setText(command.getTitle());
            } else {
                viewHolder.getTitleView().setText(translateCommandTitle(command.getTitle()));
            }
        }
        // Listeners are set on every call, not only at inflation, because a recycled row must
        // report the command now at this position, not the one it was built for.
        viewHolder.getTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click(v, command);
            }
        });
        viewHolder.getTitleView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.longClick(v, command);
                // Returning true consumes the long-press, so the title's click listener does not
                // also fire for the same touch.
                return true;
            }
        });
        // The add icon reports through click too; the listener gets the icon view here instead of
        // the title view.
        viewHolder.getAddIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click(v, command);
            }
        });
        return convertView;
    }

    /**
     * Maps ten fixed stored titles to localized strings. A String switch compares with equals, so
     * matching is exact and case-sensitive: "Reboot" falls through to the default.
     */
    private String translateCommandTitle(String title) {
        String result;
        switch (title) {
            case "\u5065\u5eb7\u68c0\u67e5":
                result = ResourceUtils.getString(R.string.custom_command_health_examination, context);
                break;
            case "AP\u4e0a\u7ebf":
                result = ResourceUtils.getString(R.string.custom_command_ap_online, context);
                break;
            case "\u80d6AP\u6a21\u5f0f":
                result = ResourceUtils.getString(R.string.custom_command_fat_ap_mode, context);
                break;
            case "\u7626AP\u6a21\u5f0f":
                result = ResourceUtils.getString(R.string.custom_command_fit_ap_mode, context);
                break;
            case "reboot":
                result = ResourceUtils.getString(R.string.wlan_button_restart, context);
                break;
            case "reset":
                result = ResourceUtils.getString(R.string.leaderap_device_manage_default, context);
                break;
            case "\u4e91AP\u6a21\u5f0f":
                result = ResourceUtils.getString(R.string.custom_command_cloud_ap_mode, context);
                break;
            case "\u4e91AP":
                result = ResourceUtils.getString(R.string.custom_command_cloud_ap, context);
                break;
            case "AP\u95ea\u706f":
                result = ResourceUtils.getString(R.string.custom_command_ap_light, context);
                break;
            case "\u6ce8\u518c\u4e2d\u5fc3":
                result = ResourceUtils.getString(R.string.custom_command_register_center, context);
                break;
            // Any unlisted title shows this generic string in place of the title itself.
            default:
                result = ResourceUtils.getString(R.string.acceptance_other_contact, context);
                break;
        }
        return result;
    }

    /**
     * Caches the two child views of one row and lives as that row's tag.
     */
    private static class ViewHolder {
        private TextView titleView;

        private ImageView addIcon;

        public ImageView getAddIcon() {
            return addIcon;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public void setAddIcon(ImageView addIcon) {
            this.addIcon = addIcon;
        }

        public void setTitleView(TextView titleView) {
            this.titleView = titleView;
        }
    }
}

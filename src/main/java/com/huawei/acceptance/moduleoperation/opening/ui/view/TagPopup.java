/*
 * Wraps a multiple-choice ListView in a full-width PopupWindow. The rows come from the given tags,
 * in the same order, so a row's position maps straight back to its tag's id. Ticks are reset from
 * AppConfig's saved id list when the popup is built and again at each show(). selected() turns the
 * ticked rows into tag ids, which are used both to compare against the saved list and to hand to
 * the DeviceMaintenanceView.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.acceptance.libcommon.config.AppConfig;
import com.huawei.acceptance.moduleoperation.opening.bean.DeviceGroupTag;
import com.huawei.acceptance.moduleoperation.opening.service.DeviceMaintenanceView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of a device group's labels to tick for a device. It opens with the labels
 * chosen last (AppConfig's tag list) ticked; confirm() hands the ticked ones to the form.
 */
public class TagPopup {
    private final List<DeviceGroupTag> tags;

    private final DeviceMaintenanceView view;

    private final ListView listView;

    private final PopupWindow popupWindow;

    public TagPopup(Context context, List<DeviceGroupTag> tags, DeviceMaintenanceView view) {
        this.tags = tags;
        this.view = view;
        // Names are added in the tags' order, so row i is tags.get(i); selected() and markSaved()
        // rely on this.
        List<String> names = new ArrayList<>();
        for (DeviceGroupTag tag : tags) {
            names.add(tag.getName());
        }
        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, names));
        listView.setBackgroundColor(0xFFFFFFFF);
        popupWindow = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        markSaved();
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void show(View anchor) {
        // Re-ticks from the saved list before showing, so ticks left by an earlier opening that
        // was never confirmed are dropped.
        markSaved();
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Whether the ticked labels are the ones chosen last.
     */
    public boolean isSelectionUnchanged() {
        // List equality counts order: ids come out in row order, so a saved list holding the same
        // ids in another order, or ids of no shown tag, reads as changed.
        return selected().equals(AppConfig.getInstance().getTagList());
    }

    /**
     * Hands the ticked labels to the form and closes the list.
     */
    public void confirm() {
        view.onTagsSelected(selected());
        popupWindow.dismiss();
    }

    private List<String> selected() {
        List<String> ids = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < tags.size(); i++) {
            if (checked.get(i)) {
                ids.add(tags.get(i).getId());
            }
        }
        return ids;
    }

    private void markSaved() {
        List<String> saved = AppConfig.getInstance().getTagList();
        for (int i = 0; i < tags.size(); i++) {
            // The match is on the tag's id, not its name, and non-matching rows are unticked
            // explicitly so earlier ticks do not survive.
            listView.setItemChecked(i, saved.contains(tags.get(i).getId()));
        }
    }
}

/*
 * Gives fragments a select-all helper that toggles a checkbox and then copies its new checked
 * state to every item in a selection list.
 */
package com.huawei.acceptance.common;

import android.support.v4.app.Fragment;
import android.widget.CheckBox;

import com.huawei.acceptance.module.uploadpdf.WholeHistorySelected;

import java.util.List;

public class BaseFragment extends Fragment {
    public void selectAll(CheckBox checkBox, List<WholeHistorySelected> fileList) {
        // The box is toggled before it is read, so an unchecked box becomes checked and all items
        // get selected; an empty list changes only the box.
        checkBox.setChecked(!checkBox.isChecked());
        int size = fileList.size();
        if (checkBox.isChecked()) {
            for (int i = 0; i < size; i++) {
                fileList.get(i).setSelected(true);
            }
            return;
        }
        for (int i = 0; i < size; i++) {
            fileList.get(i).setSelected(false);
        }
    }
}

/*
 * Gives fragments a select-all toggle that flips the check box and copies its new state onto every
 * entry in the history list.
 */
package com.huawei.acceptance.modulewifitool.common;

import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.huawei.acceptance.module.uploadpdf.WholeHistorySelected;

import java.util.List;

/**
 * The androidx Fragment with the select-all of the history lists.
 */
public class BaseFragment extends Fragment {
    public void selectAll(CheckBox checkBox, List<WholeHistorySelected> fileList) {
        // The box is flipped before the loop so each entry gets the new state; an empty list only
        // toggles the box.
        checkBox.setChecked(!checkBox.isChecked());
        for (WholeHistorySelected file : fileList) {
            file.setSelected(checkBox.isChecked());
        }
    }
}

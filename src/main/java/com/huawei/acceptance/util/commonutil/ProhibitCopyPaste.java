/*
 * Turns off long press and text selection on a field and installs an action-mode callback that
 * refuses to start, so no copy, cut or paste menu appears.
 */
package com.huawei.acceptance.util.commonutil;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

/**
 * Keeps a field's text from being selected for copy, cut or paste (password and number fields of
 * the older screens).
 */
public final class ProhibitCopyPaste {
    private ProhibitCopyPaste() {
    }

    public static void setCustomSelectionActionModeCallback(EditText editText) {
        editText.setLongClickable(false);
        editText.setTextIsSelectable(false);
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false here aborts the action mode before its menu is shown.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Had a mode started, no item would be handled.
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }
}

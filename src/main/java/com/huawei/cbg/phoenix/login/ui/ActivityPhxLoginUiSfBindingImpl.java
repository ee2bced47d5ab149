package com.huawei.cbg.phoenix.login.ui;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding of activity_phx_login_ui_sf, which binds no variables; made by hand as the data
 * binding compiler would make it.
 */
public class ActivityPhxLoginUiSfBindingImpl extends ActivityPhxLoginUiSfBinding {
    public ActivityPhxLoginUiSfBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
        root.setTag(null);
    }

    @Override
    protected void executeBindings() {
        // no variables to bind
    }

    @Override
    public void invalidateAll() {
        // no variables to bind
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

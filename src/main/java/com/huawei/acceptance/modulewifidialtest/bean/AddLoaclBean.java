package com.huawei.acceptance.modulewifidialtest.bean;

import com.huawei.acceptance.datacommon.database.bean.DialTestAddressTitle;

import java.util.Objects;

/**
 * One location of the location list: its name, whether it is the selected one, whether it is
 * ticked for deletion, how many rounds were measured there, and its stored row. Two beans are
 * equal when their names are.
 */
public class AddLoaclBean {
    private final String name;

    private boolean selected;

    private boolean deleteChecked;

    private int count;

    private DialTestAddressTitle addressId;

    public AddLoaclBean(String name) {
        this.name = name;
    }

    public AddLoaclBean(String name, boolean selected, DialTestAddressTitle addressId) {
        this.name = name;
        this.selected = selected;
        this.addressId = addressId;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDeleteChecked() {
        return deleteChecked;
    }

    public void setDeleteChecked(boolean deleteChecked) {
        this.deleteChecked = deleteChecked;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public DialTestAddressTitle getAddressId() {
        return addressId;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AddLoaclBean && Objects.equals(name, ((AddLoaclBean) other).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }
}

/*
 * A serializable, cloneable record of one sort condition: attribute, full and short names, id,
 * checked flag, and a descending flag held as a String. Its setters are private, so only code
 * inside the class can change the fields, and outside code reads them through the getters.
 */
package com.huawei.acceptance.libcommon.controllerbean.device;

import java.io.Serializable;

public class OrderItem implements Serializable, Cloneable {
    
    private static final long serialVersionUID = 1L;
    
    private String attr;
    
    private boolean checked;
    
    private String conditionName;
    
    private String id;
    
    private String isDesc;
    
    private String shortconditionName;
    
    private void setAttr(String attr) {
        this.attr = attr;
    }

    private void setChecked(boolean checked) {
        this.checked = checked;
    }

    private void setConditionName(String conditionName) {
        this.conditionName = conditionName;
    }

    private void setId(String id) {
        this.id = id;
    }

    private void setIsDesc(String isDesc) {
        this.isDesc = isDesc;
    }

    private void setShortconditionName(String shortconditionName) {
        this.shortconditionName = shortconditionName;
    }
    
    /**
     * 功能描述: <br>
     * 返回一个克隆的OrderItem对象， 所有字段都是原值拷贝
     * 
     * @see OrderItem
     * @throws CloneNotSupportedException
     */
    @Override
    public final Object clone()
        throws CloneNotSupportedException
    {
        // Object.clone copies the fields shallowly, and since they are immutable Strings and a
        // boolean, the copy shares no mutable state with the original; being final, this copy
        // cannot be changed by a subclass.
        OrderItem obj = (OrderItem) super.clone();
        obj.setAttr(this.attr);
        obj.setChecked(this.checked);
        obj.setConditionName(this.conditionName);
        obj.setId(this.id);
        obj.setIsDesc(this.isDesc);
        obj.setShortconditionName(this.shortconditionName);
        return obj;
    }
    
    public String getAttr() {
        return attr;
    }
    
    public String getConditionName() {
        return conditionName;
    }
    
    public String getId() {
        return id;
    }
    
    public String getIsDesc() {
        return isDesc;
    }
    
    public String getShortconditionName() {
        return shortconditionName;
    }
    
    public boolean isChecked() {
        return checked;
    }
}

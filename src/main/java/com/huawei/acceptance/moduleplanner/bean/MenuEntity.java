/*
 * Models a node in a menu tree: each entry has an id, an icon string, a selection flag, a "new"
 * flag and an optional list of child entries of the same type, so entries nest recursively.
 */
package com.huawei.acceptance.moduleplanner.bean;

import java.io.Serializable;
import java.util.List;

public class MenuEntity implements Serializable {
    private String id;
    private String ico;
    /**
     * Neither constructor creates this list, so it stays null until setChilds is called, and code
     * walking the tree must check for null before iterating.
     */
    private List<MenuEntity> childs;
    private boolean select;

    public boolean isNew() {
        return isNewEntity;
    }

    public void setNew(boolean aNew) {
        isNewEntity = aNew;
    }

    private boolean isNewEntity;

    public MenuEntity(){
        id = "";
        select = false;
        isNewEntity = false;
    }

    public MenuEntity(String id, boolean select){
        this.id = id;
        this.select = select;
        isNewEntity = false;
    }

    public List<MenuEntity> getChilds() {
        return childs;
    }

    public String getIco() {
        return ico;
    }

    public String getId() {
        return id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setChilds(List<MenuEntity> childs) {
        this.childs = childs;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

}

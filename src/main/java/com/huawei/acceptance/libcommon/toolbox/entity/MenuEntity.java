/*
 * A serializable menu node holding an id, a title, an icon string, a selection flag, a "new" flag
 * and an optional list of child nodes of the same type, so menus can nest to any depth. The
 * constructors set different subsets of these fields, and the rest of the class is plain
 * accessors.
 */
package com.huawei.acceptance.libcommon.toolbox.entity;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

public class MenuEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Starts as "" rather than null, so the no-argument and (title, ico) constructors leave it
     * empty.
     */
    private String id = "";

    private String title;

    private String ico;

    /**
     * Null until setChilds is called, and getChilds returns it unchanged, so callers must handle
     * null.
     */
    private List<MenuEntity> childs;

    private boolean select = false;
    private boolean isNewEntity = false;

    public MenuEntity() {

    }

    public MenuEntity(String id, boolean isSelect) {
        this.id = id;
        this.select = isSelect;
    }

    public MenuEntity(String id, String title, String ico) {
        this.id = id;
        this.title = title;
        this.ico = ico;
    }

    public MenuEntity(String id, String title, String ico, boolean isNew) {
        this.id = id;
        this.title = title;
        this.ico = ico;
        this.isNewEntity = isNew;
    }

    public MenuEntity(String title, String ico) {
        this.title = title;
        this.ico = ico;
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

    /**
     * The context argument is unused; the stored title is returned as is.
     */
    public String getTitle(Context context) {
        return this.title;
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

    public void setSelect(boolean isSelect) {
        this.select = isSelect;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isNew() {
        return isNewEntity;
    }

    public void setNew(boolean isNew) {
        this.isNewEntity = isNew;
    }
}

/*
 * Serializable node of the tree given as input to tree parsing. Each node carries a bounding box,
 * optional content and its level, and links to child nodes of the same type, so a whole tree is
 * reached from its root.
 */
package com.huawei.netlive.renderlight.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 树解析入参节点
 *
 */
public class MNodeEntity implements Serializable {
    private static final long serialVersionUID = 6793855599915261843L;

    /**
     * 包围盒
     */
    private BoxVBean boundingVolume;

    /**
     * 子节点
     */
    private List<MNodeEntity> children = new ArrayList<MNodeEntity>();

    /**
     * 资源内容
     */
    private ContentBean content;

    /**
     * 树节点层级
     */
    private int nodeLeve;

    public BoxVBean getBoundingVolume() {
        return boundingVolume;
    }

    /**
     * Returns the live list, so adding to it changes this node's children; it starts as an empty
     * list rather than null.
     */
    public List<MNodeEntity> getChildren() {
        return children;
    }

    public ContentBean getContent() {
        return content;
    }

    /**
     * The level is 0 until setNodeLeve is called.
     */
    public int getNodeLeve() {
        return nodeLeve;
    }

    public void setBoundingVolume(BoxVBean boundingBox) {
        this.boundingVolume = boundingBox;
    }

    /**
     * Stores the given list itself, not a copy; passing null makes getChildren return null.
     */
    public void setChildren(List<MNodeEntity> child) {
        this.children = child;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setNodeLeve(int nodeLeve) {
        this.nodeLeve = nodeLeve;
    }

}

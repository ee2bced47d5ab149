/*
 * Maps one hop of a stored trace route to the TracertDetail table, linked to its TracertTitle
 * through the title_id foreign column. ORMLite accesses the fields directly. Every column except
 * id and node is NOT NULL.
 */
package com.huawei.acceptance.datacommon.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "TracertDetail")
public class TracertDetail {
    @DatabaseField(canBeNull = true, columnName = "id", generatedId = true)
    private int id;
    /**
     * Stored as the title's id, so the title should already be created and hold its generated id
     * when this row is saved. A queried detail gets a title object with only its id filled.
     */
    @DatabaseField(canBeNull = false, columnName = "title_id", foreign = true)
    private TracertTitle title;
    /**
     * Position of the hop within its trace. This class applies no ordering when rows are read.
     */
    @DatabaseField(canBeNull = false, columnName = "order")
    private int order;
    @DatabaseField(canBeNull = false, columnName = "ip")
    private String ip;
    @DatabaseField(canBeNull = false, columnName = "first")
    private String first;
    @DatabaseField(canBeNull = false, columnName = "second")
    private String second;
    @DatabaseField(canBeNull = false, columnName = "third")
    private String third;
    @DatabaseField(canBeNull = true, columnName = "node")
    private String node;

    public String getFirst() {
        return first;
    }

    public int getId() {
        return id;
    }

    public String getIp() {
        return ip;
    }

    public String getNode() {
        return node;
    }

    public int getOrder() {
        return order;
    }

    public String getSecond() {
        return second;
    }

    public String getThird() {
        return third;
    }

    public TracertTitle getTitle() {
        return title;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public void setTitle(TracertTitle title) {
        this.title = title;
    }
}

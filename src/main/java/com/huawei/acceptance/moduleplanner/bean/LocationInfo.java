/*
 * Holds one recorded position as a serializable bean: float x and y coordinates, plus string ids
 * linking it to a path and a node, a location type and a sequence number.
 */
package com.huawei.acceptance.moduleplanner.bean;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class LocationInfo implements Serializable{
	private static final long serialVersionUID = 10;
	/**
	 * Gson reads and writes this field under the JSON key "x" instead of the field name, and
	 * yFloat below uses "y" the same way.
	 */
	@SerializedName(value = "x")
   	private float xFloat;
	@SerializedName(value = "y")
	private float yFloat;
	private int locationType;
	/**
	 * createTime and id start as empty strings, while pathName, pathId and nodeId start null, so a
	 * check for "unset" has to differ between the two groups.
	 */
	private String createTime = "";
	private String id = "";
	private String pathName = null;
	private String pathId = null;
	private String nodeId = null;
    private int seq;

	public String getCreateTime() {
		return createTime;
	}

	public String getId() {
		return id;
	}

	public int getLocationType() {
		return locationType;
	}

	public String getNodeId() {
		return nodeId;
	}

	public String getPathId() {
		return pathId;
	}

	public String getPathName() {
		return pathName;
	}

	public int getSeq() {
		return seq;
	}

	public float getxFloat() {
		return xFloat;
	}

	public float getyFloat() {
		return yFloat;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLocationType(int locationType) {
		this.locationType = locationType;
	}

	public void setNodeId(String nodeId) {
		this.nodeId = nodeId;
	}

	public void setPathId(String pathId) {
		this.pathId = pathId;
	}

	public void setPathName(String pathName) {
		this.pathName = pathName;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public void setxFloat(float xFloat) {
		this.xFloat = xFloat;
	}

	public void setyFloat(float yFloat) {
		this.yFloat = yFloat;
	}
}

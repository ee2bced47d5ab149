/*
 * Holds a subtree response: an error code, an error message and a status code read from snake_case
 * JSON keys, plus a list of SubtreeListBean nodes. Each node has an id, a name, a position type, a
 * tree level and two booleans. Gson maps by field, so the Sub suffix on the node accessors does
 * not change which JSON keys are read.
 */
package com.huawei.acceptance.moduleinsight.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubtreeBean {
   @SerializedName("error_code")
    private int errorCode;
    @SerializedName("error_msg")
    private String errorMsg;
    @SerializedName("status_code")
    private int statusCode;
    /**
     * Null until set; it needs no annotation because the field name already matches the JSON key.
     */
    private List<SubtreeListBean> data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public List<SubtreeListBean> getData() {
        return data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setData(List<SubtreeListBean> data) {
        this.data = data;
    }


    public static class SubtreeListBean {
       /**
        * Names the same key as the field, so it matches Gson's default mapping.
        */
       @SerializedName("id")
       private String id;
       private String name;
       @SerializedName("position_type")
       private String positionType;
       @SerializedName("tree_level")
       private int treeLevel;

       @SerializedName("is_parent")
       private boolean isParent;
       private boolean isCheck;

        public String getIdSub() {
            return id;
        }

        public boolean isIsParentSub() {
            return isParent;
        }

        public void setIsParentSub(boolean isParent) {
            this.isParent = isParent;
        }

        public void setIdSub(String id) {
            this.id = id;
        }

        public String getNameSub() {
            return name;
        }

        public void setNameSub(String name) {
            this.name = name;
        }

        public String getPositionTypeSub() {
            return positionType;
        }

        public void setPositionTypeSub(String positionType) {
            this.positionType = positionType;
        }

        public int getTreeLevelSub() {
            return treeLevel;
        }

        public void setTreeLevelSub(int treeLevel) {
            this.treeLevel = treeLevel;
        }

        public boolean isChecked() {
            return isCheck;
        }

        public void setCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }
    }

}

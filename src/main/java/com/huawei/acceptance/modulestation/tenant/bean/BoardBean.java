/*
 * Holds one board's identity, position and status as Serializable string fields, with getters,
 * setters and a toString. The fields have no access modifier, so other classes in this package can
 * read or assign them directly without going through the setters.
 */
package com.huawei.acceptance.modulestation.tenant.bean;

import java.io.Serializable;

/**
 * 单板信息
 */
public class BoardBean implements Serializable{
    /**
     * Every field is a String, including the frame and slot numbers, so no numeric parsing or
     * range check happens here.
     */
    String frameNo;//框号
    String boardEsn;//单板ESN
    String boardName;//单板型号
    String deviceId;//单板所属设备
    String slotNo;//槽位号
    String boardStatus;//单板状态
    String boardRole;//作用

    public String getBoardEsn() {
        return boardEsn;
    }

    public String getBoardName() {
        return boardName;
    }

    public String getBoardRole() {
        return boardRole;
    }

    public String getBoardStatus() {
        return boardStatus;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getFrameNo() {
        return frameNo;
    }

    public String getSlotNo() {
        return slotNo;
    }

    public void setBoardEsn(String boardEsn) {
        this.boardEsn = boardEsn;
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public void setBoardRole(String boardRole) {
        this.boardRole = boardRole;
    }

    public void setBoardStatus(String boardStatus) {
        this.boardStatus = boardStatus;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFrameNo(String frameNo) {
        this.frameNo = frameNo;
    }

    public void setSlotNo(String slotNo) {
        this.slotNo = slotNo;
    }

    /**
     * Renders every field in single quotes, in declaration order; an unset field prints as 'null',
     * as in BoardBean{frameNo='null', ...}.
     */
    @Override public String toString() {
        return "BoardBean{"
                + "frameNo='" + frameNo + '\''
                + ", boardEsn='" + boardEsn + '\''
                + ", boardName='" + boardName + '\''
                + ", deviceId='" + deviceId + '\''
                + ", slotNo='" + slotNo + '\''
                + ", boardStatus='" + boardStatus + '\''
                + ", boardRole='" + boardRole + '\''
                + '}';
    }
}

/*
 * The edit operations on marks, covering single marks, marks by id, a user's marks or every mark.
 */
package com.huawei.netlive.renderlight.domain.mark.entity.armark;

public class MarkEvent {
    public static enum MarkEventType {
        ADD,
        UNDO,
        RESTORE,
        UNDO_BY_ID,
        REMOVE_BY_ID,
        RESTORE_BY_ID,
        UNDO_BY_USERID,
        RESTORE_BY_USERID,
        CLEAR_BY_USERID,
        CLEAR,
        CLEAR_RESTORE;
    }
}

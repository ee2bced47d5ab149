/*
 * Holds one comparison result: a fixed item name, a message text and a level derived from a score.
 * Callers can set the message and level separately. The two Context-based shortcuts load a
 * localized string and force the lowest grade.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import android.content.Context;

import com.huawei.acceptance.modulewifitool.R;

/**
 * 验证结果
 */
public class CompareResult {
    /**
     * 验证项目
     */
    private String name;
    /**
     * 验证消息
     */
    private String message;
    /**
     * 评分级别
     */
    private int level;

    public CompareResult(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public int getLevel() {
        return level;
    }

    /**
     * 填充结果
     *
     * @param message 结果字符串，可以为Int型
     * @param <T>     结果类型
     */
    public <T> void setMessage(T message) {
        // String.valueOf accepts a value of any type, so a null argument becomes the text "null".
        this.message = String.valueOf(message);
    }

    /**
     * 通过评分填充检测结果
     *
     * @param scale 结果评分
     */
    public void setLevelFromScore(int scale) {
        // Maps score to level: 85 and up gives 0, 70 to 84 gives 1, and anything lower, negatives
        // included, gives 2; e.g. 72 gives 1.
        if (scale >= 85) {
            level = 0;
        } else if (scale >= 70) {
            level = 1;
        } else {
            level = 2;
        }
    }

    public void setTestFailed(Context context) {
        setMessage(ResourceUtil.getString(R.string.wifimonitor_compare_test_failed, context));
        setLevelFromScore(0);
    }

    public void setNoData(Context context) {
        setMessage(ResourceUtil.getString(R.string.wifimonitor_compare_no_data, context));
        setLevelFromScore(0);
    }
}

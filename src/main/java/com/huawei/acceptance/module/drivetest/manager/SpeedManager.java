/*
 * Turns a list of per-33 ms byte counts into a rate by averaging a middle band of positions,
 * dropping roughly the first 35% and the last 5%. Callers sort the list first, so these are the
 * smallest and largest samples.
 */
package com.huawei.acceptance.module.drivetest.manager;

import unnamed.MathUtils;

import java.util.List;

/**
 * 以获取大组的方式计算上传或下载速率
 *
 */
public final class SpeedManager {

    private SpeedManager() {
    }

    /**
     * 将流量数据进行分组，获取大组
     *
     * @param tempList 需要计算的流量数据
     * @return 返回均速
     */
    public static double getGroupSpeed(List<Long> tempList) {
        int size = tempList.size();
        long eachGroup = 0;
        // For 100 slots, start is 35 and end is 95. Their sum reaches the size, so both shift down
        // to 34 and 94, and 60 slots covering 1980 ms are summed.
        int startIndex = MathUtils.ceilToInt(size * 0.35);
        int endIndex = size - MathUtils.truncateToInt(size * 0.05);
        if ((startIndex + endIndex) >= size) {
            startIndex = startIndex - 1;
            endIndex = endIndex - 1;
        }
        for (int i = startIndex; i < endIndex; i++) {
            eachGroup = eachGroup + tempList.get(i);
        }
        // Bytes are scaled through 1024, 1000, 1024 and 8, then divided by the slot time in ms,
        // giving megabits per second rounded to 2 places.
        return MathUtils.divideWithScale(MathUtils
                        .longToDouble(eachGroup / 1024 * 1000 / 1024 * 8), ((endIndex - startIndex) * 33),
                2);
    }
}

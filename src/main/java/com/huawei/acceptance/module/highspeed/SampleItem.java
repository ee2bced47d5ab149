package com.huawei.acceptance.module.highspeed;

import java.util.Arrays;
import java.util.List;

/**
 * One sample of the high-speed test, as a sampling task hands it to the monitor task: when it
 * was taken and its values, written as one line of the task's file.
 */
public class SampleItem {
    private final String time;

    private final List<String> values;

    public SampleItem(String time, String... values) {
        this.time = time;
        this.values = Arrays.asList(values);
    }

    public String getTime() {
        return time;
    }

    public List<String> getValues() {
        return values;
    }
}

/*
 * Holds two lists of Signal objects and a count, set once in the constructor and only read through
 * getters; the lists are kept as passed in, not copied.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.wifiutil.Signal;

import java.util.List;

/***
 * 信号组
 */
public class SignalGroup {

    /***
     * 第一组信号
     */
    private List<Signal> firstSignals;

    /***
     * 第二组信号
     */
    private List<Signal> secondSignals;

    /**
     * count is stored as given; nothing here ties it to the size of either list.
     */
    private int count;

    public SignalGroup(List<Signal> firstSignals, List<Signal> secondSignals, int count) {
        this.firstSignals = firstSignals;
        this.secondSignals = secondSignals;
        this.count = count;
    }

    public List<Signal> getSecondSignals() {
        return secondSignals;
    }

    public int getCount() {
        return count;
    }

    public List<Signal> getFirstSignals() {
        return firstSignals;
    }
}

package unnamed;

/**
 * One ping run: the monitor run it belongs to, the packets sent per address and their size.
 */
public class PingConfig {
    private int testId;

    private int count;

    private int size;

    public int getTestId() {
        return testId;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}

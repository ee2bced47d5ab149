package unnamed;

/**
 * One point of a live chart: its position on the x axis, its value (dBm or Mbps) and its time
 * label.
 */
public class ChartValues {
    private int index;

    private int value;

    private String time;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

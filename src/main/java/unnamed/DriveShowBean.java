/*
 * Mutable holder for one drive-test display row: a type code, two selection positions, three
 * numeric readings plus an extra value, a date string, a nested SignalTestMetrics, a note and an
 * enabled flag. Callers fill it through the no-argument constructor and the setters, and read most
 * fields back through getters; toString renders the values for logging.
 */
package unnamed;

public class DriveShowBean {
    /**
     * Write-only from outside: set through setType and visible only in toString, as are the two
     * selection positions below.
     */
    private int type;
    private double other;

    private int selectPos1;
    private int selectPos2;
    private double firstView;
    private double linkSpeed;
    private double secondView;
    private String date;
    private SignalTestMetrics secondBean;

    /**
     * Starts as an empty string rather than null, so getNote returns "" until setNote is called;
     * toString leaves it out.
     */
    private String note = "";
    /**
     * Package-private, so classes in this package can change it directly as well as through
     * setEnabled; it defaults to false and toString also leaves it out.
     */
    boolean enabled = false;

    public DriveShowBean() {
    }

    public String getNote() {
        return note;
    }

    public String getDate() {
        return date;
    }

    public double getFirstView() {
        return firstView;
    }

    public double getLinkSpeed() {
        return linkSpeed;
    }

    public double getOther() {
        return other;
    }

    public SignalTestMetrics getSecondBean() {
        return secondBean;
    }

    public double getSecondView() {
        return secondView;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFirstView(double firstView) {
        this.firstView = firstView;
    }

    public void setLinkSpeed(double linkSpeed) {
        this.linkSpeed = linkSpeed;
    }

    public void setOther(double other) {
        this.other = other;
    }

    public void setSecondBean(SignalTestMetrics secondBean) {
        this.secondBean = secondBean;
    }

    public void setSecondView(double secondView) {
        this.secondView = secondView;
    }

    public void setSelectPos1(int selectPos1) {
        this.selectPos1 = selectPos1;
    }

    public void setSelectPos2(int selectPos2) {
        this.selectPos2 = selectPos2;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "DriveShowBean{"
                +
                "type=" + type
                +
                ", other=" + other
                +
                ", selectPos1=" + selectPos1
                +
                ", selectPos2=" + selectPos2
                +
                ", firstView=" + firstView
                +
                ", linkSpeed=" + linkSpeed
                +
                ", secondView=" + secondView
                +
                ", date='" + date + '\''
                +
                ", secondBean=" + secondBean
                +
                '}';
    }
}

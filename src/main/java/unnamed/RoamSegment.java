package unnamed;

/**
 * A row of the live roaming list: the AP connected now, or a roam with its figures.
 */
public class RoamSegment implements RoamRecord {
    private final ApInfo from;

    private final ApInfo to;

    private final RoamingParams result;

    private final long time;

    private int speed;

    private int disconnect;

    public RoamSegment(ApInfo from, ApInfo to, RoamingParams result, long time) {
        this.from = from;
        this.to = to;
        this.result = result;
        this.time = time;
    }

    /**
     * The AP connected now, before any roam away from it.
     */
    public RoamSegment(ApInfo current) {
        this(null, current, null, System.currentTimeMillis());
    }

    public ApInfo getFrom() {
        return from;
    }

    public ApInfo getTo() {
        return to;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setDisconnect(int disconnect) {
        this.disconnect = disconnect;
    }

    @Override
    public RoamApInfo getPreApInfo() {
        return from;
    }

    @Override
    public RoamApInfo getCurApInfo() {
        return to;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public long getSwitchTime() {
        return result == null ? 0 : result.getSwitchTime();
    }

    @Override
    public int getSwitchLossPackage() {
        return result == null ? 0 : result.getSwitchLossPackage();
    }

    @Override
    public int getSwitchDisconnect() {
        return result == null ? 0 : result.getSwitchDisconnect();
    }

    @Override
    public long getLastsTime() {
        return result == null ? 0 : result.getLastsTime();
    }

    @Override
    public int getLossPackage() {
        return result == null ? 0 : result.getLossPackage();
    }

    @Override
    public int getDisconnect() {
        return result == null ? disconnect : result.getDisconnect();
    }
}

package unnamed;

/**
 * One row of a roaming list: a roam from the previous AP to the current one, or, for the last
 * row, the current AP alone (no previous AP).
 */
public interface RoamRecord {
    RoamApInfo getPreApInfo();

    RoamApInfo getCurApInfo();

    long getTime();

    long getSwitchTime();

    int getSwitchLossPackage();

    int getSwitchDisconnect();

    long getLastsTime();

    int getLossPackage();

    int getDisconnect();
}

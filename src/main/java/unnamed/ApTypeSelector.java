package unnamed;

/**
 * AP models the calculator quotes for room scenes: the high-end (EBG) model or the standard one.
 * The experience plans use the getXxx pair, the economy plans the selectXxx pair.
 */
public final class ApTypeSelector {
    private static final ApTypeSelector INSTANCE = new ApTypeSelector();

    private ApTypeSelector() {
    }

    public static ApTypeSelector getInstance() {
        return INSTANCE;
    }

    public String getCeilingApType(boolean highEnd) {
        return highEnd ? "AirEngine6761-21" : "AirEngine5761-21";
    }

    public String getPanelApType(boolean highEnd) {
        return highEnd ? "AirEngine5761-22W" : "AirEngine5761-12W";
    }

    public String selectStandardAp(boolean highEnd) {
        return highEnd ? "AirEngine5761-21" : "AirEngine5761-11";
    }

    public String selectPanelAp(boolean highEnd) {
        return highEnd ? "AirEngine5761-12W" : "AirEngine5761-11W";
    }
}

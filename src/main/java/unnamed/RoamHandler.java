package unnamed;

/**
 * One AP row of the leader AP check list: its ESN, name, address, configuration result, work mode
 * and delivery state, and whether the user ticked it.
 */
public class RoamHandler {
    private String esn;

    private String name;

    private String ip;

    private String configResult;

    private String mode;

    private String deliverState;

    private String model = "";

    private boolean checked;

    public String getEsn() {
        return esn;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getConfigResult() {
        return configResult;
    }

    public void setConfigResult(String configResult) {
        this.configResult = configResult;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getDeliverState() {
        return deliverState;
    }

    public void setDeliverState(String deliverState) {
        this.deliverState = deliverState;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * The list shows the configuration result as the Fit state, the mode as the work mode and the
     * delivery state as the status. The check answer carries no model column, so it stays empty.
     */
    public String getFit() {
        return configResult;
    }

    public String getWorkMode() {
        return mode;
    }

    public String getStatus() {
        return deliverState;
    }

    public String getModel() {
        return model;
    }
}

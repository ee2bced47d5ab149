package unnamed;

import java.util.Objects;

/**
 * The leader AP's Wi-Fi settings as the Wi-Fi screen edits them: name and password per band,
 * whether each band's SSID is broadcast, and whether one SSID serves all bands (auto switch). The
 * screen compares the edited copy with the one read from the AP to see what changed.
 */
public class SsidOptions {
    private String ssid2g = "";

    private String ssid5g = "";

    private String ssid6g = "";

    private String pwd2g = "";

    private String pwd5g = "";

    private String pwd6g = "";

    private boolean enabled2g;

    private boolean enabled5g;

    private boolean enabled6g;

    private boolean autoSwitch;

    public String getSsid2g() {
        return ssid2g;
    }

    public void setSsid2g(String ssid2g) {
        this.ssid2g = ssid2g;
    }

    public String getSsid5g() {
        return ssid5g;
    }

    public void setSsid5g(String ssid5g) {
        this.ssid5g = ssid5g;
    }

    public String getSsid6g() {
        return ssid6g;
    }

    public void setSsid6g(String ssid6g) {
        this.ssid6g = ssid6g;
    }

    public String getPwd2g() {
        return pwd2g;
    }

    public void setPwd2g(String pwd2g) {
        this.pwd2g = pwd2g;
    }

    public String getPwd5g() {
        return pwd5g;
    }

    public void setPwd5g(String pwd5g) {
        this.pwd5g = pwd5g;
    }

    public String getPwd6g() {
        return pwd6g;
    }

    public void setPwd6g(String pwd6g) {
        this.pwd6g = pwd6g;
    }

    public boolean is2gEnabled() {
        return enabled2g;
    }

    public void set2gEnabled(boolean enabled) {
        this.enabled2g = enabled;
    }

    public boolean is5gEnabled() {
        return enabled5g;
    }

    public void set5gEnabled(boolean enabled) {
        this.enabled5g = enabled;
    }

    public boolean is6gEnabled() {
        return enabled6g;
    }

    public void set6gEnabled(boolean enabled) {
        this.enabled6g = enabled;
    }

    public boolean isAutoSwitch() {
        return autoSwitch;
    }

    public void setAutoSwitch(boolean autoSwitch) {
        this.autoSwitch = autoSwitch;
    }

    /**
     * With auto switch one SSID (the 2.4G one, on the business profile) serves every band.
     */
    public boolean isOnly2G() {
        return autoSwitch;
    }

    public boolean isUseBusinessProfile() {
        return autoSwitch;
    }

    public String getSsidName() {
        return ssid2g;
    }

    /**
     * A band whose check box is off has its SSID hidden.
     */
    public boolean isHide() {
        return isHide2G();
    }

    public boolean isHide2G() {
        return !enabled2g;
    }

    public boolean isHide5G() {
        return !enabled5g;
    }

    public boolean isHide6G() {
        return !enabled6g;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SsidOptions)) {
            return false;
        }
        SsidOptions that = (SsidOptions) other;
        return enabled2g == that.enabled2g && enabled5g == that.enabled5g && enabled6g == that.enabled6g
            && autoSwitch == that.autoSwitch && Objects.equals(ssid2g, that.ssid2g)
            && Objects.equals(ssid5g, that.ssid5g) && Objects.equals(ssid6g, that.ssid6g)
            && Objects.equals(pwd2g, that.pwd2g) && Objects.equals(pwd5g, that.pwd5g)
            && Objects.equals(pwd6g, that.pwd6g);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ssid2g, ssid5g, ssid6g, pwd2g, pwd5g, pwd6g, enabled2g, enabled5g, enabled6g,
            autoSwitch);
    }
}

package unnamed;

import lombok.Getter;
import lombok.Setter;

/**
 * One AP model of the calculator's other-type catalog (assets indoor.json, outdoor.json,
 * scenario.json): its group title, model, Wi-Fi standard, antenna type and MIMO.
 */
@Getter
@Setter
public class ApTypeInfo {
    private String title;

    private String titleEn;

    private String signalTypeValue;

    private String apType;

    private String antennaTypeValue;

    private String antennaTypeValueEn;

    private String mimo;
}

package unnamed;

import com.huawei.netlive.arinsight.arroadtest.infrastructure.constant.RoamingMetricEnum;

/**
 * One value of a roam (signal, time, lost packets ...) with the colour it is shown in.
 */
public class MetricItem {
    private final RoamingMetricEnum metricType;

    private final String value;

    private final int color;

    public MetricItem(RoamingMetricEnum metricType, String value, int color) {
        this.metricType = metricType;
        this.value = value;
        this.color = color;
    }

    public RoamingMetricEnum getMetricType() {
        return metricType;
    }

    public String getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}

/*
 * Holds one metric's name, value, color and selection flag, plus a list of MetricItem entries that
 * findMetric searches by RoamingMetricEnum. Gson maps the JSON keys value, unit and color onto
 * ieValue, ieUnit and ieColor. Equality and hashing use only name, value, color and selected, so
 * entities that differ in label, metrics or any other field compare equal.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import com.huawei.netlive.arinsight.arroadtest.infrastructure.constant.RoamingMetricEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MetricEntity {
    private String ieName;

    private String pciValue;

    @SerializedName("value")
    private String ieValue;

    private String displayValue;

    @SerializedName("unit")
    private String ieUnit;

    @SerializedName("color")
    private int ieColor;
    private String label;
    private boolean checked;
    private List<MetricItem> metrics = new ArrayList<>();
    private boolean selected;

    /**
     * MetricEntity构造
     *
     * @param ieName  IE名称
     * @param ieValue IE值
     * @param ieColor 颜色
     * @param selected 是否勾选
     * @param metrics 指标项
     */
    public MetricEntity(String ieName, String ieValue, int ieColor, boolean selected,
        List<MetricItem> metrics) {
        // Runs the four-argument constructor, then replaces the default empty list; passing null
        // leaves metrics null, which findMetric treats as no match.
        this(ieName, ieValue, ieColor, selected);
        this.metrics = metrics;
    }

    /**
     * MetricEntity构造
     *
     * @param ieName  IE名称
     * @param ieValue IE值
     * @param ieColor 颜色
     * @param selected 是否勾选
     */
    public MetricEntity(String ieName, String ieValue, int ieColor, boolean selected) {
        this.ieName = ieName;
        this.ieValue = ieValue;
        this.ieColor = ieColor;
        this.selected = selected;
    }

    public int getIeColor() {
        return ieColor;
    }

    public String getIeName() {
        return ieName;
    }

    public String getIeValue() {
        return ieValue;
    }

    public String getDisplayValue() {
        return displayValue;
    }

    /**
     * Linear scan returning the first item whose metric type equals e, or null when the list is
     * null, empty or has no match.
     */
    public MetricItem findMetric(RoamingMetricEnum e) {
        if (metrics == null || metrics.isEmpty()) {
            return null;
        }
        for (int i = 0, size = metrics.size(); i < size; i++) {
            MetricItem metricItem = metrics.get(i);
            if (metricItem.getMetricType().equals(e)) {
                return metricItem;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MetricEntity that = (MetricEntity) o;
        // Compares the same four fields hashCode hashes, so equal objects always get equal hash
        // codes.
        return this.selected == that.getSelected()
            && ieColor == that.ieColor
            && Objects.equals(ieName, that.ieName)
            && Objects.equals(ieValue, that.ieValue);
    }

    public String getLabel() {
        return label;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int hashCode() {
        return Objects.hash(ieName, ieValue, ieColor, selected);
    }

    @Override
    public String toString() {
        // Includes pciValue, ieUnit and checked, which neither constructor sets; on a freshly
        // constructed object they print as null, null and false.
        return "MetricEntity{" + "ieName='" + ieName + '\'' + ", pciValue='" + pciValue + '\''
            + ", ieValue='" + ieValue + '\'' + ", ieUnit='" + ieUnit + '\'' + ", ieColor=" + ieColor
            + ", checked=" + checked + '}';
    }

}

/*
 * Mutable report record of five strings: name, type, value, description and remark. All can be
 * set, only the value can be read, and each stays null until set.
 */
package unnamed;

public class ReportInfo {
    private String description;

    private String name;
    private String remark;
    private String type;
    private String value;

    public ReportInfo() {
    }

    public String getValue() {
        return this.value;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

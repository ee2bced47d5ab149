/*
 * JSON-mapped setting entry whose name, value and group fields are bound by JsonKey; only name and
 * value have getters.
 */
package unnamed;

public class SettingItem2 {
    /**
     * 参数名
     */
    @JsonKey("itemName")
    private String itemName;

    /**
     * 参数值
     */
    @JsonKey("itemValue")
    private String itemValue;

    /**
     * 参数所属栏目名
     */
    @JsonKey("groupName")
    private String groupName;

    public String getItemName() {
        return itemName;
    }

    public String getItemValue() {
        return itemValue;
    }
}

/*
 * Holds a numeric code and three strings (description, title and name). Fields stay 0 or null
 * until their setters are called.
 */
package unnamed;

public class ResultInfo {
    private int code;
    private String description;
    private String title;
    private String name;

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.name = name;
    }
}

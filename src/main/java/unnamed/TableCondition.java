package unnamed;

/**
 * One column of a TableBean: its name, SQL type, default value and the NOT NULL and PRIMARY KEY
 * flags that SqliteTableHelper writes into a CREATE TABLE statement.
 */
public class TableCondition {
    private final String name;

    private final String type;

    private final String defaultValue;

    private final boolean notNull;

    private final boolean primaryKey;

    public TableCondition(String name, String type, String defaultValue, boolean notNull, boolean primaryKey) {
        this.name = name;
        this.type = type;
        this.defaultValue = defaultValue;
        this.notNull = notNull;
        this.primaryKey = primaryKey;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public boolean isNotNull() {
        return notNull;
    }

    public boolean isPrimaryKey() {
        return primaryKey;
    }
}

/*
 * An OrmLite-mapped row of a saved command, with each field stored in the column named in its
 * annotation. The database generates the id on insert, so the class gives it no setter.
 */
package unnamed;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A command the user saved for the ping and tracert tools, kept by ApRelateDao.
 */
@DatabaseTable
public class ApRelate {
    /**
     * This stays 0 on a new object until OrmLite inserts the row and writes the generated key
     * back.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;

    @DatabaseField(columnName = "name")
    private String name;

    @DatabaseField(columnName = "command")
    private String command;

    /**
     * An integer tag set by callers; nothing in this class restricts its values.
     */
    @DatabaseField(columnName = "type")
    private int type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

/*
 * Looks up saved console commands through the inherited DAO, either by type alone or by type and
 * title together; each lookup returns one row or null.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.CustomCommand;

import java.sql.SQLException;

/**
 * DAO of the saved console commands.
 */
public class CommandDao extends LeaderApDao<CustomCommand> {
    public CommandDao(Context context) {
        super(context, CustomCommand.class);
    }

    /**
     * The first command of a type, or null.
     */
    public CustomCommand findByType(int type) {
        return queryFirst("type", type);
    }

    public CustomCommand findByTypeAndTitle(int type, String title) {
        try {
            // Returns the first row whose type and title both equal the arguments; a failed query
            // is logged and yields null, the same as no match.
            return dao.queryBuilder().where().eq("type", type).and().eq("title", title).queryForFirst();
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "findByTypeAndTitle error!");
            return null;
        }
    }
}

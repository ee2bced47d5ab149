/*
 * Opens the ORMLite-backed SQLite database sqlite-acceptance-2.db at schema version 3 as one
 * shared helper per process and hands out DAOs for entity classes. getInstance builds the helper
 * once from the application context under a shared lock. The open helper then calls onCreate on a
 * fresh database, or onUpgrade on one created at an older version, and both make sure the ApRelate
 * table exists.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public final class AcceptanceDbHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Guards both singleton creation and DAO lookup, so these two paths run one at a time against
     * each other.
     */
    private static final Object lock = new Object();

    private static AcceptanceDbHelper instance;

    /**
     * Passing null as the factory selects SQLite's default cursor factory.
     */
    private AcceptanceDbHelper(Context context) {
        //name of the database file for your application
        super(context, "sqlite-acceptance-2.db", null, 3);
    }

    /**
     * 单例获取该Helper
     *
     * @param context
     *            上下文
     * @return AcceptanceDbHelper
     */
    public static AcceptanceDbHelper getInstance(Context context) {
        synchronized (lock) {
            // Only the application context is kept, so the shared helper never holds on to an
            // activity the caller passed in. A null context throws here.
            Context appContext = context.getApplicationContext();
            // Later calls with a different context still get the first instance.
            if (instance == null) {
                instance = new AcceptanceDbHelper(appContext);
            }
            return instance;
        }
    }

    private Map<String, Dao> daoCache = null;

    @Override
    public Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        synchronized (lock) {
            daoCache = new HashMap<>(16);
            String className = clazz.getSimpleName();

            if (daoCache.containsKey(className)) {
                dao = daoCache.get(className);
            }
            if (dao == null) {
                dao = super.getDao(clazz);
                daoCache.put(className, dao);
            }
            return dao;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Uses createTableIfNotExists rather than createTable, so a table that is already
            // present is left as it is.
            TableUtils.createTableIfNotExists(connectionSource, ApRelate.class);
        } catch (SQLException ex) {
            FileLogger.getInstance().log("error", "onCreate fail!");
            // Wrapping the exception lets the failure escape onCreate, whose signature allows no
            // checked exception.
            throw new RuntimeException(ex);
        }
    }

    /**
     * Any database older than version 3 gets the ApRelate table. createTableIfNotExists makes
     * this a no-op when the table already exists.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
        int newVersion) {
        if (oldVersion < 3) {
            try {
                TableUtils.createTableIfNotExists(connectionSource, ApRelate.class);
            } catch (SQLException ex) {
                FileLogger.getInstance().log("error", "onUpgrade fail!");
            }
        }
    }
}

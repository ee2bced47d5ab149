package unnamed;

import android.content.Context;

import com.huawei.acceptance.R;
import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.FactoryInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The vendor (OUI) tables: FactoryInfoDao, FactoryInfoAppleDao and FactoryInfoIntersectionDao.
 * Rows come from asset files with one line per OUI, "AA:BB:CCVendor name||:logo_name".
 *
 * @param <T> FactoryInfo or one of its table subclasses
 */
public class VendorTableDao<T extends FactoryInfo> {
    private static final FileLogger LOGGER = FileLogger.getInstance();

    private final Context context;

    private final Class<T> clazz;

    private Dao<T, Integer> dao;

    protected VendorTableDao(Context context, Class<T> clazz) {
        this.context = context;
        this.clazz = clazz;
        try {
            dao = DBHelper.getHelper(context).getDao(clazz);
        } catch (SQLException e) {
            LOGGER.log("error", "VendorTableDao error!");
        }
    }

    /**
     * Adds every line of the asset file to the table in one transaction, then sets flagKey in
     * SettingsStore to true. A failed read or insert leaves the flag unset. A line without
     * exactly one "||:" gets the unknown-vendor name and logo_other.
     */
    public void importFile(String assetName, String flagKey) {
        String unknown = context.getString(R.string.acceptance_unknown_factory);
        List<T> rows = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(assetName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.length() < 8) {
                    continue;
                }
                T row = clazz.getDeclaredConstructor().newInstance();
                row.setMac(line.substring(0, 8));
                String[] info = line.split("\\|\\|:");
                if (info.length == 2) {
                    row.setFactoryInfo(info[0].substring(8));
                    row.setLogo(info[1]);
                } else {
                    row.setFactoryInfo(unknown);
                    row.setLogo("logo_other");
                }
                rows.add(row);
            }
            TransactionManager.callInTransaction(dao.getConnectionSource(), () -> {
                for (T row : rows) {
                    dao.create(row);
                }
                return null;
            });
            SettingsStore.getInstance(context).putBoolean(flagKey, true);
        } catch (IOException | SQLException | ReflectiveOperationException e) {
            LOGGER.log("error", "import " + assetName + " fail");
        }
    }

    /**
     * The row whose OUI is oui; case and '-' or ':' separators do not matter.
     */
    public T queryByOui(String oui) {
        try {
            return dao.queryBuilder().where().eq("mac", normalize(oui)).queryForFirst();
        } catch (SQLException e) {
            LOGGER.log("error", "queryByOui error!");
            return null;
        }
    }

    /**
     * Rows whose OUI ends with the given part, e.g. "-BB-CC".
     */
    public List<T> queryByPartialOui(String part) {
        try {
            return dao.queryBuilder().where().like("mac", "%" + normalize(part)).query();
        } catch (SQLException e) {
            LOGGER.log("error", "queryByPartialOui error!");
            return null;
        }
    }

    private static String normalize(String oui) {
        return oui.toUpperCase(Locale.ROOT).replace('-', ':');
    }
}

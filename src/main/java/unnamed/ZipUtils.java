/*
 * Moves acceptance projects between the database and a zip. zipProjects gathers each project's
 * rows through collectProject, then writes one JSON array entry per table in PROJECT_TABLES order,
 * the floor pictures and a version entry. unzipProject reads every entry into memory, and
 * importRows recreates the rows in that same table order inside one database transaction. Rows go
 * to and from JSON through Gson and each bean's own fileName, convertJSON and restoreJSON, reached
 * by reflection through call. On import, foreign keys are remapped by keeping, per table, each
 * row's old id against the row created for it. compress is a separate plain zip of a folder's
 * files.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.MarkerLast;
import com.huawei.acceptance.datacommon.database.bean.MarkerSummary;
import com.huawei.acceptance.datacommon.database.bean.MarkerTitle;
import com.huawei.acceptance.datacommon.database.bean.RoamInfoMark;
import com.huawei.acceptance.datacommon.database.bean.VmosHistoryInfoTitle;
import com.huawei.acceptance.datacommon.database.wifibean.WifiInfoBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorApRelate;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorChecked;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorFrequency;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorFrequencySignal;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorInternet;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorPing;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSINR;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSafety;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSignal;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTimes;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorWeb;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.misc.TransactionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Packs the files of a folder into a zip file; exports quick acceptance projects into a zip and
 * imports them from one.
 */
public final class ZipUtils {
    /**
     * The tables of a project, each before the tables that refer to it. A row is written to the
     * entry its bean's fileName() names, shaped by its convertJSON, and read back through its
     * restoreJSON.
     */
    private static final Class<?>[] PROJECT_TABLES = {WifiMonitorChecked.class, WifiMonitorTimes.class,
        MarkerTitle.class, WifiMonitorTitle.class, WifiMonitorSignal.class, WifiMonitorFrequency.class,
        WifiMonitorFrequencySignal.class, WifiMonitorPing.class, WifiMonitorInternet.class, WifiMonitorWeb.class,
        WifiMonitorApRelate.class, WifiMonitorSafety.class, WifiMonitorSINR.class, WifiInfoBean.class,
        VmosHistoryInfoTitle.class, MarkerLast.class, MarkerSummary.class, RoamInfoMark.class};

    /**
     * The results of a point's Wi-Fi test, with the column that holds the test's id.
     */
    private static final Object[][] TEST_RESULTS = {{WifiMonitorSignal.class, "title_id"},
        {WifiMonitorFrequency.class, "title_id"}, {WifiMonitorPing.class, "title_id"},
        {WifiMonitorInternet.class, "title_id"}, {WifiMonitorWeb.class, "title_id"},
        {WifiMonitorApRelate.class, "title_id"}, {WifiMonitorSafety.class, "title_id"},
        {WifiMonitorSINR.class, "title_id"}, {WifiInfoBean.class, "title_id"},
        {VmosHistoryInfoTitle.class, "wifiMonitorTitle"}};

    /**
     * Holds the app's version code at export time as decimal text. On import it is passed to every
     * restoreJSON, and a zip without this entry is read as version 0.
     */
    private static final String VERSION_ENTRY = "Version.txt";

    private static final String PICTURE_FOLDER = "pictures/";

    /**
     * Shared by export, import and add; add also uses its output to tell whether two rows are
     * equal.
     */
    private static final Gson GSON = new Gson();

    private ZipUtils() {
    }

    /**
     * Writes the projects (their titles, points, the points' Wi-Fi results, summaries, roams and
     * floor pictures) into dir/name.zip. False when there is nothing to export or writing fails.
     */
    public static boolean zipProjects(Context context, List<MarkerTitle> titles, String dir, String name) {
        // A missing or empty list gives false before any file is created.
        if (titles == null || titles.isEmpty() || !FileUtils2.createDirectory(dir)) {
            return false;
        }
        File zipFile = new File(dir, name + ".zip");
        // If anything below throws, the stream is closed before the catch runs, so the partial zip
        // can be deleted there.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            DBHelper helper = DBHelper.getHelper(context);
            Map<Class<?>, List<Object>> rows = new LinkedHashMap<>();
            // Rows shared by several titles, such as the same checked items, are kept once because
            // add drops a row whose JSON equals one already kept.
            for (MarkerTitle title : titles) {
                collectProject(helper, title, rows);
                // String.valueOf turns a null path into a plain string, so a title without a
                // picture just fails isFile and is skipped.
                File picture = new File(String.valueOf(title.getPicSrc()));
                if (picture.isFile()) {
                    put(out, PICTURE_FOLDER + title.getId() + "/" + picture.getName(),
                        Files.readAllBytes(picture.toPath()));
                }
            }
            // Entries are written in table order, and tables without rows get no entry; importRows
            // skips a table whose entry is missing.
            for (Class<?> table : PROJECT_TABLES) {
                List<Object> tableRows = rows.get(table);
                if (tableRows == null) {
                    continue;
                }
                JSONArray array = new JSONArray();
                for (Object row : tableRows) {
                    // Gson's JSON is handed to the bean's one-argument convertJSON, and whatever
                    // that returns is stored.
                    array.put(call(row, "convertJSON", new JSONObject(GSON.toJson(row))));
                }
                // The entry name comes from fileName() of the first row; tableRows is never empty
                // here because add only creates a list when it adds a row.
                put(out, (String) table.getMethod("fileName").invoke(tableRows.get(0)),
                    array.toString().getBytes(StandardCharsets.UTF_8));
            }
            put(out, VERSION_ENTRY, String.valueOf(NetworkUtil.getVersionCode(context)).getBytes(StandardCharsets.UTF_8));
            // The stream is closed after this return; an IOException from that close still reaches
            // the catch and gives false.
            return true;
        } catch (IOException | SQLException | JSONException | ReflectiveOperationException e) {
            FileLogger.getInstance().log("error", "zip projects fail");
            zipFile.delete();
            return false;
        }
    }

    /**
     * Imports the projects of dir/zipName as new ones; their floor pictures go to a folder named
     * after the zip beside it. Nothing is kept when the zip holds no project or cannot be read.
     */
    public static boolean unzipProject(final Context context, String dir, String zipName) {
        final Map<String, byte[]> entries = new HashMap<>();
        // Every entry is held in memory by name before anything is imported. A later entry with
        // the same name replaces an earlier one.
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(new File(dir, zipName)))) {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                // The loop stops when read returns -1 at the end of the entry. A zero count cannot
                // happen with this non-empty buffer.
                for (int read = in.read(buffer); read > 0; read = in.read(buffer)) {
                    bytes.write(buffer, 0, read);
                }
                entries.put(entry.getName(), bytes.toByteArray());
            }
            byte[] version = entries.get(VERSION_ENTRY);
            // A version entry that is not a number throws NumberFormatException. That is a
            // RuntimeException, so it is caught below and gives false.
            final int versionCode = version == null ? 0 : Integer.parseInt(new String(version, StandardCharsets.UTF_8));
            // The trailing .zip is removed in any letter case. For example, dir /data/exp and
            // Site.ZIP give /data/exp/Site/.
            final String pictureDir = dir + File.separator + zipName.replaceAll("(?i)\\.zip$", "") + File.separator;
            final DBHelper helper = DBHelper.getHelper(context);
            // The import is true only when at least one title was created. An exception from
            // importRows rolls the transaction back and ends up in the catch as false.
            return TransactionManager.callInTransaction(helper.getConnectionSource(),
                () -> importRows(helper, entries, versionCode, pictureDir) > 0);
        } catch (IOException | SQLException | RuntimeException e) {
            FileLogger.getInstance().log("error", "unzip project fail");
            return false;
        }
    }

    /**
     * Collects one project. A point's test comes before the point itself, and a frequency result
     * brings its per-signal rows with it. All lookups match the given column against the parent's
     * id.
     */
    private static void collectProject(DBHelper helper, MarkerTitle title, Map<Class<?>, List<Object>> rows)
        throws SQLException {
        add(rows, WifiMonitorChecked.class, title.getWifiMonitorChecked());
        add(rows, WifiMonitorTimes.class, title.getWifiMonitorTimes());
        add(rows, MarkerTitle.class, title);
        for (Object row : query(helper, MarkerLast.class, "title_id", title.getId())) {
            MarkerLast point = (MarkerLast) row;
            WifiMonitorTitle test = point.getWifiMonitorTitle();
            if (test != null) {
                add(rows, WifiMonitorTitle.class, test);
                for (Object[] result : TEST_RESULTS) {
                    // Each TEST_RESULTS pair gives the table and the column holding the test's id;
                    // VmosHistoryInfoTitle uses wifiMonitorTitle instead of title_id.
                    for (Object found : query(helper, (Class<?>) result[0], (String) result[1], test.getId())) {
                        add(rows, (Class<?>) result[0], found);
                        if (found instanceof WifiMonitorFrequency) {
                            for (Object signal : query(helper, WifiMonitorFrequencySignal.class, "title_id",
                                ((WifiMonitorFrequency) found).getId())) {
                                add(rows, WifiMonitorFrequencySignal.class, signal);
                            }
                        }
                    }
                }
            }
            add(rows, MarkerLast.class, point);
        }
        for (Object summary : query(helper, MarkerSummary.class, "title_id", title.getId())) {
            add(rows, MarkerSummary.class, summary);
        }
        for (Object roam : query(helper, RoamInfoMark.class, "title_id", title.getId())) {
            add(rows, RoamInfoMark.class, roam);
        }
    }

    /**
     * Creates each row as a new one, table by table, pointing its references at the rows created
     * for the ones it referred to. Returns the number of projects created.
     */
    private static int importRows(DBHelper helper, Map<String, byte[]> entries, int versionCode, String pictureDir)
        throws SQLException, JSONException, ReflectiveOperationException, IOException {
        Map<Class<?>, Map<Integer, Object>> created = new HashMap<>();
        for (Class<?> table : PROJECT_TABLES) {
            // The no-argument instance only supplies fileName and restoreJSON, so each bean class
            // needs a public no-argument constructor.
            Object sample = table.getConstructor().newInstance();
            byte[] entry = entries.get((String) table.getMethod("fileName").invoke(sample));
            Map<Integer, Object> tableRows = new HashMap<>();
            // The map is registered even when the entry is missing. This keeps the final lookup on
            // MarkerTitle from returning null.
            created.put(table, tableRows);
            if (entry == null) {
                continue;
            }
            JSONArray array = new JSONArray(new String(entry, StandardCharsets.UTF_8));
            @SuppressWarnings("unchecked")
            Dao<Object, Integer> dao = (Dao<Object, Integer>) helper.getDao(table);
            for (int i = 0; i < array.length(); i++) {
                // restoreJSON takes the stored object and the export's version code. The
                // two-argument overload is the one call picks by its argument count.
                JSONObject json = (JSONObject) call(sample, "restoreJSON", array.getJSONObject(i), versionCode);
                Object row = GSON.fromJson(json.toString(), table);
                Field id = idField(table);
                int oldId = id.getInt(row);
                for (Field field : table.getDeclaredFields()) {
                    DatabaseField column = field.getAnnotation(DatabaseField.class);
                    if (column != null && column.foreign()) {
                        field.setAccessible(true);
                        Object reference = field.get(row);
                        Map<Integer, Object> referred = created.get(field.getType());
                        // A reference becomes the newly created row with the same old id. Example:
                        // a MarkerLast whose title had id 7 now points at the title created from
                        // old row 7. A null reference, an old id not imported, or a table later in
                        // PROJECT_TABLES or not in it leaves null.
                        field.set(row, reference == null || referred == null ? null
                            : referred.get(idField(field.getType()).getInt(reference)));
                    }
                }
                if (row instanceof MarkerTitle) {
                    // This runs while the row still has its old id, because the picture entries
                    // are filed under that id.
                    placePicture((MarkerTitle) row, oldId, entries, pictureDir);
                }
                // Setting the generated id to 0 lets dao.create assign a fresh one instead of
                // reusing the exported id.
                id.setInt(row, 0);
                dao.create(row);
                // Keyed by the old id, so rows of later tables can find this created row.
                tableRows.put(oldId, row);
                if (row instanceof MarkerLast) {
                    shareProjectSettings(helper, (MarkerLast) row);
                }
            }
        }
        // This is the number of distinct old title ids created; a title id repeated in the entry
        // counts once.
        return created.get(MarkerTitle.class).size();
    }

    /**
     * A point's test takes its checked items and thresholds from its project, as the acceptance
     * stores them: the export leaves them out of the test's row.
     */
    private static void shareProjectSettings(DBHelper helper, MarkerLast point) throws SQLException {
        WifiMonitorTitle test = point.getWifiMonitorTitle();
        MarkerTitle project = point.getMarkerTitle();
        // Only a test without its own checked items is updated. The test row already exists
        // because WifiMonitorTitle is created before MarkerLast.
        if (test != null && project != null && test.getWifiMonitorChecked() == null) {
            test.setWifiMonitorChecked(project.getWifiMonitorChecked());
            test.setWifiMonitorTimes(project.getWifiMonitorTimes());
            helper.getDao(WifiMonitorTitle.class).update(test);
        }
    }

    /**
     * The project's floor picture is written to the import folder and the title points at it.
     */
    private static void placePicture(MarkerTitle title, int oldId, Map<String, byte[]> entries, String pictureDir)
        throws IOException {
        // The trailing slash keeps title 3 from taking the pictures of title 31.
        String prefix = PICTURE_FOLDER + oldId + "/";
        for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
            // Math.min keeps substring in range for keys shorter than the prefix; such keys then
            // fail the startsWith test.
            String name = entry.getKey().substring(Math.min(prefix.length(), entry.getKey().length()));
            // An entry is written only when its remainder after the prefix passes
            // FileUtils2.isTraversalPath.
            if (entry.getKey().startsWith(prefix) && !FileUtils2.isTraversalPath(name)) {
                // For example, old id 3, entry pictures/3/floor.png and folder /data/exp/Site/
                // give /data/exp/Site/3/floor.png.
                File picture = new File(pictureDir + oldId, name);
                FileUtils2.createDirectory(picture.getParent());
                Files.write(picture.toPath(), entry.getValue());
                // If several entries match, the title keeps the one iterated last, in HashMap
                // order.
                title.setPicSrc(picture.getPath());
                title.setPicSrc2(picture.getPath());
            }
        }
        // Without a written picture, picSrc2 falls back to the picSrc read from the entry.
        if (title.getPicSrc2() == null) {
            title.setPicSrc2(title.getPicSrc());
        }
    }

    private static List<?> query(DBHelper helper, Class<?> table, String column, int id) throws SQLException {
        return helper.getDao(table).queryForEq(column, id);
    }

    private static void add(Map<Class<?>, List<Object>> rows, Class<?> table, Object row) {
        if (row == null) {
            return;
        }
        List<Object> tableRows = rows.computeIfAbsent(table, key -> new ArrayList<>());
        for (Object kept : tableRows) {
            // Equality is by the whole Gson form, so identical rows are dropped. Each check
            // compares against every row already kept.
            if (GSON.toJson(kept).equals(GSON.toJson(row))) {
                return;
            }
        }
        tableRows.add(row);
    }

    /**
     * Returns the first declared field marked generatedId, made accessible. The
     * NoSuchFieldException is a ReflectiveOperationException, which the callers already catch.
     */
    private static Field idField(Class<?> table) throws NoSuchFieldException {
        for (Field field : table.getDeclaredFields()) {
            DatabaseField column = field.getAnnotation(DatabaseField.class);
            if (column != null && column.generatedId()) {
                field.setAccessible(true);
                return field;
            }
        }
        throw new NoSuchFieldException(table.getName() + " id");
    }

    private static Object call(Object row, String method, Object... args)
        throws ReflectiveOperationException {
        // getMethods lists public and inherited methods; the first one with a matching name and
        // argument count is invoked. An int argument is boxed here and unboxed by invoke.
        for (java.lang.reflect.Method candidate : row.getClass().getMethods()) {
            if (candidate.getName().equals(method) && candidate.getParameterCount() == args.length) {
                try {
                    return candidate.invoke(row, args);
                } catch (InvocationTargetException e) {
                    // The exception thrown inside the bean method is passed on as the cause, not
                    // the reflective wrapper.
                    throw new ReflectiveOperationException(e.getCause());
                }
            }
        }
        throw new NoSuchMethodException(method);
    }

    private static void put(ZipOutputStream out, String name, byte[] bytes) throws IOException {
        // Each call writes one complete entry. A second entry with the same name makes
        // putNextEntry throw.
        out.putNextEntry(new ZipEntry(name));
        out.write(bytes);
        out.closeEntry();
    }

    /**
     * Zips the plain files directly in folderPath (not the zip itself, not sub-folders) into
     * zipPath. False when the folder has no files or writing fails.
     */
    public static boolean compress(String folderPath, String zipPath) {
        File zipFile = new File(zipPath);
        // The filter leaves out sub-folders and, when zipPath lies inside the folder, the zip
        // being written. listFiles gives null when the folder cannot be listed.
        File[] files = new File(folderPath).listFiles(file -> file.isFile() && !file.equals(zipFile));
        if (files == null || files.length == 0) {
            return false;
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            byte[] buffer = new byte[8192];
            for (File file : files) {
                // Entries are named by file name only, in listFiles order.
                out.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
                out.closeEntry();
            }
            return true;
        } catch (IOException e) {
            FileLogger.getInstance().log("error", "zip fail");
            return false;
        }
    }
}

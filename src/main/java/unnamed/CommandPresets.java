/*
 * Seeds a command store with preset terminal entries, and offers small helpers for hex formatting,
 * reflective Bluetooth bonding and tap throttling. Each seeding method opens its own
 * CustomCommandDao from the given Context. It adds a batch only when a marker query finds nothing,
 * so calling it again does not duplicate that batch. Text presets hold a type, a title and a
 * content string of newline-joined commands. Key presets are always stored as type 2 and carry a
 * control code instead of content. The throttle keeps one timestamp in static state that every
 * caller shares.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.huawei.acceptance.database.history.CustomCommandDao;
import com.huawei.acceptance.datacommon.database.bean.CustomCommand;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Locale;

/**
 * 短命令
 *
 */
public final class CommandPresets {
    private static final FileLogger logger = FileLogger.getInstance();

    private static final String LINE_SEPARATOR = "\n";

    /**
     * A single byte, 0x1A, the ASCII control code for Ctrl+Z.
     */
    private static final byte[] CTRL_Z_BYTES = new byte[]{0x1A};

    /**
     * Decoded with the platform default charset. It is prefixed to every type 3 and type 4 text
     * preset here, while the type 5 presets start with "return" instead.
     */
    private static final String CTRL_Z_STRING = new String(CTRL_Z_BYTES, Charset.defaultCharset());

    /**
     * Time of the last accepted call in epoch milliseconds; it starts at 0, so the first call is
     * never throttled.
     */
    private static long lastClickTime;

    public static void initDefaultCommands(Context context) {
        CustomCommandDao commandDao = new CustomCommandDao(context);

        // The whole first batch depends on whether any type 3 row exists. If a store already has
        // any type 3 command, including a user's own, none of these presets are added.
        CustomCommand ctrlZDB = commandDao.queryForType(3);

        if (ctrlZDB == null) {
            // For key presets the number is the ASCII control code of the key in the title: 26 for
            // Ctrl+Z and 3 for Ctrl+C.
            commandDao.add(buildKeyCommand(26, "Ctrl+Z"));
            commandDao.add(buildKeyCommand(3, "Ctrl+C"));

            // The "ping %s" line stays in the stored text as a literal format placeholder, so
            // whatever sends this content must fill it in first.
            commandDao.add(buildCommand(4, "AP上线", CTRL_Z_STRING + "system-view " + LINE_SEPARATOR + "dis interface "
                    + LINE_SEPARATOR + "dis ip interface brief "
                    + LINE_SEPARATOR + "ping %s " + LINE_SEPARATOR + "system-view  " + LINE_SEPARATOR
                    + "display version " + LINE_SEPARATOR + "display capwap link all " + LINE_SEPARATOR
                    + "quit " + LINE_SEPARATOR + "more local_cfg.ini " + LINE_SEPARATOR));

            commandDao.add(buildCommand(3, "健康检查", CTRL_Z_STRING + "system-view " + LINE_SEPARATOR + "dis cpu-usage " + LINE_SEPARATOR
                    + "dis memory-usage " + LINE_SEPARATOR + "dis interface brief " + LINE_SEPARATOR
                    + "display reset-reason " + LINE_SEPARATOR));
            commandDao.add(buildCommand(4, "云AP", CTRL_Z_STRING + "system-view "
                    + buildCloudCommandText()
            ));

            commandDao.add(buildCommand(3, "云AP模式", CTRL_Z_STRING + "system-view " + LINE_SEPARATOR + "ap-mode-switch cloud " + LINE_SEPARATOR
                    + "y " + LINE_SEPARATOR + "y " + LINE_SEPARATOR));
            commandDao.add(buildCommand(3, "胖AP模式", CTRL_Z_STRING + "system-view " + LINE_SEPARATOR + "ap-mode-switch prepare " + LINE_SEPARATOR
                    + "ap-mode-switch check " + LINE_SEPARATOR + "ap-mode-switch fat " + LINE_SEPARATOR
                    + "y " + LINE_SEPARATOR));
            commandDao.add(buildCommand(3, "瘦AP模式", CTRL_Z_STRING + "system-view " + LINE_SEPARATOR + "ap-mode-switch fit " + LINE_SEPARATOR
                    + "y " + LINE_SEPARATOR + "y " + LINE_SEPARATOR));
            commandDao.add(buildCommand(3, "AP闪灯", CTRL_Z_STRING + "led blink-time 20" + LINE_SEPARATOR));
        }

        // Runs whatever the first guard found, because it checks type 5 on its own.
        initRunModeCommands(commandDao);

        // Guarded separately from the first batch, so these three keys (codes 1, 2 and 20) are
        // added even when that batch was skipped.
        CustomCommand ctrlADB = commandDao.findByTypeAndTitle(2, "Ctrl+A");
        if (ctrlADB == null) {
            commandDao.add(buildKeyCommand(1, "Ctrl+A"));
            commandDao.add(buildKeyCommand(2, "Ctrl+B"));
            commandDao.add(buildKeyCommand(20, "Ctrl+T"));
        }

        // Also has its own guard, so the entry is added once even in a store where the first batch
        // already exists.
        CustomCommand registerCenterCommand = commandDao.findByTypeAndTitle(3, "注册中心");
        if (registerCenterCommand == null) {
            CustomCommand customCommand = new CustomCommand();

            customCommand.setType(3);
            customCommand.setTitle("注册中心");
            customCommand.setContent(CTRL_Z_STRING + "system-view " + LINE_SEPARATOR + "undo cloud-mng register-center disable " + LINE_SEPARATOR
                    + "q " + LINE_SEPARATOR + "save " + LINE_SEPARATOR + "y " + LINE_SEPARATOR);

            commandDao.add(customCommand);
        }
    }

    public static void initRebootCommands(Context context) {
        CustomCommandDao commandDao = new CustomCommandDao(context);

        // Only the "reboot" title is checked, yet both "reboot" and "reset" are added together
        // when it is missing.
        CustomCommand rebootCommand = commandDao.findByTypeAndTitle(3, "reboot");
        if (rebootCommand == null) {
            commandDao.add(buildCommand(3, "reboot", CTRL_Z_STRING + "reboot fast " + LINE_SEPARATOR + "y " + LINE_SEPARATOR));
            commandDao.add(buildCommand(3, "reset", CTRL_Z_STRING + "reset factory-configuration " + LINE_SEPARATOR + "y " + LINE_SEPARATOR));
        }
    }

    private static void initRunModeCommands(CustomCommandDao commandDao) {
        // Any existing type 5 row suppresses all five run-mode presets.
        CustomCommand commonCommand = commandDao.queryForType(5);
        if (commonCommand == null) {
            commandDao.add(buildCommand(5, "云AP模式", "return " + LINE_SEPARATOR + "diagnose pssp run-mode set-run-mode run-mode cloud " + LINE_SEPARATOR));
            commandDao.add(buildCommand(5, "瘦AP模式", "return " + LINE_SEPARATOR + "diagnose pssp run-mode set-run-mode run-mode fit " + LINE_SEPARATOR));
            commandDao.add(buildCommand(5, "健康检查", "return " + LINE_SEPARATOR + "cpu board-cpu-i " + LINE_SEPARATOR
                            + "display this " + LINE_SEPARATOR + "return " + LINE_SEPARATOR
                            + "cpu board-memory-i " + LINE_SEPARATOR + "display this " + LINE_SEPARATOR + "return " + LINE_SEPARATOR
                            + "get-reboot-info " + LINE_SEPARATOR));
            commandDao.add(buildCommand(5, "reboot", "return " + LINE_SEPARATOR + "reboot " + LINE_SEPARATOR
                    + "y " + LINE_SEPARATOR));
            commandDao.add(buildCommand(5, "reset", "return " + LINE_SEPARATOR + "reboot-with-factory-configuration " + LINE_SEPARATOR
                    + "y " + LINE_SEPARATOR));
        }
    }

    // build cloud ap command
    private static String buildCloudCommandText() {
        // Supplies no leading newline and ends with one, and it also carries a "ping %s"
        // placeholder.
        return "dis interface "
                + LINE_SEPARATOR + "dis ip interface brief "
                + LINE_SEPARATOR + "system-view " + LINE_SEPARATOR + "display version "
                + LINE_SEPARATOR + "quit " + LINE_SEPARATOR + "ping %s " + LINE_SEPARATOR + "system-view " + LINE_SEPARATOR
                + "display cloud-mng info " + LINE_SEPARATOR + "display cloud-mng online-failed record " + LINE_SEPARATOR
                + "display cloud-mng online-failed diag " + LINE_SEPARATOR + "system-view " + LINE_SEPARATOR
                + "t d " + LINE_SEPARATOR + "t m " + LINE_SEPARATOR + "debugging syslog " + LINE_SEPARATOR;
    }

    /**
     * contentNum stays at whatever default CustomCommand gives it.
     */
    private static CustomCommand buildCommand(int type, String title, String content) {
        CustomCommand customCommand = new CustomCommand();

        customCommand.setType(type);
        customCommand.setTitle(title);
        customCommand.setContent(content);

        return customCommand;
    }

    /**
     * The parameter named type is stored as contentNum, and the row's real type is always 2;
     * content is left unset.
     */
    private static CustomCommand buildKeyCommand(int type, String title) {
        CustomCommand customCommand = new CustomCommand();

        customCommand.setContentNum(type);
        customCommand.setTitle(title);
        customCommand.setType(2);

        return customCommand;
    }

    /**
     * "%x" formats a negative byte as its unsigned value, so (byte) -1 gives "ff". A single digit
     * gets padded: 0x05 gives "5", then "05".
     */
    public static String byteToHex(byte data) {
        String hex = String.format(Locale.ROOT, "%x", data);
        if (hex.length() < 2) {
            hex = "0" + hex;
        }

        return hex;
    }

    //字节数组转16进制字符串
    public static String bytesToHex(byte[] data) {
        // The initial capacity is only a hint; the result is always two characters per byte, and
        // an empty array yields "".
        StringBuilder hexStringBuilder = new StringBuilder(data.length);

        for (byte b : data) {
            String hex = String.format(Locale.ROOT, "%x", b);

            if (hex.length() < 2) {
                hex = "0" + hex;
            }

            hexStringBuilder.append(hex);
        }

        return hexStringBuilder.toString();
    }

    /**
     * 连接/匹配
     *
     */
    public static boolean createBond(Class btClass, BluetoothDevice btDevice) {
        try {
            // Looks up a public no-arg method named createBond on btClass and invokes it on
            // btDevice, so btDevice must be an instance of btClass.
            Method createBondMethod = btClass.getMethod("createBond");
            createBondMethod.invoke(btDevice);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            logger.log("error", "createBond error!");
        }

        // Returns true whether or not the reflective call succeeded; any failure only reaches the
        // log.
        return true;
    }

    /**
     * Returns false and records the time when more than 200 ms have passed since the last accepted
     * call. Otherwise it returns true without moving the timestamp. Example: accepted at 1000, a
     * call at 1150 is throttled, and a call at 1201 is accepted.
     */
    public static boolean isThrottled() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 200L) {
            lastClickTime = currentTime;
            return false;
        }
        return true;
    }
}

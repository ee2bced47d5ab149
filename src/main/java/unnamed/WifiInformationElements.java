/*
 * Reads Wi-Fi information elements from scan results and from connection info, and derives three
 * values from them: a vendor string from ID 221 elements, a two-byte value from ID 11 elements,
 * and a Wi-Fi standard level. getScanElements and getInfoElements turn both sources into
 * InformationElement lists. Newer SDKs use the public getInformationElements API, and older ones
 * read the informationElements field by reflection. Each public method then scans that list in
 * order.
 */
package unnamed;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;

import com.huawei.acceptance.libcommon.model.InformationElement;

import java.lang.reflect.Field;
import java.nio.Buffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class WifiInformationElements {
    private static final FileLogger logger = FileLogger.getInstance();

    /**
     * Element IDs looked up by kind; TERMINAL maps to ID 11, which getTerminalValue uses.
     */
    enum ElementKind {
        TERMINAL(11);
        private final int elementId;

        ElementKind(int elementId) {
            this.elementId = elementId;
        }

        static int getElementId(ElementKind stressKind) {
            return stressKind.elementId;
        }
    }

    /**
     * Each standard pairs a level with the element ID and extension ID that mark it. Only the 11BE
     * and 11AX extension IDs and the 11AC element ID are compared; 11N supplies only the default
     * level.
     */
    enum WifiStandard {
        STANDARD_11BE(7, 255, 108),
        STANDARD_11AX(6, 255, 35),
        STANDARD_11AC(5, 191, -1),
        STANDARD_11N(4, -1, -1);

        private final int level;
        private final int elementId;
        private final int idExt;

        WifiStandard(int level, int elementId, int idExt) {
            this.level = level;
            this.elementId = elementId;
            this.idExt = idExt;
        }

        static int getElementId(WifiStandard standard) {
            return standard.elementId;
        }

        static int getIdExt(WifiStandard standard) {
            return standard.idExt;
        }

        static int getLevel(WifiStandard standard) {
            return standard.level;
        }
    }

    /**
     * 从厂商自定义信息元素（ID 221）中读取前缀之后的字符串
     * @param scanResult WiFi 扫描结果
     * @return 前缀之后的字符串，未找到时为 null
     */
    public static String getScanVendorString(ScanResult scanResult) {
        // The six-byte prefix must match exactly at the start of the element body.
        byte encryptionKey[] = new byte[]{
                0x00, (byte) 0xe0, (byte) 0xfc, 0x01, 0x01, 0x00
        };
        List<InformationElement> list = getScanElements(scanResult);
        for (InformationElement informationElement : list) {
            // The first ID 221 element that carries the prefix wins, and later ones are not
            // checked.
            if (informationElement.getId() == 221){
                byte[] bytes = informationElement.getBytes();
                if (bytes.length >= encryptionKey.length
                        && bytes[0] == encryptionKey[0] && bytes[1] == encryptionKey[1] && bytes[2] == encryptionKey[2] &&
                        bytes[3] == encryptionKey[3] && bytes[4] == encryptionKey[4] && bytes[5] == encryptionKey[5]) {
                    // The bytes after the prefix are decoded as UTF-8, so an element of exactly
                    // six bytes yields an empty string.
                    return new String(Arrays.copyOfRange(bytes, 6, bytes.length), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    /**
     * 从厂商自定义信息元素（ID 221）中读取前缀之后的字符串
     * @param wifiInfo WiFi 信息
     * @return 前缀之后的字符串，未找到时为 null
     */
    public static String getInfoVendorString(WifiInfo wifiInfo) {
        // Applies the same prefix test as getScanVendorString to the connection's elements instead
        // of a scan result's.
        byte encryptionKey[] = new byte[]{
                0x00, (byte) 0xe0, (byte) 0xfc, 0x01, 0x01, 0x00
        };
        List<InformationElement> list = getInfoElements(wifiInfo);
        for (InformationElement information : list) {
            if (information.getId() == 221){
                byte[] bytes = information.getBytes();
                if (bytes.length >= encryptionKey.length
                        && bytes[0] == encryptionKey[0] && bytes[1] == encryptionKey[1] && bytes[2] == encryptionKey[2] &&
                        bytes[3] == encryptionKey[3] && bytes[4] == encryptionKey[4] && bytes[5] == encryptionKey[5]) {
                    return new String(Arrays.copyOfRange(bytes, 6, bytes.length), StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    /**
     * 读取终端信息元素（ID 11）前两个字节的值（小端序）
     * @param scanResult WiFi 扫描结果
     * @return 读取到的值，未找到时为 -1
     */
    public static int getTerminalValue(ScanResult scanResult) {
        List<InformationElement> list = getScanElements(scanResult);
        byte[] informationElements;
        for (InformationElement information : list) {
            if (information.getId() == ElementKind.getElementId(ElementKind.TERMINAL)){
                informationElements = information.getBytes();
                // copyOfRange pads with zeros, so a body shorter than two bytes still gives a
                // value; a single byte 0x05 gives 5.
                byte[] valueBytes = Arrays.copyOfRange(informationElements, 0, 2);
                // The low byte comes first, so the bytes 0x34, 0x12 give 0x1234, which is 4660.
                // Results lie between 0 and 65535 and cannot equal the -1 returned when no element
                // is found.
                return ((valueBytes[1] & 0xff) << 8) + (valueBytes[0] & 0xff);

            }
        }
        return -1;
    }

    /**
     * 根据 SDK 版本获取 WiFi 信息元素
     * @param scanResult WiFi 扫描结果
     * @return 信息元素列表
     */
    private static List<InformationElement> getScanElements(ScanResult scanResult) {
        // Below SDK 30 the elements come through reflection. From SDK 30 on, the public list is
        // converted element by element.
        if (Build.VERSION.SDK_INT < 30) {
            return legacyElementsFromScan(scanResult);
        } else {
            return scanResult.getInformationElements().stream().map(WifiInformationElements::convertScanElement)
                    .collect(Collectors.toList());
        }
    }

    /**
     * 根据 SDK 版本获取 WiFi 信息元素
     * @param wifiInfo WiFi 信息
     * @return 信息元素列表
     */
    private static List<InformationElement> getInfoElements(WifiInfo wifiInfo) {
        // Unlike the scan path, every SDK below 33 takes the reflection path here.
        if (Build.VERSION.SDK_INT < 33) {
            return legacyElementsFromInfo(wifiInfo);
        } else {
            // A null WifiInfo or a null element list gives an empty list, but only on this path.
            if (wifiInfo == null || wifiInfo.getInformationElements() == null) {
                return Collections.emptyList();
            }
            return wifiInfo.getInformationElements().stream().map(WifiInformationElements::convertInfoElement)
                    .collect(Collectors.toList());
        }
    }

    /**
     * 获取WiFi标准等级
     * @param scanResult WiFi 扫描结果
     * @return WiFi 标准等级
     */
    public static int getWifiStandardLevel(ScanResult scanResult) {
        List<InformationElement> list = getScanElements(scanResult);
        // Starts at the 11N level of 4, so a result with no matching element reports 4.
        int level = WifiStandard.getLevel(WifiStandard.STANDARD_11N);
        for (InformationElement information : list) {
            // An 11BE element (ID 255, extension 108) sets level 7 and ends the scan, since no
            // level is higher.
            if (information.getId() == WifiStandard.getElementId(WifiStandard.STANDARD_11BE)
                    && information.getIdExt() == WifiStandard.getIdExt(WifiStandard.STANDARD_11BE)) {
                level = WifiStandard.getLevel(WifiStandard.STANDARD_11BE);
                break;
            }
            // An 11AX element (ID 255, extension 35) sets level 6. This cannot lower the level,
            // because before any 11BE match the level is at most 6.
            if (information.getId() == WifiStandard.getElementId(WifiStandard.STANDARD_11AX)
                    && information.getIdExt() == WifiStandard.getIdExt(WifiStandard.STANDARD_11AX)) {
                level = WifiStandard.getLevel(WifiStandard.STANDARD_11AX);
            }
            // An 11AC element (ID 191) only raises the level to 5, so it cannot undo an earlier
            // 11AX match. Elements 191 and then 255/35 give 5 and then 6, and the reverse order
            // also ends at 6.
            if (information.getId() == WifiStandard.getElementId(WifiStandard.STANDARD_11AC)) {
                level = Math.max(WifiStandard.getLevel(WifiStandard.STANDARD_11AC), level);
            }
        }
        return level;
    }

    /**
     * Copies the buffer's bytes into a new array for the returned element. The flip changes the
     * shared buffer's position and limit.
     */
    private static InformationElement convertScanElement(ScanResult.InformationElement information) {
        // 将ByteBuffer的limit设置为position，然后将position设置为0，从而使缓冲区可以被读取
        ((Buffer) information.getBytes()).flip();

        byte[] byteArray = new byte[information.getBytes().remaining()];
        information.getBytes().get(byteArray); // 将ByteBuffer中的剩余数据复制到byte[]中
        return new InformationElement(information.getId(), information.getIdExt(), byteArray);
    }

    private static InformationElement convertInfoElement(ScanResult.InformationElement information) {
        ((Buffer) information.getBytes()).flip();
        byte[] byteArray = new byte[information.getBytes().remaining()];
        information.getBytes().get(byteArray); // 将ByteBuffer中的剩余数据复制到byte[]中
        return new InformationElement(information.getId(), information.getIdExt(), byteArray);
    }

    /**
     * Searches only the runtime class's declared fields for one named informationElements and
     * converts the first match. If no such field exists, the list stays empty.
     */
    private static List<InformationElement> legacyElementsFromScan(ScanResult scanResult) {
        List<InformationElement> informationElementList = new ArrayList<>();
        try {
            Class<?> scanResultClass = scanResult.getClass();
            Field[] fields = scanResultClass.getDeclaredFields();
            for (Field field : fields) {
                if ("informationElements".equals(field.getName())) {
                    ScanResult.InformationElement[] informationElements =
                            (ScanResult.InformationElement[]) field.get(scanResult);
                    addLegacyElements(informationElementList, informationElements);
                    break;
                }
            }
        } catch (IllegalAccessException exception) {
            // When access fails, the error is logged and the elements collected before the failure
            // are returned instead of an exception being thrown.
            logger.log("error", "convertLowerVersionSDK error");
        }
        return informationElementList;
    }

    /**
     * Reflection counterpart for WifiInfo, which looks up informationElements among its declared
     * fields in the same way.
     */
    private static List<InformationElement> legacyElementsFromInfo(WifiInfo wifiInfo) {
        List<InformationElement> informationElementList = new ArrayList<>();
        try {
            Class<?> scanResultClass = wifiInfo.getClass();
            Field[] fields = scanResultClass.getDeclaredFields();
            for (Field field : fields) {
                if ("informationElements".equals(field.getName())) {
                    ScanResult.InformationElement[] informationElements =
                            (ScanResult.InformationElement[]) field.get(wifiInfo);
                    addLegacyElements(informationElementList, informationElements);
                    break;
                }
            }
        } catch (IllegalAccessException exception) {
            logger.log("error", "convertLowerVersionSDK error");
        }
        return informationElementList;
    }

    private static void addLegacyElements(List<InformationElement> informationElementList,
         ScanResult.InformationElement[] informationElements) throws IllegalAccessException {
        // A null field value adds nothing to the list.
        if (informationElements == null) {
            return;
        }
        for (ScanResult.InformationElement informationElement : informationElements) {
            int id = 0;
            byte[] bytes = null;
            // Reads id and bytes by field name; if either field is absent, id stays 0 or bytes
            // stays null.
            Field[] infoFields = informationElement.getClass().getDeclaredFields();
            for (Field infoField : infoFields) {
                if ("id".equals(infoField.getName())) {
                    id = (int) infoField.get(informationElement);
                }
                if ("bytes".equals(infoField.getName())) {
                    bytes = (byte[]) infoField.get(informationElement);
                }
            }
            // Skips elements with a zero id or with no bytes.
            if (id != 0 && bytes != null) {
                // For ID 255 the first body byte becomes the extension ID, which
                // getWifiStandardLevel then compares; every other ID gets extension 0.
                byte idExt = id == 255 ? bytes[0] : (byte) 0;
                informationElementList.add(new InformationElement(id, idExt, bytes));
            }
        }
    }
}

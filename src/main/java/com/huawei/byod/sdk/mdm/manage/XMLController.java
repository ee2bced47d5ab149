/*
 * Builds XML files on disk for device and app reports and for a list of folder paths, and reads
 * the folder-path file back into objects. The two report writers prepare the target directory and
 * file, then hand off to a pull-serializer routine that streams one report element per list entry.
 * The folder-path writer creates the "folderPath" file under ClientConfig.FOLDPACKAGE on first
 * use. Later calls parse that file twice: once into a DOM for editing, and once through
 * getFolderInforList for duplicate checks. They append only new paths and rewrite the whole file
 * with a Transformer. Two small helpers read a file into a string and cut a path down to its first
 * folder under external storage.
 */
package com.huawei.byod.sdk.mdm.manage;

import android.os.Environment;
import android.util.Log;
import android.util.Xml;

import com.huawei.byod.util.ClientConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Write App information to XML
 *
 */
public class XMLController {

    /**
     * Directory of the folderPath file. It is reassigned from ClientConfig.FOLDPACKAGE at the
     * start of each folder-file method, so its value is only as current as the last such call.
     */
    private static String strPackage;

    /**
     * Streams a root element holding one report per non-null entry, each with a fixed datatype, a
     * common block of device fields and an info block of app fields. The caller must have created
     * the file, and an exception here propagates so that writeReportXML can delete the
     * half-written file.
     */
    private static void saveReportXML(List<RequestInfo> appInfoList, File rptXMLFile) throws IOException {
        XmlSerializer serializer = Xml.newSerializer();

        // The stream is opened before the try, so the finally block closes it whether
        // serialization finishes or throws.
        OutputStream os = new FileOutputStream(rptXMLFile);
        try {

        serializer.setOutput(os, "UTF-8");
        serializer.startDocument("UTF-8", true);

        serializer.startTag(null, "root");

        // Null entries are skipped entirely, so an all-null or empty list still yields a valid
        // file containing only an empty root element.
        for (RequestInfo appInfo : appInfoList) {
            if (appInfo != null) {
                serializer.startTag(null, "report");

                serializer.startTag(null, "datatype");
                serializer.text("mdm_appinfo");
                serializer.endTag(null, "datatype");

                serializer.startTag(null, "common");

                serializer.startTag(null, "username");
                String username = appInfo.getUsername();
                if (username != null) {
                    serializer.text(username);
                }
                serializer.endTag(null, "username");

                serializer.startTag(null, "isRoot");
                boolean isRoot = appInfo.isRoot();
                // The boolean is written as its string form, so a non-root device gives
                // <isRoot>false</isRoot>.
                serializer.text(isRoot + "");
                serializer.endTag(null, "isRoot");

                // The tag is spelled "carrieroperatpr", and addToReportXML uses the same name, so
                // anything reading these files must match this exact spelling.
                serializer.startTag(null, "carrieroperatpr");
                String value = appInfo.getCarrieroperator();
                // Unlike the other string fields, an empty carrier string is also treated as
                // absent; both cases produce an empty element rather than omitting the tag.
                if (value != null && !value.equals("")) {
                    serializer.text(value);
                }
                serializer.endTag(null, "carrieroperatpr");

                serializer.startTag(null, "devicecapacity");
                String deviceCapactity = appInfo.getDeviceCapactity();
                if (deviceCapactity != null) {
                    serializer.text(deviceCapactity);
                }
                serializer.endTag(null, "devicecapacity");

                serializer.startTag(null, "availableSpace");
                String availableSpace = appInfo.getAvailableSpace();
                if (availableSpace != null) {
                    serializer.text(availableSpace);
                }
                serializer.endTag(null, "availableSpace");

                serializer.startTag(null, "deviceType");
                String deviceType = appInfo.getDeviceType();
                if (deviceType != null) {
                    serializer.text(deviceType);
                }
                serializer.endTag(null, "deviceType");

                serializer.startTag(null, "deviceID");
                String deviceID = appInfo.getDeviceID();
                if (deviceID != null) {
                    serializer.text(deviceID);
                }
                serializer.endTag(null, "deviceID");

                serializer.startTag(null, "emei");
                String emei = appInfo.getEmei();
                if (emei != null) {
                    serializer.text(emei);
                }
                serializer.endTag(null, "emei");

                serializer.startTag(null, "mac");
                String mac = appInfo.getMac();
                if (mac != null) {
                    serializer.text(mac);
                }
                serializer.endTag(null, "mac");

                serializer.startTag(null, "curip");
                String curip = appInfo.getCurIP();
                if (curip != null) {
                    serializer.text(curip);
                }
                serializer.endTag(null, "curip");

                serializer.startTag(null, "clientVersion");
                String clientVersion = appInfo.getClientVersion();
                if (clientVersion != null) {
                    serializer.text(clientVersion);
                }
                serializer.endTag(null, "clientVersion");

                serializer.endTag(null, "common");

                serializer.startTag(null, "info");

                serializer.startTag(null, "device_state");
                int deviceState = appInfo.getDevice_state();
                // -200 is treated as "no state" and leaves the element empty; any other value is
                // written as text, e.g. 3 gives <device_state>3</device_state>.
                if (-200 != deviceState) {
                    serializer.text(deviceState + "");
                }
                serializer.endTag(null, "device_state");

                serializer.startTag(null, "device_name");
                String deviceName = appInfo.getDevice_name();
                if (deviceName != null) {
                    serializer.text(deviceName);
                }
                serializer.endTag(null, "device_name");

                serializer.startTag(null, "app_name");
                String appName = appInfo.getApp_name();
                if (appName != null) {
                    serializer.text(appName);
                }
                serializer.endTag(null, "app_name");

                serializer.startTag(null, "app_version");
                String appVersion = appInfo.getApp_version();
                if (appVersion != null) {
                    serializer.text(appVersion);
                }
                serializer.endTag(null, "app_version");

                serializer.startTag(null, "package_name");
                String packageName = appInfo.getPackageName();
                if (packageName != null) {
                    serializer.text(packageName);
                }
                serializer.endTag(null, "package_name");

                serializer.startTag(null, "register_time");
                String registerTime = appInfo.getRegister_time();
                if (registerTime != null) {
                    serializer.text(registerTime);
                }
                serializer.endTag(null, "register_time");

                serializer.startTag(null, "last_login_time");
                String lastLoginTime = appInfo.getLast_login_time();
                if (lastLoginTime != null) {
                    serializer.text(lastLoginTime);
                }
                serializer.endTag(null, "last_login_time");

                serializer.endTag(null, "info");

                serializer.endTag(null, "report");
            }
        }

        serializer.endTag(null, "root");

        serializer.endDocument();

        // Flush pushes any buffered serializer output to the file before close.
        os.flush();
        } finally {
        os.close();
        }
    }

    /**
     * Writes a shorter report than saveReportXML: no datatype or common block, only an info block
     * with username, device name, emei and the three app fields. Null entries are skipped, and
     * null fields become empty elements.
     */
    private static void saveQueryReportXML(List<RequestInfo> appInfoList, File rptXMLFile) throws IOException {
        XmlSerializer serializer = Xml.newSerializer();

        OutputStream os = new FileOutputStream(rptXMLFile);
        try {

        serializer.setOutput(os, "UTF-8");
        serializer.startDocument("UTF-8", true);

        serializer.startTag(null, "root");

        for (RequestInfo appInfo : appInfoList) {
            if (appInfo != null) {
                serializer.startTag(null, "report");

                // write <info>
                serializer.startTag(null, "info");

                serializer.startTag(null, "username");

                String username = appInfo.getUsername();
                if (username != null) {
                    serializer.text(username);
                }
                serializer.endTag(null, "username");
                
                serializer.startTag(null, "device_name");
                String deviceName = appInfo.getDevice_name();
                if (deviceName != null) {
                    serializer.text(deviceName);
                }
                serializer.endTag(null, "device_name");
                
                serializer.startTag(null, "emei");
                String emei = appInfo.getEmei();
                if (emei != null) {
                    serializer.text(emei);
                }
                serializer.endTag(null, "emei");

                serializer.startTag(null, "app_name");
                String appName = appInfo.getApp_name();
                if (appName != null) {
                    serializer.text(appName);
                }
                serializer.endTag(null, "app_name");

                serializer.startTag(null, "app_version");
                String appVersion = appInfo.getApp_version();
                if (appVersion != null) {
                    serializer.text(appVersion);
                }
                serializer.endTag(null, "app_version");

                serializer.startTag(null, "package_name");
                String packageName = appInfo.getPackageName();
                if (packageName != null) {
                    serializer.text(packageName);
                }
                serializer.endTag(null, "package_name");

                serializer.endTag(null, "info");

                // </info>

                serializer.endTag(null, "report");
            }
        }

        serializer.endTag(null, "root");

        serializer.endDocument();

        os.flush();
        } finally {
        os.close();
        }
    }

    /**
     * Builds the same report layout as saveReportXML as DOM nodes and appends it under the
     * document's root element, which must already exist. Unlike the streaming version, it does no
     * null or -200 checks and writes device_state whatever its value.
     */
    private static void addToReportXML(Document doc, RequestInfo appInfo) {
        Element report = doc.createElement("report");
        Element datatype = doc.createElement("datatype");
        Element common = doc.createElement("common");
        Element username = doc.createElement("username");
        Element isRoot = doc.createElement("isRoot");
        Element carrieroperatpr = doc.createElement("carrieroperatpr");
        Element devicecapacity = doc.createElement("devicecapacity");
        Element availableSpace = doc.createElement("availableSpace");
        Element deviceType = doc.createElement("deviceType");
        Element deviceID = doc.createElement("deviceID");
        Element emei = doc.createElement("emei");
        Element mac = doc.createElement("mac");
        Element curip = doc.createElement("curip");
        Element clientVersion = doc.createElement("clientVersion");
        Element info = doc.createElement("info");
        Element device_state = doc.createElement("device_state");
        Element device_name = doc.createElement("device_name");
        Element app_name = doc.createElement("app_name");
        Element app_version = doc.createElement("app_version");
        Element package_name = doc.createElement("package_name");
        Element register_time = doc.createElement("register_time");
        Element last_login_time = doc.createElement("last_login_time");

        Text datatypeText = doc.createTextNode("mdm_appinfo");
        Text usernameText = doc.createTextNode(appInfo.getUsername());
        Text isRootText = doc.createTextNode(appInfo.isRoot() + "");
        Text carrieroperatprText = doc.createTextNode(appInfo.getCarrieroperator());
        Text devicecapacityText = doc.createTextNode(appInfo.getDeviceCapactity());
        Text availableSpaceText = doc.createTextNode(appInfo.getAvailableSpace());
        Text deviceTypeText = doc.createTextNode(appInfo.getDeviceType());
        Text deviceIDText = doc.createTextNode(appInfo.getDeviceID());
        Text emeiText = doc.createTextNode(appInfo.getEmei());
        Text macText = doc.createTextNode(appInfo.getMac());
        Text curipText = doc.createTextNode(appInfo.getCurIP());
        Text clientVersionText = doc.createTextNode(appInfo.getClientVersion());
        Text device_stateText = doc.createTextNode(appInfo.getDevice_state() + "");
        Text device_nameText = doc.createTextNode(appInfo.getDevice_name());
        Text app_nameText = doc.createTextNode(appInfo.getApp_name());
        Text app_versionText = doc.createTextNode(appInfo.getApp_version());
        Text package_nameText = doc.createTextNode(appInfo.getPackageName());
        Text register_timeText = doc.createTextNode(appInfo.getRegister_time());
        Text last_login_timeText = doc.createTextNode(appInfo.getLast_login_time());

        // appendChild returns the child it added, so each chained call puts the text node inside
        // the new element, not beside it.
        report.appendChild(datatype).appendChild(datatypeText);
        common.appendChild(username).appendChild(usernameText);
        common.appendChild(isRoot).appendChild(isRootText);
        common.appendChild(carrieroperatpr).appendChild(carrieroperatprText);
        common.appendChild(devicecapacity).appendChild(devicecapacityText);
        common.appendChild(availableSpace).appendChild(availableSpaceText);
        common.appendChild(deviceType).appendChild(deviceTypeText);
        common.appendChild(deviceID).appendChild(deviceIDText);
        common.appendChild(emei).appendChild(emeiText);
        common.appendChild(mac).appendChild(macText);
        common.appendChild(curip).appendChild(curipText);
        common.appendChild(clientVersion).appendChild(clientVersionText);
        // Order of appends fixes the output order: datatype first, then common, then info,
        // matching the streamed version.
        report.appendChild(common);
        info.appendChild(device_state).appendChild(device_stateText);
        info.appendChild(device_name).appendChild(device_nameText);
        info.appendChild(app_name).appendChild(app_nameText);
        info.appendChild(app_version).appendChild(app_versionText);
        info.appendChild(package_name).appendChild(package_nameText);
        info.appendChild(register_time).appendChild(register_timeText);
        info.appendChild(last_login_time).appendChild(last_login_timeText);
        report.appendChild(info);

        doc.getDocumentElement().appendChild(report);

    }

    /**
     * Writes the full report list to filePath + fileName. Failures are printed and swallowed, so
     * callers get no signal that the file is missing.
     */
    public static void writeReportXML(String filePath, String fileName, List<RequestInfo> appInfoList) {

        // File.delete removes only a file or an empty directory. If filePath names a non-empty
        // directory it stays, and mkdirs below then does nothing.
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }

        if (!file.exists()) {
            file.mkdirs();
        }

        // The name is joined by plain concatenation, so filePath must end with a separator:
        // "/sdcard/rpt/" + "a.xml" works, but "/sdcard/rpt" + "a.xml" yields "/sdcard/rpta.xml".
        File fileXML = new File(filePath + fileName);

        // Both branches end with a freshly created empty file before serializing; an existing file
        // is deleted first, so old contents never mix with new ones.
        try {
            if (!fileXML.exists()) {
                fileXML.createNewFile();
                saveReportXML(appInfoList, fileXML);
            } else {
                fileXML.delete();
                fileXML.createNewFile();
                saveReportXML(appInfoList, fileXML);
            }
        } catch (Exception e) {
            // A partly written file is removed on any failure, so a report file that exists was
            // fully serialized.
            if (fileXML.exists()) {
                fileXML.delete();
            }
            System.out.println(e.toString());
        }
    }

    /**
     * Same directory preparation and failure handling as writeReportXML, but writes the shorter
     * query report through saveQueryReportXML.
     */
    public static void writeQueryReportXML(String filePath, String fileName, List<RequestInfo> appInfoList) {

        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }

        if (!file.exists()) {
            file.mkdirs();
        }

        File fileXML = new File(filePath + fileName);

        try {
            if (!fileXML.exists()) {
                fileXML.createNewFile();
                saveQueryReportXML(appInfoList, fileXML);
            } else {
                fileXML.delete();
                fileXML.createNewFile();
                saveQueryReportXML(appInfoList, fileXML);
            }
        } catch (Exception e) {
            if (fileXML.exists()) {
                fileXML.delete();
            }
            System.out.println(e.toString());
        }
    }

    /**
     * Reads the whole file as characters into a string. It returns null if opening or reading
     * fails, and an empty string for an empty file.
     */
    public static String fileToString(File file, String encoding) {
        String result = null;
        StringWriter writer = new StringWriter();
        InputStreamReader reader = null;
        try {
            // if encoding is empty string or null,use default
            if (encoding == null || "".equals(encoding.trim())) {
                reader = new InputStreamReader(new FileInputStream(file));
            } else {
                reader = new InputStreamReader(new FileInputStream(file), encoding);
            }

            // write file chars to writer
            char[] buffer = new char[512];
            int count = 0;
            // Reads in chunks of up to 512 chars; read returns -1 only at end of stream, and count
            // may be less than the buffer size, so only count chars are copied.
            while ((count = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returning inside catch still runs the finally block, so the reader is closed on the
            // error path too.
            return result;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (writer != null) {
            result = writer.toString();
        }

        return result;
    }

    /**
     * Adds folder paths to the folderPath file under ClientConfig.FOLDPACKAGE, creating it if
     * absent. Nothing happens when that setting is null, and failures are printed and swallowed.
     */
    public static void writeFolderPathXML(List<FolderInfor> folderInforList) {
        String fileName = "folderPath";
        strPackage = ClientConfig.FOLDPACKAGE;
        if (null != strPackage) {
            // Same location that getFolderInforList reads, so both must keep this path and file
            // name in step.
            File fileXML = new File(strPackage + "/" + fileName);
            try {
                if (fileXML.exists()) {
                    DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
                    DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
                    // The file is parsed into a DOM so that new entries can be appended under its
                    // existing root and the whole tree written back.
                    Document document = documentBuilder.parse(fileXML);
                    // Reads the same file again with the pull parser to get the stored paths for
                    // the duplicate check; this returns null only if the file vanished between
                    // calls.
                    ArrayList<FolderInfor> tempFolderInforList = getFolderInforList();

                    for (FolderInfor folderInfor : folderInforList) {
                        boolean isRepeat = false;
                        if (null != tempFolderInforList) {
                            for (FolderInfor tempFolderInfor : tempFolderInforList) {
                                String tempFolderPath = tempFolderInfor.getFolderPath();
                                String folderPath = folderInfor.getFolderPath();

                                // Paths match ignoring case, so "/sdcard/DCIM" and "/SDCARD/dcim"
                                // count as the same. A null or empty incoming path never matches
                                // and is always appended. New paths are compared only against
                                // those already in the file, not against each other.
                                if (null != folderPath && folderPath.length() > 0 && tempFolderPath.equalsIgnoreCase(folderPath)) {
                                    isRepeat = true;
                                    break;
                                }

                                isRepeat = false;
                            }
                        }

                        if (false == isRepeat) {
                            addToFolderPathXML(document, folderInfor);
                        }
                    }

                    // The Transformer rewrites the whole document over the same file, so existing
                    // entries are kept and the new folderinfor elements follow them.
                    TransformerFactory transformerFactory = TransformerFactory.newInstance();
                    Transformer transformer = transformerFactory.newTransformer();
                    DOMSource domSource = new DOMSource(document);
                    StreamResult result = new StreamResult(fileXML);
                    transformer.transform(domSource, result);
                } else {
                    // On first use the file is created and written by streaming, which gives the
                    // same root, folderinfor and path layout that the DOM branch later extends.
                    fileXML.createNewFile();
                    saveFolderPathXML(folderInforList, fileXML);
                }
            } catch (Exception e) {
                // Any failure, including a parse error in an existing file, deletes it, so every
                // stored path is dropped and the next call starts a new file.
                if (fileXML.exists()) {
                    fileXML.delete();
                }
                System.out.println(e.toString());
            }
        }
    }

    /**
     * Appends one folderinfor element holding a path element with the given text under the
     * document's root element.
     */
    private static void addToFolderPathXML(Document document, FolderInfor folderInfor) {
        Element folderInforElement = document.createElement("folderinfor");
        Element path = document.createElement("path");
        Text folderPath = document.createTextNode(folderInfor.getFolderPath());

        folderInforElement.appendChild(path).appendChild(folderPath);

        document.getDocumentElement().appendChild(folderInforElement);
    }

    /**
     * Streams the initial folderPath file. Null entries are skipped, and a null path gives an
     * empty path element, which getFolderInforList reads back as an empty string.
     */
    private static void saveFolderPathXML(List<FolderInfor> folderInforList, File folderXMLFile) throws IOException {
        XmlSerializer serializer = Xml.newSerializer();
        OutputStream os = new FileOutputStream(folderXMLFile);
        try {
        serializer.setOutput(os, "UTF-8");
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, "root");

        for (FolderInfor folderInfor : folderInforList) {
            if (null != folderInfor) {
                serializer.startTag(null, "folderinfor");
                serializer.startTag(null, "path");
                String folderPath = folderInfor.getFolderPath();
                if (null != folderPath) {
                    serializer.text(folderPath);
                }
                serializer.endTag(null, "path");
                serializer.endTag(null, "folderinfor");
            }
        }
        serializer.endTag(null, "root");
        serializer.endDocument();
        os.flush();
        } finally {
        os.close();
        }
    }

    /**
     * Rebuilds the folder list from the folderPath file by walking pull-parser events. It returns
     * null when the file does not exist, and otherwise a list with one entry per folderinfor
     * element.
     */
    public static ArrayList<FolderInfor> getFolderInforList() throws IOException, XmlPullParserException {
        String fileName = "folderPath";
        ArrayList<FolderInfor> folderInforList = null;
        FolderInfor folderInfor = null;
        strPackage = ClientConfig.FOLDPACKAGE;
        Log.d("folderdbg", "strPackage====" + strPackage);
        File fileXML = new File(strPackage + "/" + fileName);
        // A missing file returns null rather than an empty list, so callers must check for null;
        // writeFolderPathXML does.
        if (fileXML.exists()) {
            FileInputStream inputStream = new FileInputStream(fileXML);
            try {

            XmlPullParser parser = Xml.newPullParser();

            parser.setInput(inputStream, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    // The list is created on the first event, so an existing file that parses
                    // always yields a non-null list, possibly empty.
                    folderInforList = new ArrayList<FolderInfor>();
                    break;
                case XmlPullParser.START_TAG:
                    // Each folderinfor start tag starts a fresh object; the path tag inside it
                    // fills that object, and the folderinfor end tag adds it to the list.
                    if ("folderinfor".equals(parser.getName())) {
                        Log.d("get26", "name[START_TAG]:" + parser.getName());
                        folderInfor = new FolderInfor();
                    }

                    if ("path".equals(parser.getName())) {
                        // nextText reads the element's text and leaves the parser on the path end
                        // tag; the next call to next then moves on past it.
                        folderInfor.setFolderPath(parser.nextText());
                        Log.d("get26", "name[START_TAG]:" + parser.getName());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    Log.d("get26", "name[END_TAG]:" + parser.getName());
                    if ("folderinfor".equals(parser.getName())) {
                        Log.d("get26", "name[END_TAG]:" + parser.getName());
                        // Clearing the reference after adding it means a path tag outside a
                        // folderinfor element finds no object to fill.
                        folderInforList.add(folderInfor);
                        folderInfor = null;
                    }
                    break;
                default:
                    break;
                }
                eventType = parser.next();
            }

            Log.d("get26", "folderInforList:" + folderInforList.size());
            return folderInforList;
            } finally {
                inputStream.close();
            }
        } else {
            Log.d("folderdbg", "文件不存在吗？");
            return null;
        }
    }

    /**
     * Trims a path to the external storage root plus its first folder below that root. For root
     * "/storage/emulated/0" and path "/storage/emulated/0/DCIM/Camera/a.jpg", it returns
     * "/storage/emulated/0/DCIM". It returns null when the path is not under the root.
     */
    public static String getFolderPathStr(String path) {
        String pathStr = null;
        File sdcardDir = Environment.getExternalStorageDirectory();

        if (null != sdcardDir) {
            String str = sdcardDir.getAbsolutePath();
            if (null != str) {
                // String.split takes a regular expression, so the root path is matched as a
                // pattern. The part before the root becomes strs[0] (empty when the path starts
                // with it), and the rest becomes strs[1].
                String[] strs = path.split(str + "/");

                // Fewer than two parts means the root plus "/" was not found. The same holds for a
                // path equal to "root/" alone, since split drops trailing empty strings, so such
                // paths give null.
                if (null != strs && 2 <= strs.length) {
                    String[] strsTemp = strs[1].split("/");
                    if (null != strsTemp && 1 <= strsTemp.length) {
                        // Only the first segment after the root is kept, so deeper folders and
                        // file names are dropped.
                        pathStr = str + "/" + strsTemp[0];
                    }
                }
            }
        }

        Log.d("get26","pathStr:"+pathStr);

        return pathStr;
    }
}

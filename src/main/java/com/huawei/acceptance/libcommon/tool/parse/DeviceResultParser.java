package com.huawei.acceptance.libcommon.tool.parse;

import android.content.Context;

import com.huawei.acceptance.libcommon.controllerbean.device.DeviceConfigMessageBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDataBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDiagnoseBean;
import com.huawei.libcommon.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the local AP's answers (NETCONF replies of its web interface): the MIB values of a get,
 * and the CLI output inside the reply of a display command, whose lines are "name : value".
 */
public final class DeviceResultParser {
    private static final Pattern IP = Pattern.compile("ip address (\\S+) (\\S+)(?: gateway (\\S+))?");

    private static final Pattern DNS = Pattern.compile("dns-server (\\S+)(?:[ ]+(\\S+))?");

    private DeviceResultParser() {
    }

    /**
     * The AP's name and up-time of a MIB get (sysName, sysUpTime); null when the reply has no name.
     */
    public static DeviceDataBean parseSystemNameAndUptime(String reply, int index) {
        String name = tag(reply, "sysName");
        if (name == null) {
            return null;
        }
        DeviceDataBean data = new DeviceDataBean();
        data.setSysName(name);
        String upTime = tag(reply, "sysUpTime");
        data.setSysUpTime(upTime == null ? "0" : upTime);
        return data;
    }

    /**
     * The WAN interface's address, mask, gateway and DNS servers of "display this".
     */
    public static DeviceConfigMessageBean parseConfigMessage(String reply) {
        DeviceConfigMessageBean config = new DeviceConfigMessageBean();
        Matcher ip = IP.matcher(reply);
        if (ip.find()) {
            config.setIpAddress(ip.group(1));
            config.setMask(ip.group(2));
            config.setGateway(ip.group(3) == null ? "" : ip.group(3));
        }
        Matcher dns = DNS.matcher(reply);
        if (dns.find()) {
            config.setMainDns(dns.group(1));
            config.setSecDns(dns.group(2) == null ? "" : dns.group(2));
        }
        return config;
    }

    /**
     * Type 5 (system information): model, serial number, MAC, public and LAN address; type 6 (run
     * information): the software version. Null when the output names none of them.
     */
    public static DeviceDataBean parseDeviceData(String reply, int type) {
        DeviceDataBean data = new DeviceDataBean();
        boolean found = false;
        for (String line : body(reply).split("\\r?\\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String name = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String value = line.substring(colon + 1).trim();
            if (type == 6) {
                if (name.contains("version")) {
                    data.setEntPhysicalSoftwareRev(value);
                    found = true;
                }
                continue;
            }
            if (name.contains("type") || name.contains("model")) {
                data.setEntPhysicalName(value);
            } else if (name.contains("serial") || name.contains("esn")) {
                data.setEntPhysicalSerialNum(value);
            } else if (name.contains("mac")) {
                data.setMac(value);
            } else if (name.contains("lan")) {
                data.setHwLanIpAdEntAddr(value);
            } else if (name.contains("ip")) {
                data.setHwIpAdEntAddr(value);
            } else {
                continue;
            }
            found = true;
        }
        return found ? data : null;
    }

    /**
     * One item per line "step : successful|failed : detail".
     */
    public static List<DeviceDiagnoseBean> parseDiagnoseResults(String reply, Context context) {
        List<DeviceDiagnoseBean> results = new ArrayList<>();
        for (String line : body(reply).split("\\r?\\n")) {
            String[] parts = line.split(" : ", 3);
            if (parts.length < 2) {
                continue;
            }
            DeviceDiagnoseBean item = new DeviceDiagnoseBean();
            item.setStep(parts[0].trim());
            item.setState(parts[1].trim());
            item.setContent(parts.length > 2 ? parts[2].trim() : "");
            results.add(item);
        }
        return results;
    }

    /**
     * The last online-failure (type 3) or offline (type 4) records as one item: its content the
     * records, its state "successful" when there are none.
     */
    public static DeviceDiagnoseBean parseFailedRecord(Context context, String reply, int type) {
        StringBuilder records = new StringBuilder();
        for (String line : body(reply).split("\\r?\\n")) {
            if (!line.trim().isEmpty()) {
                records.append(records.length() == 0 ? "" : "\n").append(line.trim());
            }
        }
        DeviceDiagnoseBean item = new DeviceDiagnoseBean();
        item.setStep(context.getString(type == 3 ? R.string.wlan_device_online_failed_record
            : R.string.wlan_device_offline_record));
        item.setState(records.length() == 0 ? "successful" : "failed");
        item.setContent(records.toString());
        return item;
    }

    private static String tag(String reply, String name) {
        Matcher matcher = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(reply);
        return matcher.find() ? matcher.group(1).trim() : null;
    }

    /**
     * The CLI output of a reply: the text of its data element, else what follows the reply.
     */
    private static String body(String reply) {
        String data = tag(reply, "data");
        if (data != null) {
            return data;
        }
        int end = reply.lastIndexOf("</rpc-reply>");
        return end < 0 ? reply : reply.substring(end + "</rpc-reply>".length());
    }
}

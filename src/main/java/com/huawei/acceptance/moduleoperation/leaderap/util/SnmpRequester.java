package com.huawei.acceptance.moduleoperation.leaderap.util;

import android.content.Context;

import com.huawei.acceptance.libcommon.tools.ConfigProvider;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.event.ResponseEvent;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.GenericAddress;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * Reads values of the leader AP's MIB over SNMP (v2c), on the calling thread: request gets the
 * given OIDs in one PDU, requestNext the entry after one OID. The listener gets the AP's answer;
 * an unanswered request calls it not at all. The AP is the host of DEVICE_MANAGE_IP, at
 * SNMP_PORT with community SNMP_COMMUNITY.
 */
public class SnmpRequester {
    private static final long TIMEOUT_MS = 3000;

    private final ResponseListener listener;

    /**
     * Gets the AP's answer to one request.
     */
    public interface ResponseListener {
        void onResponse(PDU response);
    }

    public SnmpRequester(Context context, ResponseListener listener) {
        this.listener = listener;
    }

    public void request(List<String> oids) {
        send(PDU.GET, oids);
    }

    public void requestNext(String oid) {
        send(PDU.GETNEXT, Collections.singletonList(oid));
    }

    private void send(int type, List<String> oids) {
        PDU pdu = new PDU();
        pdu.setType(type);
        try {
            for (String oid : oids) {
                pdu.add(new VariableBinding(new OID(oid)));
            }
        } catch (RuntimeException e) {
            AppLogger.getInstance().log("error", "SnmpRequester: bad OID");
            return;
        }
        ConfigProvider config = ConfigProvider.getInstance();
        String manage = String.valueOf(config.getProperty("DEVICE_MANAGE_IP"));
        String host = manage.contains(":") ? manage.substring(0, manage.indexOf(':')) : manage;
        CommunityTarget<org.snmp4j.smi.Address> target = new CommunityTarget<>();
        target.setCommunity(new OctetString(String.valueOf(config.getProperty("SNMP_COMMUNITY"))));
        target.setAddress(GenericAddress.parse("udp:" + host + "/" + config.getProperty("SNMP_PORT")));
        target.setVersion(SnmpConstants.version2c);
        target.setTimeout(TIMEOUT_MS);
        target.setRetries(1);
        try (Snmp snmp = new Snmp(new DefaultUdpTransportMapping())) {
            snmp.listen();
            ResponseEvent<?> event = snmp.send(pdu, target);
            PDU response = event == null ? null : event.getResponse();
            if (response != null) {
                listener.onResponse(response);
            }
        } catch (IOException | RuntimeException e) {
            AppLogger.getInstance().log("error", "SnmpRequester: " + e.getClass().getSimpleName());
        }
    }
}

package com.huawei.acceptance.modulewifitool.core.align.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.gson.Gson;
import com.huawei.acceptance.libcommon.tools.ConfigProvider;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.modulewifitool.core.align.model.AlignMessage;
import com.huawei.acceptance.modulewifitool.core.align.model.PingResult;
import com.huawei.acceptance.modulewifitool.core.align.model.ScanItem;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Sends alignment commands to the AP over UDP, each from its own socket on its own thread, and
 * hands the AP's answers to the screen's handler: a status (type byte 1: result code, local and
 * end RSSI, the APs it hears) as message 1 with "ucresult", "localrssi", "endrssi" and "list"
 * (JSON of ScanItem), a ping answer (type byte 4: status, packet type, rate, delay in µs, RSSI) as
 * message 4 with "ping" (JSON of PingResult). After a start command (1) the AP reports once a
 * cycle, so the socket keeps reading until the AP is quiet for three seconds; other commands take
 * one answer; a stopping message takes none. The ALIGN_AP_ADDRESS setting (host:port), when set,
 * takes the place of the AP's address.
 */
public class AlignSender {
    private static final int START = 1;

    private static final int STREAM_TIMEOUT = 3000;

    private static final int REPLY_TIMEOUT = 1000;

    private final Handler handler;

    public AlignSender(Handler handler) {
        this.handler = handler;
    }

    public void send(final AlignMessage message) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                exchange(message);
            }
        }, "AlignSender").start();
    }

    private void exchange(AlignMessage message) {
        InetAddress address = message.getAddress();
        int port = message.getPort();
        try (DatagramSocket socket = new DatagramSocket()) {
            String setting = ConfigProvider.getInstance().getProperty("ALIGN_AP_ADDRESS");
            if (setting != null && setting.contains(":")) {
                address = InetAddress.getByName(setting.substring(0, setting.lastIndexOf(':')));
                port = Integer.parseInt(setting.substring(setting.lastIndexOf(':') + 1).trim());
            }
            byte[] bytes = message.getPacket().toBytes();
            socket.send(new DatagramPacket(bytes, bytes.length, address, port));
            releaseButton(message.getButton());
            if (message.isStopFlag()) {
                return;
            }
            boolean streaming = message.getPacket().getCommand() == START;
            socket.setSoTimeout(streaming ? STREAM_TIMEOUT : REPLY_TIMEOUT);
            byte[] buffer = new byte[1024];
            do {
                DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
                socket.receive(reply);
                deliver(reply.getData(), reply.getLength());
            } while (streaming);
        } catch (SocketTimeoutException e) {
            // the AP went quiet (or never answered): the screen's own timers deal with it
        } catch (IOException | NumberFormatException e) {
            AppLogger.getInstance().logError("AlignSender", "send error");
            releaseButton(message.getButton());
        }
    }

    private void releaseButton(final View button) {
        if (button != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    button.setClickable(true);
                }
            });
        }
    }

    private void deliver(byte[] data, int length) {
        Bundle bundle = new Bundle();
        Message msg;
        if (length >= 5 && data[0] == 1) {
            bundle.putInt("ucresult", data[1]);
            bundle.putInt("localrssi", data[2]);
            bundle.putInt("endrssi", data[3]);
            List<ScanItem> items = new ArrayList<>();
            for (int i = 0, offset = 5; i < (data[4] & 0xFF) && offset + 7 <= length; i++, offset += 7) {
                ScanItem item = new ScanItem();
                item.setMac(String.format(Locale.ROOT, "%02X:%02X:%02X:%02X:%02X:%02X", data[offset],
                    data[offset + 1], data[offset + 2], data[offset + 3], data[offset + 4], data[offset + 5]));
                item.setRssi(data[offset + 6]);
                items.add(item);
            }
            bundle.putString("list", new Gson().toJson(items));
            msg = handler.obtainMessage(1);
        } else if (length >= 10 && data[0] == 4) {
            PingResult result = new PingResult();
            result.setStatus(data[1]);
            result.setPacketType(data[2]);
            result.setRate(((data[3] & 0xFF) << 8) | (data[4] & 0xFF));
            result.setDelay(((data[5] & 0xFF) << 24) | ((data[6] & 0xFF) << 16) | ((data[7] & 0xFF) << 8)
                | (data[8] & 0xFF));
            result.setRssi(data[9]);
            bundle.putString("ping", new Gson().toJson(result));
            msg = handler.obtainMessage(4);
        } else {
            return;
        }
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}

// Stand-in for the AP on the far side of Bluetooth (a device, not rebuilt). It sits between the
// radio and the app's GATT callback: what the app writes to the AP's characteristic is answered
// as the AP's console would, through notifications on the notify characteristic.
package standin;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

/**
 * Passes connection, service-discovery, characteristic-change and RSSI callbacks straight to the
 * app's callback. A write is first handed to the app's own write callback; then, if its value
 * starts with 0x00, bytes 2 onward, up to the length in byte 1, count as typed console text. That
 * text is echoed, and each CR or LF runs the buffered line against a fixed set of commands. The
 * echo and output go back as notification frames of at most 18 payload bytes. The view prompt, a
 * pending ap-mode-switch, the run mode and the CSI sensitivity persist between writes, so a switch
 * takes effect only when a later line is y.
 */
public class StandInAp extends BluetoothGattCallback {
    /** Console frames: 0x00, payload length, payload of at most 18 bytes. */
    private static final int FRAME_PAYLOAD = 18;

    private final BluetoothGattCallback app;

    private final BluetoothGattCharacteristic notify;

    private final String name;

    private final String mac;

    private final String prompt;

    /** The prompt of the view the console is in; the user view's until system-view or diagnose. */
    private String viewPrompt;

    private final ByteArrayOutputStream line = new ByteArrayOutputStream();

    /** Whether someone is in the room, as the AP's CSI radio senses it. */
    private boolean presence;

    private int csiSensitivity = 50;

    /** The mode the AP runs in, and the one an ap-mode-switch asks for until it is confirmed. */
    private String runMode = "FIT";

    private String switchTo;

    public String getRunMode() {
        return runMode;
    }

    /** A mesh neighbor the AP hears on radio 1, channel 149, and its RSSI. */
    private String meshNeighborMac;

    private int meshNeighborRssi;

    public void setMeshNeighbor(String mac, int rssi) {
        meshNeighborMac = mac;
        meshNeighborRssi = rssi;
    }

    public StandInAp(BluetoothGattCallback app, BluetoothGattCharacteristic notify, String name, String mac,
            String prompt) {
        this.app = app;
        this.notify = notify;
        this.name = name;
        this.mac = mac;
        this.prompt = prompt;
        this.viewPrompt = prompt;
    }

    public void setPresence(boolean presence) {
        this.presence = presence;
    }

    public int getCsiSensitivity() {
        return csiSensitivity;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        app.onConnectionStateChange(gatt, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        app.onServicesDiscovered(gatt, status);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        app.onCharacteristicChanged(gatt, characteristic);
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        app.onReadRemoteRssi(gatt, rssi, status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        byte[] written = characteristic.getValue();
        app.onCharacteristicWrite(gatt, characteristic, status);
        if (written != null && written.length >= 2 && written[0] == 0) {
            send(gatt, console(Arrays.copyOfRange(written, 2, Math.min(written.length, 2 + written[1]))));
        }
    }

    /** Echoes what is typed; a line end runs the line and shows its output and the prompt. */
    private byte[] console(byte[] typed) {
        StringBuilder out = new StringBuilder();
        for (byte b : typed) {
            if (b == 13 || b == 10) {
                String command = new String(line.toByteArray(), StandardCharsets.UTF_8).trim();
                line.reset();
                out.append("\r\n").append(run(command)).append(viewPrompt);
            } else {
                line.write(b);
                out.append((char) b);
            }
        }
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    private String run(String command) {
        if (command.isEmpty()) {
            return "";
        }
        if ("display version".equals(command)) {
            return "Huawei Versatile Routing Platform Software, " + name + " V200R022C00\r\nVRP (R) software, Version 5.170 ("
                    + name + " V200R022C00)\r\n";
        }
        if (command.startsWith("ap-mode-switch ")) {
            switchTo = command.substring(15).trim().toUpperCase(Locale.ROOT);
            return "Warning: The AP will restart in " + switchTo + " mode. Continue? [Y/N]:\r\n";
        }
        if (switchTo != null && "y".equalsIgnoreCase(command)) {
            runMode = switchTo;
            switchTo = null;
            return "Info: Switching to " + runMode + " mode. The AP restarts.\r\n";
        }
        // Any host gets the same fixed output of five replies and no loss, and no probe is sent,
        // unlike a real ping, which reports what the network actually returns.
        if (command.startsWith("ping ")) {
            String host = command.substring(5).trim();
            return "  PING " + host + ": 56  data bytes\r\n    Reply from " + host + ": bytes=56 Sequence=1 ttl=255 time=2 ms\r\n"
                    + "  --- " + host + " ping statistics ---\r\n    5 packet(s) transmitted\r\n    5 packet(s) received\r\n"
                    + "    0.00% packet loss\r\n    round-trip min/avg/max = 1/2/4 ms\r\n";
        }
        if ("return".equals(command)) {
            viewPrompt = prompt;
            return "";
        }
        if ("system-view".equals(command) || "sys".equals(command) || "diagnose".equals(command)) {
            viewPrompt = "[" + name + ("diagnose".equals(command) ? "-diagnose]" : "]");
            return "";
        }
        if ("diagnose pssp run-mode get-ap-run-mode".equals(command)) {
            return "Run mode: " + runMode + "\r\n";
        }
        if ("display system-information".equals(command)) {
            return "MAC Address        : " + mac + "\r\nIP Address         : 192.168.1.20\r\nSubnet Mask        : 255.255.255.0\r\n"
                    + "Default Gateway    : 192.168.1.1\r\nSerial Number      : 2102351AAA10K7000001\r\nAP Type            : "
                    + name + "\r\nRun Mode           : " + runMode + "\r\n";
        }
        if ("display umac mesh neighbor-info".equals(command)) {
            return meshNeighborMac == null ? "" : meshNeighborMac + "  " + mac + "  1  149  \r\n";
        }
        if ("display lmac sta-list radio 1".equals(command)) {
            return meshNeighborMac == null ? "" : meshNeighborMac + "  1  -48  5745  80M  " + meshNeighborRssi + "  \r\n";
        }
        if ("display system".equals(command)) {
            return "{\r\n  \"sys-name\": \"" + name + "\",\r\n}\r\n";
        }
        if ("display system/system-info/mac".equals(command)) {
            return "\"" + mac + "\",\r\n";
        }
        if ("display lmac/csi-frame-count/radio[.=1]".equals(command)) {
            // The accumulated IQ error rises when someone moves in the room.
            return "CsiCaliGlobalStatus:" + (presence ? 1 : 0) + "\r\nCsiCaliGlobalIqAccum:"
                    + (presence ? "0.00009" : "0.00003") + "\r\n";
        }
        if (command.startsWith("lmac wcmd execute radio 1 commands set-csiDistanceSensitivity-")) {
            csiSensitivity = Integer.parseInt(command.substring(command.lastIndexOf('-') + 1));
            return "Info: Succeeded.\r\n";
        }
        return "Error: Unrecognized command found at '^' position: " + command + "\r\n";
    }

    private void send(BluetoothGatt gatt, byte[] text) {
        for (int start = 0; start < text.length; start += FRAME_PAYLOAD) {
            int length = Math.min(FRAME_PAYLOAD, text.length - start);
            byte[] frame = new byte[length + 2];
            frame[1] = (byte) length;
            System.arraycopy(text, start, frame, 2, length);
            notify.setValue(frame);
            app.onCharacteristicChanged(gatt, notify);
        }
    }
}

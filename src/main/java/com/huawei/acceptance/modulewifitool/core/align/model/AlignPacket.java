package com.huawei.acceptance.modulewifitool.core.align.model;

/**
 * One command to the alignment AP. On the wire (toBytes) it is 17 bytes: version, command, radio
 * mode, the cycle in ms (two bytes, high first), the phone's MAC and the peer AP's MAC (six bytes
 * each, from twelve hex digits; a missing or malformed MAC is sent as zeros).
 */
public class AlignPacket {
    private int version;

    private String localMac;

    private String peerMac;

    private short cycle;

    private byte command;

    private byte mode;

    public void setVersion(int version) {
        this.version = version;
    }

    public void setLocalMac(String localMac) {
        this.localMac = localMac;
    }

    public void setPeerMac(String peerMac) {
        this.peerMac = peerMac;
    }

    public void setCycle(short cycle) {
        this.cycle = cycle;
    }

    public void setCommand(byte command) {
        this.command = command;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public byte getCommand() {
        return command;
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[17];
        bytes[0] = (byte) version;
        bytes[1] = command;
        bytes[2] = mode;
        bytes[3] = (byte) (cycle >> 8);
        bytes[4] = (byte) cycle;
        putMac(bytes, 5, localMac);
        putMac(bytes, 11, peerMac);
        return bytes;
    }

    private static void putMac(byte[] bytes, int offset, String mac) {
        if (mac == null || !mac.matches("[0-9A-Fa-f]{12}")) {
            return;
        }
        for (int i = 0; i < 6; i++) {
            bytes[offset + i] = (byte) Integer.parseInt(mac.substring(i * 2, i * 2 + 2), 16);
        }
    }
}

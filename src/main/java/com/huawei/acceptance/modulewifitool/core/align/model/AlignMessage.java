package com.huawei.acceptance.modulewifitool.core.align.model;

import android.view.View;

import java.net.InetAddress;

/**
 * A packet with where it goes: the AP's address and port, and the button that sent it (given back
 * to the user once the packet is out). A stopping message is sent without waiting for a reply.
 */
public class AlignMessage {
    private int type;

    private AlignPacket packet;

    private InetAddress address;

    private int port;

    private boolean stopFlag;

    private View button;

    public void setType(int type) {
        this.type = type;
    }

    public AlignPacket getPacket() {
        return packet;
    }

    public void setPacket(AlignPacket packet) {
        this.packet = packet;
    }

    public InetAddress getAddress() {
        return address;
    }

    public void setAddress(InetAddress address) {
        this.address = address;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public boolean isStopFlag() {
        return stopFlag;
    }

    public void setStopFlag(boolean stopFlag) {
        this.stopFlag = stopFlag;
    }

    public View getButton() {
        return button;
    }

    public void setButton(View button) {
        this.button = button;
    }
}

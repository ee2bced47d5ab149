// Stand-in for the AP that the Wi-Fi antenna alignment screen commands over UDP (not rebuilt). It
// listens on the loopback address and answers the screen's 17-byte commands (version, command,
// radio mode, cycle in ms, the phone's MAC, the peer AP's MAC) as the alignment AP does: a link
// check (3) with the APs it hears, a start (1) with a status every cycle (its RSSI of the peer,
// the peer's RSSI of it, the APs it hears) until a stop (2) or a new start, result code 2 when it
// does not hear the peer; a ping (4) of a peer it hears with the link's rate, delay and RSSI,
// status 1 for a peer it does not hear. The commands it took are listed in order.
package standin;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class StandInAlignAp {
    /** A neighbor AP: the RSSI each side hears, the link rate (half Mbit/s) and delay (µs). */
    private static final class Neighbor {
        final int rssi;

        final int peerRssi;

        final int rate;

        final int delayMicros;

        Neighbor(int rssi, int peerRssi, int rate, int delayMicros) {
            this.rssi = rssi;
            this.peerRssi = peerRssi;
            this.rate = rate;
            this.delayMicros = delayMicros;
        }
    }

    private final Map<String, Neighbor> neighbors = Collections.synchronizedMap(new LinkedHashMap<>());

    private final List<String> commands = Collections.synchronizedList(new ArrayList<>());

    private final DatagramSocket socket;

    private final ScheduledExecutorService reporter = Executors.newSingleThreadScheduledExecutor();

    private ScheduledFuture<?> reporting;

    /** Listens on the loopback address at the UDP port (0: a free one). */
    public StandInAlignAp(int port) throws IOException {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread listen = new Thread(this::listen, "StandInAlignAp");
        listen.setDaemon(true);
        listen.start();
    }

    /** An AP it hears, MAC as twelve hex digits. */
    public StandInAlignAp addNeighbor(String mac, int rssi, int peerRssi, int rate, int delayMicros) {
        neighbors.put(mac.toUpperCase(Locale.ROOT), new Neighbor(rssi, peerRssi, rate, delayMicros));
        return this;
    }

    /** The commands taken, each as "command peerMac", e.g. "4 AABBCCDDEE01". */
    public List<String> commands() {
        synchronized (commands) {
            return new ArrayList<>(commands);
        }
    }

    public synchronized void stop() {
        stopReporting();
        reporter.shutdownNow();
        socket.close();
    }

    private void listen() {
        byte[] buffer = new byte[64];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                if (packet.getLength() >= 17) {
                    take(packet.getData(), packet.getSocketAddress());
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    private synchronized void take(byte[] data, SocketAddress from) throws IOException {
        int command = data[1];
        int cycle = ((data[3] & 0xFF) << 8) | (data[4] & 0xFF);
        StringBuilder peer = new StringBuilder();
        for (int i = 11; i < 17; i++) {
            peer.append(String.format(Locale.ROOT, "%02X", data[i]));
        }
        commands.add(command + " " + peer);
        Neighbor neighbor = neighbors.get(peer.toString());
        switch (command) {
            case 1:
                stopReporting();
                if (neighbor == null) {
                    send(status(2, 0, 0), from);
                } else {
                    reporting = reporter.scheduleAtFixedRate(() -> send(status(0, neighbor.rssi, neighbor.peerRssi), from),
                        0, Math.max(cycle, 100), TimeUnit.MILLISECONDS);
                }
                break;
            case 2:
                stopReporting();
                break;
            case 3:
                send(status(0, 0, 0), from);
                break;
            case 4:
                send(ping(neighbor), from);
                break;
            default:
                break;
        }
    }

    private void stopReporting() {
        if (reporting != null) {
            reporting.cancel(false);
            reporting = null;
        }
    }

    private byte[] status(int result, int localRssi, int endRssi) {
        List<Map.Entry<String, Neighbor>> heard;
        synchronized (neighbors) {
            heard = new ArrayList<>(neighbors.entrySet());
        }
        byte[] bytes = new byte[5 + heard.size() * 7];
        bytes[0] = 1;
        bytes[1] = (byte) result;
        bytes[2] = (byte) localRssi;
        bytes[3] = (byte) endRssi;
        bytes[4] = (byte) heard.size();
        for (int i = 0; i < heard.size(); i++) {
            String mac = heard.get(i).getKey();
            for (int j = 0; j < 6; j++) {
                bytes[5 + i * 7 + j] = (byte) Integer.parseInt(mac.substring(j * 2, j * 2 + 2), 16);
            }
            bytes[5 + i * 7 + 6] = (byte) heard.get(i).getValue().rssi;
        }
        return bytes;
    }

    private static byte[] ping(Neighbor neighbor) {
        byte[] bytes = new byte[10];
        bytes[0] = 4;
        bytes[1] = (byte) (neighbor == null ? 1 : 0);
        bytes[2] = 1;
        if (neighbor != null) {
            bytes[3] = (byte) (neighbor.rate >> 8);
            bytes[4] = (byte) neighbor.rate;
            for (int i = 0; i < 4; i++) {
                bytes[5 + i] = (byte) (neighbor.delayMicros >> (24 - i * 8));
            }
            bytes[9] = (byte) neighbor.rssi;
        }
        return bytes;
    }

    private void send(byte[] bytes, SocketAddress to) {
        try {
            socket.send(new DatagramPacket(bytes, bytes.length, to));
        } catch (IOException e) {
            // the screen's sender has gone: nothing to answer
        }
    }
}

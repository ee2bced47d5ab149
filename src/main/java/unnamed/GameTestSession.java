package unnamed;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * Game traffic stand-in: sends a small UDP frame to the game server (host and port of the
 * configured URL) every interval ms and waits for its echo. A frame without echo within 1 s is
 * lost; a frame lost or echoed later than highDelay ms is a frame freeze. Once a second the mean
 * delay of that second goes to the handler as message 1005 (arg1, ms).
 */
public final class GameTestSession {
    private static final int WHAT_ADD_ONE_DATA = 1005;

    private static final int LOSS_TIMEOUT = 1000;

    private final String host;

    private final int port;

    private final int interval;

    private final int highDelay;

    private final Handler handler;

    private volatile boolean running;

    private Thread worker;

    private int sent;

    private int lost;

    private int freezes;

    private long delaySum;

    private GameTestSession(String host, int port, int interval, int highDelay, Handler handler) {
        this.host = host;
        this.port = port;
        this.interval = interval;
        this.highDelay = highDelay;
        this.handler = handler;
    }

    public static GameTestSession create(String url, int interval, int highDelay, Handler handler) {
        String host = null;
        int port = -1;
        try {
            URI uri = URI.create(url.contains("://") ? url : "udp://" + url);
            host = uri.getHost();
            port = uri.getPort();
        } catch (IllegalArgumentException | NullPointerException e) {
            FileLogger.getInstance().log("error", "game test url invalid");
        }
        return new GameTestSession(host, port < 0 ? 80 : port, interval, highDelay, handler);
    }

    /**
     * Clears the figures and starts a new session.
     */
    public void reset() {
        stop();
        synchronized (this) {
            sent = 0;
            lost = 0;
            freezes = 0;
            delaySum = 0;
            running = true;
            worker = new Thread(this::run, "game-test");
            worker.start();
        }
    }

    /**
     * Ends the session and waits for its last frame, so the figures read next are final.
     */
    public void stop() {
        running = false;
        Thread thread = worker;
        if (thread != null) {
            try {
                thread.join(LOSS_TIMEOUT + 500L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void run() {
        int secondSum = 0;
        int secondCount = 0;
        long secondStart = System.currentTimeMillis();
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(LOSS_TIMEOUT);
            if (host == null) {
                throw new IOException("game test host missing");
            }
            InetAddress address = InetAddress.getByName(host);
            byte[] answer = new byte[64];
            for (int seq = 0; running; seq++) {
                long begin = System.currentTimeMillis();
                byte[] frame = ByteBuffer.allocate(8).putInt(seq).putInt(0).array();
                int delay = exchange(socket, new DatagramPacket(frame, frame.length, address, port),
                        new DatagramPacket(answer, answer.length), seq, begin);
                record(delay);
                secondSum += delay < 0 ? LOSS_TIMEOUT : delay;
                secondCount++;
                long now = System.currentTimeMillis();
                if (now - secondStart >= 1000L) {
                    handler.sendMessage(Message.obtain(handler, WHAT_ADD_ONE_DATA, secondSum / secondCount, 0));
                    secondSum = 0;
                    secondCount = 0;
                    secondStart = now;
                }
                long rest = interval - (now - begin);
                if (rest > 0) {
                    Thread.sleep(rest);
                }
            }
        } catch (IOException | InterruptedException | RuntimeException e) {
            FileLogger.getInstance().log("error", "game test session ended");
        }
    }

    /**
     * The echo delay of one frame in ms, or -1 when no echo of it came in time.
     */
    private int exchange(DatagramSocket socket, DatagramPacket frame, DatagramPacket answer, int seq,
            long begin) throws IOException {
        socket.send(frame);
        try {
            while (true) {
                socket.receive(answer);
                int delay = (int) (System.currentTimeMillis() - begin);
                if (answer.getLength() >= 4 && ByteBuffer.wrap(answer.getData()).getInt() == seq) {
                    return delay;
                }
                if (delay >= LOSS_TIMEOUT) {
                    return -1;
                }
            }
        } catch (SocketTimeoutException e) {
            return -1;
        }
    }

    private synchronized void record(int delay) {
        sent++;
        if (delay < 0) {
            lost++;
            freezes++;
            return;
        }
        delaySum += delay;
        if (delay > highDelay) {
            freezes++;
        }
    }

    /**
     * Mean echo delay of the frames that came back, e.g. "12ms".
     */
    public synchronized String getDelayTime() {
        int received = sent - lost;
        return (received == 0 ? 0 : delaySum / received) + "ms";
    }

    public synchronized int getUpstreamCount() {
        return sent;
    }

    public synchronized String getUpstreamLossRate() {
        return percent(lost);
    }

    /**
     * Share of frames lost or later than the high-delay limit, e.g. "0.80%".
     */
    public synchronized String getFrameFreezing() {
        return percent(freezes);
    }

    private String percent(int count) {
        return String.format(Locale.ROOT, "%.2f%%", sent == 0 ? 0.0 : count * 100.0 / sent);
    }
}

/*
 * Tests GameTestSession against a UDP echo server on loopback that delays frame 2 by 300 ms and
 * never answers frame 4. The first test runs a session for 2.5 s, stops it, and idles the main
 * looper so the messages posted to the handler are delivered. It then checks loss, freezing and
 * mean delay against the number of frames sent. The second test resets a session while frame 4 is
 * still unanswered and counts the live threads named game-test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class GameTestSessionTest {
    /** Echoes frames on loopback, but answers frame 2 after 300 ms and never answers frame 4. */
    private static Thread echoServer(DatagramSocket socket) {
        Thread thread = new Thread(() -> {
            // The 64-byte buffer is reused for every receive; only its first four bytes, read as a
            // big-endian int, give the sequence number.
            byte[] buffer = new byte[64];
            try {
                while (!socket.isClosed()) {
                    DatagramPacket frame = new DatagramPacket(buffer, buffer.length);
                    // receive blocks until a frame arrives; closing the socket makes it throw,
                    // which ends the loop through the catch.
                    socket.receive(frame);
                    int seq = ByteBuffer.wrap(frame.getData()).getInt();
                    if (seq == 4) {
                        continue;
                    }
                    if (seq == 2) {
                        Thread.sleep(300);
                    }
                    // Echoes the same bytes back to the sender's address, using the received
                    // frame's length.
                    socket.send(new DatagramPacket(frame.getData(), frame.getLength(), frame.getSocketAddress()));
                }
            } catch (Exception e) {
                // socket closed
            }
        });
        thread.start();
        return thread;
    }

    @Test
    public void lostAndLateFramesCountAsLossAndFreezing() throws Exception {
        List<Integer> secondDelays = new ArrayList<>();
        // The arg1 of every message reaching the main looper is collected in order.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> secondDelays.add(msg.arg1));
        GameTestSession session;
        try (DatagramSocket server = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            echoServer(server);
            session = GameTestSession.create("udp://127.0.0.1:" + server.getLocalPort(), 20, 200, handler);
            session.reset();
            Thread.sleep(2500);
            session.stop();
        }
        // Delivers the messages the session posted while the test thread was sleeping.
        shadowOf(Looper.getMainLooper()).idle();

        int sent = session.getUpstreamCount();
        assertTrue(sent > 10);
        // Only frame 4 goes unanswered, so the loss is one frame out of sent: with 20 sent, the
        // expected text is 5.00%.
        assertEquals(String.format(Locale.ROOT, "%.2f%%", 100.0 / sent), session.getUpstreamLossRate());
        // Freezing is expected at 200.0 / sent; with 20 sent, that is 10.00%.
        assertEquals(String.format(Locale.ROOT, "%.2f%%", 200.0 / sent), session.getFrameFreezing());
        int meanDelay = Integer.parseInt(session.getDelayTime().replace("ms", ""));
        // The 300 ms of frame 2, spread over the sent − 1 answered frames, sets a floor on the
        // mean: with 31 sent, 300 / 30 = 10, so the mean must be at least 10 ms and under 100.
        assertTrue(meanDelay >= 300 / (sent - 1) && meanDelay < 100);
        assertTrue(secondDelays.size() >= 2);
        // 300 / 50 is 6 in integer arithmetic, so the first collected value must be at least 6.
        assertTrue(secondDelays.get(0) >= 300 / 50);
    }

    /** Starting anew while a frame is still out ends the old session; one session runs on. */
    @Test
    public void restartWhileAFrameIsOutKeepsOneSession() throws Exception {
        try (DatagramSocket server = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            echoServer(server);
            GameTestSession session = GameTestSession.create("udp://127.0.0.1:" + server.getLocalPort(), 20, 200,
                    new Handler(Looper.getMainLooper()));
            session.reset();
            Thread.sleep(700); // frame 4 is out, its echo never comes
            session.reset();
            // Counts the game-test threads still alive right after the second reset, before stop
            // ends the session.
            long sessions = Thread.getAllStackTraces().keySet().stream()
                    .filter(t -> t.isAlive() && "game-test".equals(t.getName())).count();
            session.stop();
            // Asserted only after stop, so the session is stopped even when the count is wrong.
            assertEquals(1, sessions);
        }
    }
}

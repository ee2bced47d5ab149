/*
 * Robolectric test of the terminal search screen. It gives the active network a /30 link address
 * built on this machine's IPv4 address, so the search has a single other host to probe. It then
 * advances the main looper until the list appears and checks the first row, the summary text and
 * the progress bar.
 */
package com.huawei.acceptance.modulewifitool.module.searchterminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.os.Looper;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SearchTerminalTest {
    /**
     * The address the phone has on its network: this machine's last non-loopback IPv4 address.
     */
    private static InetAddress ownAddress() throws Exception {
        // The last non-loopback IPv4 address found wins, and null is returned when the machine has
        // none.
        InetAddress own = null;
        for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            for (InetAddress address : Collections.list(face.getInetAddresses())) {
                if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                    own = address;
                }
            }
        }
        return own;
    }

    @Test
    public void listsThisPhoneFirstWhenTheScanEnds() throws Exception {
        InetAddress own = ownAddress();
        // the phone's network is a /30: the search probes the one other host of it
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        LinkProperties link = new LinkProperties();
        // A /30 holds four addresses: the network address, the broadcast address, this phone and
        // one other host.
        link.addLinkAddress(new LinkAddress(own, 30));
        shadowOf(manager).setLinkProperties(manager.getActiveNetwork(), link);

        SearchTerminalActivity search = Robolectric.buildActivity(SearchTerminalActivity.class).setup().get();
        ListView list = search.findViewById(R.id.acceptance_terminal_list);
        TextView info = search.findViewById(R.id.acceptance_scan_info);
        // probes go out, the neighbor table is read 2 s later, the progress runs for about 3 s
        long end = System.currentTimeMillis() + 20_000;
        // Each round moves the main-looper clock forward by 500 ms, so delayed posts run, and
        // sleeps 100 ms of real time so the probe threads can work. It stops when the adapter is
        // set or after 20 s.
        while (list.getAdapter() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
        // Moving the clock 30 s further lets the progress run to its end and the final summary be
        // written.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        assertTrue(list.getAdapter().getCount() >= 1);
        @SuppressWarnings("unchecked")
        Map<String, String> first = (Map<String, String>) list.getAdapter().getItem(0);
        // The first row is this phone, keyed by its IP address.
        assertEquals(own.getHostAddress(), first.get("acceptance_termainl_ip"));
        // The owner field must be a positive whole number with no leading zero, such as "1" or
        // "12".
        assertTrue(first.get("acceptance_owner").matches("[1-9][0-9]*"));
        assertEquals(search.getString(R.string.acceptance_scan_over, list.getAdapter().getCount()),
            info.getText().toString());
        // The progress bar is at 100 once the scan is over.
        assertEquals(100, ((ProgressBar) search.findViewById(R.id.progressBar1)).getProgress());
    }
}

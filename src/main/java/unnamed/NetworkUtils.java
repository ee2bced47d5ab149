/*
 * Finds the MAC address of the wlan0 interface as uppercase, colon-separated hex, falling back to
 * a fixed address.
 */
package unnamed;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class NetworkUtils {
    public static String getWlanMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (int i = 0; i < all.size(); i++) {
                // The name is matched case-insensitively. An interface without a hardware address
                // is skipped, and the search continues.
                if ("wlan0".equalsIgnoreCase(all.get(i).getName())) {
                    byte[] macBytes = all.get(i).getHardwareAddress();
                    if (macBytes == null) {
                        continue;
                    }
                    StringBuilder macAddressBuilder = new StringBuilder();
                    for (int j = 0; j < macBytes.length; j++) {
                        // Each byte becomes two hex digits and a colon, so the bytes 0x0A and 0xFF
                        // give "0A:FF:", and the trailing colon is then removed to leave "0A:FF".
                        macAddressBuilder.append(String.format(Locale.ENGLISH, "%02X:", macBytes[j]));
                    }
                    if (macAddressBuilder.length() > 0) {
                        macAddressBuilder.deleteCharAt(macAddressBuilder.length() - 1);
                    }
                    return macAddressBuilder.toString();
                }
            }
        } catch (SocketException e) {
            // The error is logged and the code falls through to the fixed fallback address, so
            // callers never get null.
            FileLogger.getInstance().log("error", "Exception");
        }
        return "02:00:00:00:00:00";
    }
}

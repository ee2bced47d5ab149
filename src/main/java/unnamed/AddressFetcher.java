package unnamed;

import android.content.Context;

/**
 * Looks up where the device is on the network for the speed test page. The service the app asked
 * is not in the tree, so this stand-in reports empty values.
 */
public final class AddressFetcher {
    private static final AddressFetcher INSTANCE = new AddressFetcher();

    /**
     * Receives the address text and the two further details shown with it.
     */
    public interface AddressListener {
        void onAddress(String address, String lns, String pPs);
    }

    public static AddressFetcher getInstance() {
        return INSTANCE;
    }

    public void fetch(Context context, AddressListener listener) {
        listener.onAddress("", "", "");
    }
}

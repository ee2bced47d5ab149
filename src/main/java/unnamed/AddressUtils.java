package unnamed;

/**
 * Test addresses: an unset one is empty or the "——" placeholder.
 */
public class AddressUtils {
    public static boolean isEmptyAddress(String address) {
        return address == null || address.trim().isEmpty() || "——".equals(address);
    }
}

package unnamed;

import android.content.Context;
import android.net.wifi.WifiConfiguration;

import java.lang.reflect.Method;

/**
 * Gives a Wi-Fi configuration a static address (the AP's subnet) through the platform's hidden
 * IP assignment setter. Where the platform has no such setter the configuration stays on DHCP.
 */
public class StaticIpConfigurator {
    private final Context context;

    private final String ip;

    public StaticIpConfigurator(Context context, String ip) {
        this.context = context;
        this.ip = ip;
    }

    public void apply(WifiConfiguration configuration) {
        try {
            Class<?> assignment = Class.forName("android.net.IpConfiguration$IpAssignment");
            Method setter = WifiConfiguration.class.getMethod("setIpAssignment", assignment);
            setter.invoke(configuration, Enum.valueOf(assignment.asSubclass(Enum.class), "STATIC"));
        } catch (ReflectiveOperationException | RuntimeException e) {
            FileLogger.getInstance().log("StaticIpConfigurator", "static address " + ip + " not set");
        }
    }
}

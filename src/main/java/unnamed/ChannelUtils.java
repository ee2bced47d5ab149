package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.Locale;

/**
 * The install's release channel (manifest meta-data CHANNEL) and the app's version.
 */
public final class ChannelUtils {
    private ChannelUtils() {
    }

    /**
     * Keeps the channel of this install under "channel".
     */
    public static void init(SettingsStore sp, Context context) {
        sp.putString("channel", getChannel(context));
    }

    /**
     * The CHANNEL meta-data of the application, or "" when there is none.
     */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object channel = metaData == null ? null : metaData.get("CHANNEL");
            return channel == null ? "" : channel.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getChannelVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    /**
     * The query the update service takes after its address: this build's version and channel.
     */
    public static String getVersionParams(Context context) {
        return "&versionCode=" + getChannelVersion(context) + "&channel=" + getChannel(context);
    }

    /**
     * The address configured under key + "_CN" or key + "_EN", by the app's language, with the
     * privacy statement's version filled in where the address takes one (PRIVACY), as the consent
     * screen fills it.
     */
    public static String getUrlByKey(Context context, String key) {
        String url = ConfigManager2.getInstance().getValue(key + (LanguageUtil.getInstance().isChinese(context) ? "_CN" : "_EN"));
        return url == null ? null : String.format(Locale.ENGLISH, url, AppConstants.privacyVersion);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

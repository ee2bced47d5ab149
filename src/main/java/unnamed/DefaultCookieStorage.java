/*
 * Keeps two kinds of entries in the TagLogger default store: a comma-separated list of domains,
 * and, for each domain, its cookies as one "name=value; name=value" string. save merges new pairs
 * into that string and registers the domain. getCookie joins the strings of every listed domain
 * that matches the host, and clear removes each per-domain entry and then the list. The
 * synchronized methods share one lock, and saveCookies goes through save.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cookie storage of the SDK's own network path: "name=value" pairs kept in the SDK storage under
 * their domain, sent to every host that ends with that domain.
 */
public class DefaultCookieStorage implements CookieStorage {
    private static final String KEY_PREFIX = "idaas_cookies_";

    private static final String KEY_DOMAINS = "idaas_cookie_domains";

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isExpired() {
        return false;
    }

    @Override
    public synchronized void clear() {
        String domains = TagLogger.getDefault().get(KEY_DOMAINS);
        if (!TextUtils.isEmpty(domains)) {
            for (String domain : domains.split(",")) {
                TagLogger.getDefault().remove(KEY_PREFIX + domain);
            }
        }
        TagLogger.getDefault().remove(KEY_DOMAINS);
    }

    @Override
    public synchronized void save(String domain, List<String> cookies) {
        if (TextUtils.isEmpty(domain) || cookies == null) {
            return;
        }
        // New pairs are merged over the stored ones, so a repeated name takes the new value but
        // keeps its original place. For example, stored "a=1; b=2" plus "b=3; Path=/" gives "a=1;
        // b=3".
        Map<String, String> map = read(domain);
        for (String cookie : cookies) {
            // Only the name=value part of a Set-Cookie value is kept
            String pair = cookie.split(";", 2)[0].trim();
            int eq = pair.indexOf('=');
            // eq > 0 drops any pair that has no '=' or has an empty name.
            if (eq > 0) {
                map.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(sb.length() == 0 ? "" : "; ").append(entry.getKey()).append('=').append(entry.getValue());
        }
        TagLogger.getDefault().put(KEY_PREFIX + domain, sb.toString());
        // The membership test below wraps commas around both sides so that only a whole entry
        // matches; a plain contains would take "a.com" as already present inside "b.a.com".
        String domains = TagLogger.getDefault().get(KEY_DOMAINS);
        if (TextUtils.isEmpty(domains)) {
            TagLogger.getDefault().put(KEY_DOMAINS, domain);
        } else if (!("," + domains + ",").contains("," + domain + ",")) {
            TagLogger.getDefault().put(KEY_DOMAINS, domains + "," + domain);
        }
    }

    @Override
    public void saveCookies(String url, List<String> cookies) {
        // A URL with no host gives a null domain, which save ignores.
        save(Uri.parse(url).getHost(), cookies);
    }

    @Override
    public synchronized String getCookie(String url) {
        String host = Uri.parse(url).getHost();
        String domains = TagLogger.getDefault().get(KEY_DOMAINS);
        if (host == null || TextUtils.isEmpty(domains)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String domain : domains.split(",")) {
            // A leading dot is dropped, so ".example.com" and "example.com" both match the hosts
            // "example.com" and "api.example.com", but not "badexample.com".
            String bare = domain.startsWith(".") ? domain.substring(1) : domain;
            if (host.equals(bare) || host.endsWith("." + bare)) {
                sb.append(sb.length() == 0 ? "" : "; ").append(TagLogger.getDefault().get(KEY_PREFIX + domain));
            }
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    private Map<String, String> read(String domain) {
        Map<String, String> map = new LinkedHashMap<>();
        String stored = TagLogger.getDefault().get(KEY_PREFIX + domain);
        if (!TextUtils.isEmpty(stored)) {
            // Splits on "; " exactly, matching the separator that save writes.
            for (String pair : stored.split("; ")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return map;
    }
}

package unnamed;

import java.util.List;

/**
 * Where the IdaaS SDK keeps the cookies of the signed-in session, by domain.
 */
public interface CookieStorage {
    /**
     * Whether cookies are kept at all.
     */
    boolean isEnabled();

    boolean isExpired();

    void clear();

    /**
     * Replaces the cookies of a domain.
     */
    void save(String domain, List<String> cookies);

    /**
     * Keeps the Set-Cookie values of a response from url.
     */
    void saveCookies(String url, List<String> cookies);

    /**
     * The Cookie header value for url, or null.
     */
    String getCookie(String url);
}

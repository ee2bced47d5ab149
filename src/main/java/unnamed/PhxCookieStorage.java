package unnamed;

/**
 * Cookie storage used when the app runs the Phoenix SDK: the Phoenix interceptors send the
 * cookies, so the SDK keeps them in the same store as its own path does.
 */
public class PhxCookieStorage extends DefaultCookieStorage {
}

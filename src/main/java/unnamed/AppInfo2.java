/*
 * Lazily creates one shared instance on the first getInstance call; the method is synchronized and
 * also double-checks the volatile field under the class lock.
 */
package unnamed;

public class AppInfo2 {
    private static volatile AppInfo2 instance;

    private String name;

    private AppInfo2() {
    }

    public static synchronized AppInfo2 getInstance() {
        if (instance == null) {
            synchronized (AppInfo2.class) {
                if (instance == null) {
                    instance = new AppInfo2();
                }
            }
        }
        return instance;
    }

    public String getName() {
        return name;
    }
}

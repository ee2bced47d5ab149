/*
 * Registers an HTTPS cookie-processing module with PhX, but only when none is registered yet. The
 * implementation is chosen at runtime by reflection: if IPxHttpsCookieProcess declares a method
 * named isResponseCookieExpired, a CookieProcess is registered; otherwise an anonymous
 * IdaasHttpsCookieProcess subclass is. Any exception during lookup or registration is logged and
 * swallowed.
 */
package unnamed;

import com.huawei.cbg.phoenix.PhX;
import com.huawei.cbg.phoenix.face.login.IPxHttpsCookieProcess;
import com.huawei.his.idaas.sso.sdk.android.network.http.IdaasHttpsCookieProcess;

import java.lang.reflect.Method;

public class CookieProcessModule {

    /**
     * getDeclaredMethods sees only methods declared on the interface itself, not inherited ones.
     * The name match ignores case and parameter types.
     */
    private static boolean hasResponseCookieExpiredMethod() {
        final Method[] methods = IPxHttpsCookieProcess.class.getDeclaredMethods();
        if (methods == null || methods.length == 0) {
            return false;
        }
        final String method = "isResponseCookieExpired";
        for (final Method m : methods) {
            if (method.equalsIgnoreCase(m.getName())) {
                return true;
            }
        }
        return false;
    }

    private static IPxHttpsCookieProcess createCookieProcess() {
        if (hasResponseCookieExpiredMethod()) {
            return new CookieProcess();
        } else {
            return new IdaasHttpsCookieProcess() {};
        }
    }

    public static void registerCookieProcess() {
        try {
            // Registration happens only when PhX.module returns null, so repeated calls keep the
            // first registered instance.
            if (null == PhX.module(IPxHttpsCookieProcess.class)) {
                PhX.registerModule(IPxHttpsCookieProcess.class, createCookieProcess());
            }
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }
}

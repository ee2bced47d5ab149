// Replaces PhX, the entry of the Phoenix SDK (com.huawei.cbg.phoenix, not served): its module
// registry, log, account, permissions and network builders, as the IdaaS SDK and the Phoenix sources in the
// tree call them.
package com.huawei.cbg.phoenix;

import android.content.Context;
import android.util.Log;

import com.huawei.cbg.phoenix.face.login.IPxHttpsCookieProcess;
import com.huawei.cbg.phoenix.login.logic.IPhxLoginLogic;
import com.huawei.cbg.phoenix.login.logic.PhxLoginLogic;
import com.huawei.cbg.phoenix.modules.IPhxAccount;
import com.huawei.cbg.phoenix.modules.IPhxLog;
import com.huawei.cbg.phoenix.modules.IPhxNetworkV5;
import com.huawei.cbg.phoenix.permissions.IPhxPermissions;
import com.huawei.cbg.phoenix.permissions.PhxPermissions;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.restclient.RestClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppContext2;

public final class PhX {
    private static final Map<Class<?>, Object> MODULES = new ConcurrentHashMap<>();

    private static final IPhxLog LOG = new IPhxLog() {
        @Override
        public void d(String tag, String message) {
            Log.d(tag, String.valueOf(message));
        }

        @Override
        public void i(String tag, String message) {
            Log.i(tag, String.valueOf(message));
        }

        @Override
        public void w(String tag, String message) {
            Log.w(tag, String.valueOf(message));
        }

        @Override
        public void w(String tag, String message, Throwable error) {
            Log.w(tag, String.valueOf(message), error);
        }

        @Override
        public void e(String tag, String message) {
            Log.e(tag, String.valueOf(message));
        }

        @Override
        public void e(String tag, String message, Throwable error) {
            Log.e(tag, String.valueOf(message), error);
        }
    };

    private static final IPhxPermissions PERMISSIONS = new PhxPermissions();

    private static final IPhxNetworkV5 NETWORK = new IPhxNetworkV5() {
        @Override
        public HttpClient.Builder buildClient() {
            return new HttpClient.Builder();
        }

        @Override
        public RestClient.Builder create(String baseUrl, HttpClient client) {
            return new RestClient.Builder().baseUrl(baseUrl).httpClient(client);
        }
    };

    private PhX() {
    }

    /**
     * The application context, which the IdaaS SDK's provider records at start.
     */
    public static Context getApplicationContext() {
        return AppContext2.getContext();
    }

    public static IPhxLog log() {
        return LOG;
    }

    public static IPhxNetworkV5 networkV5() {
        return NETWORK;
    }

    /**
     * The registered account module, else the stand-in account.
     */
    public static IPhxAccount account() {
        IPhxAccount account = module(IPhxAccount.class);
        if (account == null) {
            MODULES.putIfAbsent(IPhxAccount.class, new StandInAccount());
            account = module(IPhxAccount.class);
        }
        return account;
    }

    public static IPhxPermissions permissions() {
        return PERMISSIONS;
    }

    public static IPxHttpsCookieProcess httpsCookieProcess() {
        return module(IPxHttpsCookieProcess.class);
    }

    /**
     * The registered module; the login UI module (PhxLoginLogic, in the tree) is loaded the first
     * time it is asked for, as the SDK loads its modules.
     */
    @SuppressWarnings("unchecked")
    public static <T> T module(Class<T> type) {
        if (type == IPhxLoginLogic.class) {
            MODULES.computeIfAbsent(type, key -> new PhxLoginLogic(getApplicationContext()));
        }
        return (T) MODULES.get(type);
    }

    public static <T> void registerModule(Class<T> type, T module) {
        MODULES.put(type, module);
    }
}

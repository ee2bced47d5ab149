/*
 * Static entry point to the SDK: loading the class creates one provider object per service area by
 * reflection and keeps it in a private static field, and every public method forwards its
 * arguments to one provider and returns that provider's result unchanged. The providers are set
 * only in the static initializer, are shared by all callers and have no setter. A provider that
 * failed to load stays null, and only the methods backed by it throw NullPointerException. A
 * separate static ACC flag is only stored and returned here.
 */
package com.huawei.idesk.sdk;

import android.content.Context;

import com.huawei.idesk.mdm.IDeviceInfo;
import com.huawei.idesk.mdm.IDeviceInfoProvider;
import com.huawei.idesk.mdm.IMDMCheck;
import com.huawei.idesk.mdm.IMDMCheckProvider;
import com.huawei.idesk.mdm.manage.IMDMManager;
import com.huawei.idesk.mdm.manage.IMDMManagerProvider;
import com.huawei.idesk.mdm.manage.ca.ICertAuthUtil;
import com.huawei.idesk.mdm.manage.ca.ICertAuthUtilProvider;
import com.huawei.idesk.sdk.fsm.IFile;
import com.huawei.idesk.sdk.fsm.IFileInputStream;
import com.huawei.idesk.sdk.fsm.IFileOutputStream;
import com.huawei.idesk.sdk.fsm.IFileServiceProvider;
import com.huawei.idesk.sdk.fsm.IFileViewServiceProvider;
import com.huawei.idesk.sdk.fsm.IFileViewUtil;
import com.huawei.idesk.sdk.fsm.IStreamServiceProvider;
import com.huawei.idesk.sdk.http.IClientConnectionOperator;
import com.huawei.idesk.sdk.http.IHttpApi;
import com.huawei.idesk.sdk.http.IHttpServiceProvider;
import com.huawei.idesk.sdk.http.IHttpSocketFactory;
import com.huawei.idesk.sdk.http.IResponseData;
import com.huawei.idesk.sdk.http.IURLStreamHandlerFactory;
import com.huawei.idesk.sdk.server.IVpnApiService;
import com.huawei.idesk.sdk.server.IVpnServiceProvider;
import com.huawei.idesk.sdk.socket.ISocketServiceProvider;
import com.huawei.idesk.sdk.sqlite.ISqliteDatebase;
import com.huawei.idesk.sdk.sqlite.ISqliteDatebaseProvider;
import com.huawei.idesk.sdk.webview.IWebApp;
import com.huawei.idesk.sdk.webview.IWebAppProvider;

import java.net.URI;

import org.apache.http.conn.scheme.SchemeRegistry;

/**
 * 该类为SDK接口类，提供对外的SDK接口
 */
public abstract class IDeskService {
    public static final String LANGUAGE_ZH = "zh";
    public static final String LANGUAGE_EN = "en";
    public static final String LANGUAGE_ZHT = "zht";
    public static final String TEST_SVN = "test_svn";

    /**
     * Backs all four iDeskFile overloads; if it is null, each of them throws NullPointerException.
     */
    private static IFileServiceProvider fileProvider = null;
    /**
     * Backs iDeskFileViewUtil only.
     */
    private static IFileViewServiceProvider fileViewProvider = null;
    /**
     * Backs all six iDeskInputStream and iDeskOutputStream overloads.
     */
    private static IStreamServiceProvider streamProvider = null;

    private static IVpnServiceProvider vpnProvider = null;
    private static ISocketServiceProvider socketProvider = null;
    /**
     * Backs the five create methods for HTTP objects.
     */
    private static IHttpServiceProvider iHttpServiceProvider = null;
    private static IMDMCheckProvider mDMCheckProvider = null;
    private static IDeviceInfoProvider deviceInfoProvider = null;

    private static IMDMManagerProvider mdmManagerProvider = null;
    private static ICertAuthUtilProvider certAuthUtilProvider = null;

    private static IWebAppProvider iWebAppProvider = null;

    //desk数据库
    private static ISqliteDatebaseProvider iSqliteDatebaseProvider = null;

    /**
     * Starts true, so ACC counts as enabled until unStartAcc is called; only unStartAcc and
     * startAcc change it.
     */
    private static boolean isStartAcc = true;
    static
    {
        // Each provider is loaded on its own, in this order. A class that is missing or fails to
        // instantiate leaves only its own provider null.
        fileProvider = (IFileServiceProvider)newProvider("com.huawei.byod.sdk.fsm.iDeskFileServiceProvider");
        fileViewProvider = (IFileViewServiceProvider)newProvider("com.huawei.byod.sdk.fsm.FileViewServiceProvider");
        streamProvider = (IStreamServiceProvider)newProvider("com.huawei.byod.sdk.fsm.iDeskStreamServiceProvider");
        vpnProvider = (IVpnServiceProvider)newProvider("com.huawei.byod.sdk.server.VpnServiceProvider");
        socketProvider = (ISocketServiceProvider)newProvider("com.huawei.byod.sdk.socket.iDeskSocketServiceProvider");
        iHttpServiceProvider = (IHttpServiceProvider)newProvider("com.huawei.byod.sdk.http.iDeskHttpServiceProvider");
        mDMCheckProvider = (IMDMCheckProvider)newProvider("com.huawei.byod.sdk.mdm.iDeskMDMCheckProvider");
        deviceInfoProvider = (IDeviceInfoProvider)newProvider("com.huawei.byod.sdk.mdm.iDeskDeviceInfoProvider");

        mdmManagerProvider = (IMDMManagerProvider)newProvider("com.huawei.byod.sdk.mdm.manage.iDeskMDMManagerProvider");
        certAuthUtilProvider = (ICertAuthUtilProvider)newProvider("com.huawei.byod.sdk.mdm.ca.iDeskCertAuthUtilProvider");

        iWebAppProvider = (IWebAppProvider)newProvider("com.huawei.byod.sdk.webview.iDeskWebAppProvider");

        iSqliteDatebaseProvider = (ISqliteDatebaseProvider)newProvider("com.huawei.byod.sdk.sqlite.iDeskSqliteDatebaseProvider");
    }

    /**
     * Class.forName also runs the named class's static initializer; newInstance then calls its
     * public no-argument constructor, and the caller casts the returned Object to the expected
     * provider interface.
     */
    private static Object newProvider(String className)
    {
        try
        {
            return Class.forName(className).newInstance();
        }
        catch (InstantiationException e)
        {
            // Only these three exceptions are caught, and each is just printed, so class
            // initialization still completes. A ClassCastException in the static block, or an
            // exception thrown by a provider constructor, is not caught; it escapes the
            // initializer and makes IDeskService itself unusable.
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        // Reached only after one of the caught exceptions, so the caller stores null for that
        // provider.
        return null;
    }

    /**
     * Nothing is checked or cached here; each call asks the file provider for a new result.
     */
    public static IFile iDeskFile(String path)
    {
        return fileProvider.iDeskFile(path);
    }

    public static IFile iDeskFile(String parent, String child)
    {
        return fileProvider.iDeskFile(parent, child);
    }

    public static IFile iDeskFile(IFile parent, String child)
    {
        return fileProvider.iDeskFile(parent, child);
    }

    public static IFile iDeskFile(URI uri)
    {
        return fileProvider.iDeskFile(uri);
    }

    /**
     * Input streams come from the stream provider, not the file provider, so file objects and
     * streams can fail independently.
     */
    public static IFileInputStream iDeskInputStream(String path)
    {
        return streamProvider.getiDeskInputStream(path);
    }

    public static IFileInputStream iDeskInputStream(IFile file)
    {
        return streamProvider.getiDeskInputStream(file);
    }

    public static IFileOutputStream iDeskOutputStream(String path)
    {
        return streamProvider.getiDeskOutputStream(path);
    }

    /**
     * The append flag is passed through as is; its effect is decided by the provider.
     */
    public static IFileOutputStream iDeskOutputStream(String path, boolean append)
    {
        return streamProvider.getiDeskOutputStream(path, append);
    }

    public static IFileOutputStream iDeskOutputStream(IFile file)
    {
        return streamProvider.getiDeskOutputStream(file);
    }

    public static IFileOutputStream iDeskOutputStream(IFile file, boolean append)
    {
        return streamProvider.getiDeskOutputStream(file, append);
    }

    public static IFileViewUtil iDeskFileViewUtil()
    {
        return fileViewProvider.getiDeskFileViewUtil();
    }

    /**
     * The context is passed through unchecked; the same holds for every Context-taking method
     * below.
     */
    public static IVpnApiService iDeskVpnApi(Context context)
    {
        return vpnProvider.getiDeskVpnApi(context);
    }

    /**
     * 设置SDK不启用ACC；
     */
    public static void unStartAcc()
    {
        isStartAcc = false;
    }

    /**
     * 设置SDK启用ACC；
     */
    public static void startAcc()
    {
        isStartAcc = true;
    }

    /**
     * 判断SDK是否启用了ACC；
     */
    public static boolean isStartAcc()
    {
        return isStartAcc;
    }

    /**
     * The scheme registry goes to the HTTP provider unchanged, and the operator it builds is
     * returned as given.
     */
    public static IClientConnectionOperator createIClientConnectionOperator(SchemeRegistry schreg)
    {
        return iHttpServiceProvider.createIClientConnectionOperator(schreg);
    }

    public static IURLStreamHandlerFactory createIURLStreamHandlerFactory()
    {
        return iHttpServiceProvider.createIURLStreamHandlerFactory();
    }

    public static IResponseData createIResponseData()
    {
        return iHttpServiceProvider.createIResponseData();
    }

    public static IHttpApi createIHttpApi()
    {
        return iHttpServiceProvider.createIHttpApi();
    }

    public static IHttpSocketFactory createIHttpSocketFactory()
    {
        return iHttpServiceProvider.createIHttpSocketFactory();
    }

    /**
     * Takes no arguments, unlike iDeskDeviceInfo and iDeskMDMManager, which need a Context.
     */
    public static IMDMCheck iDeskMDMCheck()
    {
        return mDMCheckProvider.iDeskMDMCheck();
    }

    public static IDeviceInfo iDeskDeviceInfo(Context context)
    {
        return deviceInfoProvider.iDeskDeviceInfo(context);
    }

    public static IMDMManager iDeskMDMManager(Context context)
    {
        return mdmManagerProvider.iDeskMDMManager(context);
    }

    public static ICertAuthUtil iDeskCertAuthUtil()
    {
        return certAuthUtilProvider.iDeskCertAuthUtil();
    }

    public static IWebApp getIWebApp(Context context)
    {
        return iWebAppProvider.iDeskIWebApp(context);
    }

    /**
     * Returns the provider's database object for the given context; mContext is not stored here.
     */
    public static ISqliteDatebase iDeskSqliteDatebase(Context mContext)
    {
        return iSqliteDatebaseProvider.iSqliteDatebase(mContext);
    }
}

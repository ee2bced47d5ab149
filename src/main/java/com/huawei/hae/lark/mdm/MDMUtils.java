/*
 * Initialises the iDesk VPN API without login, on a worker thread, while the calling thread blocks
 * until a callback reports completion. A volatile flag and double-checked locking make that happen
 * once per process, then rename the shared-storage group. The class also keeps a timestamp as a
 * serialized String in a file on external storage. ArmStorage compares that timestamp with its
 * local one to tell whether the shared credentials changed.
 */
package com.huawei.hae.lark.mdm;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.IOUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.idesk.sdk.IDeskService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;

public class MDMUtils {

    private static final String TAG = "MDMUtils";

    private static final String DEFAULT_ENV = "pro";

    /**
     * Volatile so the unlocked first read in isInitMdmSuccess sees the value written inside the
     * lock. It becomes true once the init callback has run.
     */
    private static volatile boolean isMdmInitSuccess = false;

    private MDMUtils() {
    }

    /**
     * A non-empty environment other than "pro" inits the web app with "test_svn" and uses the
     * first gateway. Any other value inits it with "" and the second gateway.
     */
    private static String getGateway(Context context) {
        String env = AppUtils.getRuntimeEnvironment();
        String gateway;
        if (!TextUtils.isEmpty(env) && !"pro".equalsIgnoreCase(env)) {
            IDeskService.getIWebApp(context).init("test_svn");
            gateway = "203.0.113.10";
        } else {
            IDeskService.getIWebApp(context).init("");
            gateway = "mdm-gateway.example";
        }
        return gateway;
    }

    private static String getWorkPath(Context context) {
        // The app's private data directory, built from its package name.
        return "/data/data/" + context.getPackageName();
    }

    private static String generateLocalMDMShareFilePath() {
        // Every app that uses this class resolves the same external-storage path, which is what
        // lets the timestamp pass between them.
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "MEAP" + File.separator + "LocalMDM.txt";
    }

    /**
     * Creates missing parent directories and the file, then replaces its content with one
     * serialized object. A null file writes nothing, and any exception is only logged.
     */
    private static void writeObject(File file, Object obj) {
        ObjectOutputStream oos = null;
        FileOutputStream fos = null;
        try {
            if (file != null) {
                if (!file.exists()) {
                    File parentFile = file.getParentFile();
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    file.createNewFile();
                }
                fos = new FileOutputStream(file);
                oos = new ObjectOutputStream(new BufferedOutputStream(fos));
                oos.writeObject(obj);
                oos.flush();
            }
        } catch (Exception e) {
            MLog.w(TAG, "", e);
        } finally {
            IOUtils.close(oos, fos);
        }
    }

    private static Object readObject(File file) {
        Object obj = null;
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            if (file != null) {
                if (file.exists()) {
                    fis = new FileInputStream(file);
                    // resolveClass admits only java.lang.String, and resolveProxyClass rejects
                    // every proxy. Any other stored class throws InvalidClassException, which the
                    // catch below turns into a null result.
                    ois = new ObjectInputStream(new BufferedInputStream(fis)) {
                        @Override
                        protected Class<?> resolveClass(ObjectStreamClass desc)
                                throws IOException, ClassNotFoundException {
                            if (!String.class.getName().equals(desc.getName())) {
                                throw new InvalidClassException(desc.getName(), "Unexpected class");
                            }
                            return super.resolveClass(desc);
                        }

                        @Override
                        protected Class<?> resolveProxyClass(String[] interfaces)
                                throws IOException, ClassNotFoundException {
                            throw new InvalidClassException("Unexpected proxy class");
                        }
                    };
                    obj = ois.readObject();
                }
            }
        } catch (Exception e) {
            MLog.w(TAG, "", e);
        } finally {
            IOUtils.close(ois, fis);
        }
        // Null when the file is null, missing, unreadable or holds anything but a String.
        return obj;
    }

    public static void saveMDMUpdateTimeToShareArea(long timestamp) {
        // Stored as decimal text, so 12345 becomes the String "12345".
        writeObject(new File(generateLocalMDMShareFilePath()), String.valueOf(timestamp));
    }

    public static long getLastMDMUpdateTimeFromShareArea() {
        long lastMDMUpdateTime = 0;
        Object obj = readObject(new File(generateLocalMDMShareFilePath()));
        if (obj != null) {
            // Long.valueOf parses that text back, turning "12345" into 12345. Non-numeric text
            // would throw NumberFormatException, which this method does not catch.
            lastMDMUpdateTime = Long.valueOf(obj.toString());
        }
        return lastMDMUpdateTime;
    }

    /**
     * initWithoutLogin runs on a new thread, and the callback fires on that thread only after it
     * returns.
     */
    private static void initMDM(final TunnelCallBack callBack) {
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {

                IDeskService
                        .iDeskVpnApi(AppUtils.getContext())
                        .initWithoutLogin(null, null, getGateway(AppUtils.getContext()), getWorkPath(AppUtils.getContext()), false);
                if (callBack != null) {
                    callBack.onResult();
                }
            }
        });
        thread.start();
    }

    private static void initMdm() {
        final Object lock = new Object();
        // A one-element array gives the anonymous callback a flag it can change.
        final boolean[] needLock = new boolean[]{true};

        final long startTime = System.currentTimeMillis();

        initMDM(new TunnelCallBack() {
            @Override
            public void onResult() {
                MLog.p(TAG, "MDMUtils.initMDM onResult");
                synchronized (lock) {
                    needLock[0] = false;
                    lock.notify();
                }
            }
        });

        synchronized (lock) {
            // The loop covers spurious wakeups and a callback that fires before this thread waits,
            // in which case the flag is already false and wait is skipped. An interrupt is logged
            // and the wait continues.
            while (needLock[0]) {
                try {
                    MLog.p(TAG, "MDMUtils.initMDM waiting for MDM init");
                    lock.wait();
                } catch (InterruptedException e) {
                    MLog.w(TAG, "", e);
                }
            }
        }
        long durationTime = System.currentTimeMillis() - startTime;
        MLog.p(TAG, "MDMUtils.initMDM end. Total time sum:" + durationTime + "ms");
    }

    public static boolean isInitMdmSuccess() {
        MLog.p(TAG, "MDMUtils.isInitMdmSuccess");
        // Double-checked locking. The first caller blocks through initMdm while concurrent callers
        // wait on the class lock. Later calls return without locking.
        if (!isMdmInitSuccess) {
            synchronized (MDMUtils.class) {
                if (!isMdmInitSuccess) {
                    initMdm();
                    // The group is renamed only after init completes, so shared-storage accessors
                    // used afterwards address the environment's group.
                    MDMShareStorageUtils.setGroupByEnv();
                    isMdmInitSuccess = true;
                }
            }
        }
        return isMdmInitSuccess;
    }

    /**
     * Called on the worker thread that ran the init.
     */
    public interface TunnelCallBack {

        void onResult();
    }
}

package com.huawei.svn.sdk.webview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.huawei.anyoffice.sdk.log.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Locale;

/**
 * svn本地http代理
 */
public class SvnProxyServer implements Runnable {
    /**
     * 打印日志TAG
     */
    private static final String LOG_TAG = "ProxyServer";

    /**
     * 单例对象
     */
    private static SvnProxyServer server = null;

    /**
     * http1.1 标识
     */
    private static final String HTTP_VERSION = "HTTP/1.1";
    
    /**
     * 代理端口号
     */
    private int port = 0;

    /**
     * 初始错误标识
     */
    private boolean isInitError;

    /**
     * 错误消息
     */
    private String errorMessage;

    /**
     * 是否在运行
     */
    private boolean serverRunning = false;

    /**
     * 是否打开debug模式
     */
    private boolean isDebug = true;

    /**
     * socket连接数量
     */
    private int numConnections;

    /**
     * 服务端socket
     */
    private ServerSocket serverSocket;

    /**
     * uid
     */
    private int uid = 0;

    /**
     * 构造函数
     */
    private SvnProxyServer() {
    }

    /**
     * 获取代理服务器对象
     * @return SvnProxyServer对象实例
     */
    public static synchronized SvnProxyServer getInstance() {
        // Synchronized so that concurrent first callers share one instance; init must still be
        // called on it before run.
        if (server == null) {
            server = new SvnProxyServer();
        }
        return server;
    }

    /**
     * 初始化代理
     * @param isDebug 是否打开debug开关
     * @param context 上下文
     * @return 返回当前服务器实例
     */
    public SvnProxyServer init(boolean isDebug, Context context) {
        setDebug(isDebug);
        writeLog("proxy server startup...");

        // If the package lookup fails, uid stays 0, and localSocketCanUseL4VPN then compares
        // socket owners against 0.
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            uid = info.uid;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(LOG_TAG, e.toString());
        }

        try {
            // Port 0 lets the system pick a free port, and a backlog of 0 uses the default
            // backlog. Loopback binding keeps the proxy reachable only from this device, and
            // getPort reports the chosen port afterwards.
            serverSocket = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
            port = serverSocket.getLocalPort();
        } catch (IOException e) {
            isInitError = true;
            setErrorMsg("init failed:IO Exception occured while creating server socket on port " + port + ". "
                    + e.getMessage());
        }
        // if there is an init error, return null
        if (isInitError) {
            writeLog(errorMessage);
            // Callers must check for null here; the reason is kept in errorMessage and can be read
            // with getErrorMessage.
            return null;
        }
        // server is this same object, because the constructor is private and getInstance is the
        // only place that creates one.
        return server;
    }

    /**
     * 代理服务器开始服务
     */
    void serve() {
        serverRunning = true;
        // The flag is checked only between accepts; shutdownServer closes the socket so that a
        // blocked accept throws and the loop can see the cleared flag.
        while (serverRunning) {
            try {
                Socket socket = serverSocket.accept();
                // Each accepted client gets its own session, started at once; accept failures are
                // logged and the loop goes on.
                SvnProxySession session = new SvnProxySession(this, socket);
                session.start();
            } catch (IOException e) {
                writeLog("Exception in Proxy Server.serve(): " + e.getMessage());
            }
        }
    }

    @Override
    public void run() {
        serve();
    }

    /**
     * 关闭代理服务
     */
    public void shutdownServer() {
        // The flag is cleared before closing, so the exception from the interrupted accept ends
        // the loop instead of leading to another accept.
        serverRunning = false;
        if (null != serverSocket) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                writeLog("close server socket failed: " + e.getMessage());
            }
        }
        closeLog();
    }

    /**
     * 是否debug模式
     */
    public boolean isDebug() {
        return isDebug;
    }

    /**
     * 设置是否是debug模式
     */
    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    /**
     * 获取绑定端口号
     */
    public int getPort() {
        return port;
    }

    /**
     * 是否初始错误
     */
    public boolean isInitError() {
        return isInitError;
    }

    /**
     * 设置错误信息
     */
    public void setErrorMsg(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * 获取服务标识
     */
    public String getServerIdentification() {
        return "SvnHttpProxy";
    }

    /**
     * 获取协议标识
     */
    public String getHttpVersion() {
        return HTTP_VERSION;
    }

    /**
     * 写日志
     */
    public void writeLog(String msg) {
        // Messages are dropped unless debug is on; isDebug starts as true until init or setDebug
        // changes it.
        if (isDebug) {
            Log.i(LOG_TAG, msg);
        }
    }

    /**
     * 关闭日志
     */
    public void closeLog() {
        writeLog("close log.");
    }
    
    /**
     * 获取socket连接数量
     */
    public int getServerConnections() {
        return numConnections;
    }

    /**
     * 自增数量
     */
    public void increaseNumConnections() {
        numConnections++;
    }

    /**
     * socket减少数量
     */
    public void decreaseNumConnections() {
        numConnections--;
    }

    /**
     * 获取错误信息
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Decides whether a loopback client may use the VPN by finding which uid owns the client's
     * source port. For example, with an app uid of 10123, a port owned by 10123 returns true,
     * while a port owned by 10200 returns false and logs both uids. A failed lookup (-1) returns
     * true, and a null socket returns false.
     */
    public boolean localSocketCanUseL4VPN(Socket socket) {
        boolean useVPN = false;
        if (null != socket) {
            // getPort gives the remote port, which on a loopback connection is the client's own
            // port as listed in the TCP table.
            int port = socket.getPort();
            int uid = getUID(port);
           if (-1 == uid || this.uid == uid) {
               useVPN = true;
           }

            if (useVPN == false) {
                writeLog("localSocketCanUseL4VPN: appuid " + this.uid + " is diff with socket uid " + uid);
            }

        }
        writeLog("localSocketCanUseL4VPN: " + useVPN);

        return useVPN;
    }
    /**
     * get uid by port
     *
     * @param port socket ip port
     * @return uid
     */
    private int getUID(int port) {
        // Stays -1 when the table cannot be read, when the header has no uid column, or when no
        // line matches the port.
        int uid = -1;

        // For example, port 8080 gives the hex suffix 1f90, so findStr becomes "0100007F:1f90".
        String findStr = "0100007F:" + Integer.toHexString(port);

        Process process = null;
        BufferedReader in = null;
        InputStream inputStream = null;
        try {
            // Reads the kernel TCP socket table through a child process; the first line is a
            // header, and each later line describes one socket.
            process = Runtime.getRuntime().exec("cat /proc/net/tcp");
            inputStream = process.getInputStream();
            in = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

            String line = null;
            // column index of "uid" in the header line; 0 while the header has not been read
            int uidColumn = 0;
            try {
                while ((line = in.readLine()) != null) {
                    // A uidColumn of 0 means the header has not been handled yet, so the first
                    // line read is treated as the header.
                    if (uidColumn == 0) {
                        ArrayList<String> values = parseValue(line);
                        int count = values.size();
                        if (count < 2) {
                            Log.e(LOG_TAG, "getuid failed, can not read 'tcp'");
                            break;
                        }

                        // Stops at the index of the uid header token; if no token matches, the
                        // loop runs on until it reaches count.
                        for (; uidColumn < count; uidColumn++) {
                            if (values.get(uidColumn).equalsIgnoreCase("uid")) {
                                break;
                            }
                        }

                        if (uidColumn == count - 1) {
                            Log.e(LOG_TAG, "getuid failed, can not find 'uid'");
                            break;
                        }
                    } else {
                        // Lowercasing both sides lets a cheap substring test reject most lines
                        // before they are split into tokens.
                        line = line.toLowerCase(Locale.US);
                        if (-1 == line.indexOf(findStr.toLowerCase(Locale.US))) {
                            continue;
                        }
                        ArrayList<String> values = parseValue(line);
                        int count = values.size();
                        if (count < 2) {
                            Log.e(LOG_TAG, "getuid failed, can not read 'tcp'");
                            break;
                        }
                        // The substring can also match elsewhere in the line, so the second token,
                        // which is the local address and port, must equal findStr exactly.
                        if (!values.get(1).equalsIgnoreCase(findStr)) {
                            continue;
                        }
                        // data lines hold two fewer tokens before the uid than the header
                        uid = Integer.parseInt(values.get(uidColumn - 2).trim());
                    }
                }
            } catch (IOException e) {
                Log.e(LOG_TAG, "getUID " + e.getMessage());
            }
        } catch (IOException e) {
            Log.e(LOG_TAG, "getUID " + e.getMessage());
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e(LOG_TAG, "getUID " + e.getMessage());
                }
            }
            if (null != process) {
                // The child process is destroyed after an early break, an exception or a normal
                // finish, so no cat process is left running.
                process.destroy();
            }
        }
        return uid;
    }

    /**
     * Splits on spaces and treats a run of spaces as one separator. A token is added only when a
     * space follows it, so text at the very end of the line is not added; for example, " sl  uid "
     * gives [sl, uid].
     */
    private ArrayList<String> parseValue(String src) {
        ArrayList<String> values = new ArrayList<String>(15);
        StringBuffer value = null;
        int offset = 0;
        int maxlen = src.length();
        // Starting as though a space came just before makes leading spaces produce no empty token.
        boolean  preSpaceFlag = true;
        while (offset < maxlen) {
            char ch = src.charAt(offset);
            if (ch == ' ') {
                if (preSpaceFlag == false) {
                    values.add(value.toString());
                }
                preSpaceFlag = true;
            } else {
                if (preSpaceFlag == true) {
                    value = new StringBuffer();
                }
                value.append(ch);
                preSpaceFlag = false;
            }
            offset ++;
        }
        return values;
    }
}

/*
 * Exposes an Apache HttpClient SocketFactory along with methods shaped like its createSocket,
 * connectSocket and isSecure. Of these, only iConnectSocket declares IOException.
 */
package com.huawei.idesk.sdk.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpParams;

public interface IHttpSocketFactory
{
    public SocketFactory getSocketFactory();

    public Socket iCreateSocket();

    /** 创建套接字连接 */
    public Socket iConnectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort, HttpParams params) throws IOException;

    /** 判断socket是否为安全连接 */
    public boolean iIsSecure(Socket sock);
}

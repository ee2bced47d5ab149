/*
 * Supplies SvnSocket instances to code that asks a javax.net SocketFactory for connections, so
 * callers such as an HTTP client get SvnSocket instead of plain sockets. The host-name overloads
 * resolve the name with SvnSocket.getHostbyName and pass the result to the InetAddress overloads.
 * Those overloads create the socket, bind it when asked, and connect it, closing it and rethrowing
 * if any step fails.
 */
package com.huawei.svn.sdk.thirdpart.httpurlconnection;

import com.huawei.anyoffice.sdk.socket.SvnSocket;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import javax.net.SocketFactory;

/**
 * 创建SVNSocket对象
 */
public class SvnSocketFactory extends SocketFactory
{

    public SvnSocketFactory()
    {
    }

    /**
     * 创建SvnSocket对象
     */
    public Socket createSocket()
    {
        // Returns an unconnected socket, which the caller must connect itself.
        SvnSocket sock = new SvnSocket();
        return (Socket)sock;
    }
    
    /**
     * 创建SVNSocket，并连接目标地址
     * @param destination 目标地址
     * @param port 目标端口
     */
    public Socket createSocket(final String destination, final int port) throws IOException {
        // Resolves the name through SvnSocket rather than InetAddress.getByName, then connects as
        // the InetAddress overload does.
        return createSocket(SvnSocket.getHostbyName(destination), port);
    }
    
    /**
     * 创建SVNSocket，并连接目标地址
     * @param destination 目标地址
     * @param port 目标端口
     */
    public Socket createSocket(final InetAddress destination, final int port) throws IOException {
        SvnSocket sock = new SvnSocket();
        try {
            // A timeout of 0 means connect waits with no time limit, as java.net.Socket defines
            // it.
            sock.connect(new InetSocketAddress(destination, port), 0);
        } catch (IOException e) {
            try {
                // Closing before rethrowing keeps a failed connect from leaking the socket, and an
                // error from close is dropped so the caller sees the original connect failure.
                sock.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
        return sock;
    }
    
    /**
     * 创建SVNSocket，并连接目标和本地地址
     * @param destination 目标地址
     * @param port 目标端口
     * @param localAddress 本地地址
     * @param localPort 本地端口
     */
    public Socket createSocket(final String destination, 
          final int port, final InetAddress localAddress, final int localPort) throws IOException {
      return createSocket(SvnSocket.getHostbyName(destination), port, localAddress, localPort);
    }
    
    /**
     * 创建SVNSocket，并连接目标和本地地址
     * @param destination 目标地址
     * @param port 目标端口
     * @param localAddress 本地地址
     * @param localPort 本地端口
     */
    public Socket createSocket(final InetAddress destination,
        final int port, final InetAddress localAddress, final int localPort)
        throws IOException
    {
        InetSocketAddress remoteAddress = new InetSocketAddress(destination, port);
        Socket sock = new SvnSocket();
        try {
            // Binding happens only when a local address or a positive port is given; with a null
            // address and port 0, the system picks both during connect.
            if (localAddress != null || localPort > 0) {
                // we need to bind explicitly
                int bindPort = localPort >= 0 ? localPort : 0;       // 0 means "any"
                // For example, a null address with localPort 5000 binds the wildcard address on
                // port 5000, and a given address with localPort -1 binds that address on port 0.
                SocketAddress localAddr = new InetSocketAddress(localAddress, bindPort);
                sock.bind(localAddr);
            }
            sock.connect(remoteAddress, 0);
        } catch (IOException e) {
            try {
                sock.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
        return sock;
    }
}

/*
 * Follows the Apache HttpClient connection-operator steps: create a connection, open it to a
 * target host, then layer a secure connection over it. The underlying operator is returned as
 * Object, so callers must cast it, and none of these methods declares IOException.
 */
package com.huawei.idesk.sdk.http;

import java.net.InetAddress;

import org.apache.http.HttpHost;
import org.apache.http.conn.OperatedClientConnection;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

public interface IClientConnectionOperator
{
    /************ SVN定制 ************/
    /** 创建ClientConnection */
    public OperatedClientConnection iCreateConnection();

    /** 创建连接 */
    public void iOpenConnection(OperatedClientConnection conn, HttpHost target, InetAddress local, HttpContext context, HttpParams params);

    /** 创建安全连接 */
    public void iUpdateSecureConnection(OperatedClientConnection conn, HttpHost target, HttpContext context, HttpParams params);

    /** 获取SVN的ClientConnectionOperator */
    public Object getSvnClientConnectionOperator();
    /************ SVN定制 ************/
}

/*
 * Stand-in for the SVN SDK's proxy session (com.huawei.svn.sdk.webview.SvnProxySession, not in the
 * tree): one connection of the web view to the local proxy (SvnProxyServer). It reads the
 * request's head, opens the far host (through the secure gateway's tunnel, SvnSocket, where the
 * SDK's lists say the host goes through the VPN and the connection is the app's own; else
 * directly), answers CONNECT with 200 or sends the request on with its target in origin form,
 * then relays both ways until either side closes. A far host that cannot be reached gets the
 * proxy's 502.
 */
package com.huawei.svn.sdk.webview;

import com.huawei.anyoffice.sdk.socket.SvnSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;

class SvnProxySession extends Thread {
    private static final int TIMEOUT_MS = 10000;

    private final SvnProxyServer server;

    private final Socket client;

    SvnProxySession(SvnProxyServer server, Socket client) {
        super("SvnProxySession");
        setDaemon(true);
        this.server = server;
        this.client = client;
    }

    @Override
    public void run() {
        server.increaseNumConnections();
        try (Socket local = client) {
            String head = readHead(local.getInputStream());
            if (head.isEmpty()) {
                return;
            }
            String[] request = head.substring(0, head.indexOf("\r\n")).split(" ");
            boolean connect = "CONNECT".equalsIgnoreCase(request[0]);
            String host;
            int port;
            if (connect) {
                int colon = request[1].lastIndexOf(':');
                host = request[1].substring(0, colon);
                port = Integer.parseInt(request[1].substring(colon + 1));
            } else {
                URI target = URI.create(request[1]);
                host = target.getHost();
                port = target.getPort() > 0 ? target.getPort() : 80;
                String path = target.getRawPath() == null || target.getRawPath().isEmpty() ? "/" : target.getRawPath();
                String query = target.getRawQuery() == null ? "" : "?" + target.getRawQuery();
                head = request[0] + " " + path + query + " " + request[2] + head.substring(head.indexOf("\r\n"));
                head = head.replaceAll("(?i)\r\nProxy-Connection:[^\r]*", "");
            }
            Socket far;
            try {
                far = open(local, host, port);
            } catch (IOException e) {
                server.writeLog("SvnProxySession: " + host + ":" + port + " unreachable: " + e.getMessage());
                local.getOutputStream().write((server.getHttpVersion() + " 502 Bad Gateway\r\nServer: "
                    + server.getServerIdentification() + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
                return;
            }
            try (Socket remote = far) {
                if (connect) {
                    local.getOutputStream().write((server.getHttpVersion() + " 200 Connection established\r\n\r\n")
                        .getBytes(StandardCharsets.US_ASCII));
                } else {
                    remote.getOutputStream().write(head.getBytes(StandardCharsets.ISO_8859_1));
                }
                Thread back = new Thread(() -> copy(remote, local), "SvnProxySession-back");
                back.setDaemon(true);
                back.start();
                copy(local, remote);
                back.join(TIMEOUT_MS);
            }
        } catch (IOException | RuntimeException e) {
            server.writeLog("SvnProxySession: " + e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            server.decreaseNumConnections();
        }
    }

    private Socket open(Socket local, String host, int port) throws IOException {
        Socket far;
        if (SvnWebViewProxy.getInstance().isVpnAccess(host) && server.localSocketCanUseL4VPN(local)) {
            far = new SvnSocket();
            far.connect(InetSocketAddress.createUnresolved(host, port), TIMEOUT_MS);
        } else {
            far = new Socket();
            far.connect(new InetSocketAddress(host, port), TIMEOUT_MS);
        }
        return far;
    }

    /** The request line and headers, through the blank line; the body stays in the stream. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        for (int b = in.read(); b >= 0; b = in.read()) {
            head.write(b);
            matched = (b == "\r\n\r\n".charAt(matched)) ? matched + 1 : (b == '\r' ? 1 : 0);
            if (matched == 4) {
                break;
            }
        }
        String text = head.toString(StandardCharsets.ISO_8859_1.name());
        return text.indexOf("\r\n") > 0 ? text : "";
    }

    /** Copies until the source ends, then ends the target's output. */
    private static void copy(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // either side closed
        }
    }
}

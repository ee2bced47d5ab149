/*
 * Stand-in for the AnyOffice SDK's tunnel socket (com.huawei.anyoffice.sdk.socket.SvnSocket, not
 * in the tree; the SDK opens its SVN tunnel in a native library that is not in this build). A
 * connection goes to the secure gateway of the login parameters that LoginAgent holds (its
 * internet address, else its intranet one) and asks it, with the user's name and password, to
 * reach the far host; from then on the socket's streams are the far host's. The gateway also
 * resolves the names of the network behind it. One line a request:
 *   CONNECT host port user password  ->  OK, then the relayed bytes | DENIED reason
 *   RESOLVE host user password       ->  OK address (255.255.255.255 for an unknown name)
 *   ACL url user password            ->  OK | DENIED reason
 *   STATUS user password             ->  OK | DENIED reason
 * (user and password URL-encoded).
 */
package com.huawei.anyoffice.sdk.socket;

import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.anyoffice.sdk.login.LoginParam;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;

public class SvnSocket extends Socket {
    private static final int TIMEOUT_MS = 10000;

    /** Connects to the host through the gateway; the address may be unresolved. */
    @Override
    public void connect(SocketAddress endpoint, int timeout) throws IOException {
        InetSocketAddress target = (InetSocketAddress) endpoint;
        super.connect(gateway(), timeout > 0 ? timeout : TIMEOUT_MS);
        String reply = ask(this, "CONNECT " + target.getHostString() + " " + target.getPort() + " " + credentials());
        if (!"OK".equals(reply)) {
            close();
            throw new IOException("gateway refused " + target.getHostString() + ":" + target.getPort() + ": " + reply);
        }
    }

    /** The address of a host name behind the gateway, "255.255.255.255" where the gateway knows none. */
    public static String getHostbyName(String host) throws UnknownHostException {
        try {
            String reply = request("RESOLVE " + host + " " + credentials());
            if (!reply.startsWith("OK ")) {
                throw new UnknownHostException(host + ": " + reply);
            }
            return reply.substring(3);
        } catch (UnknownHostException e) {
            throw e;
        } catch (IOException e) {
            throw new UnknownHostException(host + ": " + e.getMessage());
        }
    }

    /** One request on its own connection to the gateway; its reply line. */
    public static String request(String line) throws IOException {
        try (Socket socket = new Socket()) {
            socket.connect(gateway(), TIMEOUT_MS);
            socket.setSoTimeout(TIMEOUT_MS);
            return ask(socket, line);
        }
    }

    /** The user's name and password as the gateway's requests carry them. */
    public static String credentials() throws IOException {
        LoginParam login = LoginAgent.getInstance().getLoginParam();
        if (login == null || login.getUserInfo() == null) {
            throw new IOException("no user has logged in to the gateway");
        }
        return encode(login.getUserInfo().userName) + " " + encode(login.getUserInfo().password);
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    private static InetSocketAddress gateway() throws IOException {
        LoginParam login = LoginAgent.getInstance().getLoginParam();
        InetSocketAddress address = login == null ? null : login.getInternetAddress();
        if (address == null && login != null) {
            address = login.getIntranetAddress();
        }
        if (address == null) {
            throw new IOException("no gateway address");
        }
        return address.isUnresolved() ? new InetSocketAddress(address.getHostString(), address.getPort()) : address;
    }

    private static String ask(Socket socket, String line) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        // byte by byte: what follows the reply line belongs to the relayed stream
        InputStream in = socket.getInputStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                throw new IOException("gateway closed the connection");
            }
            reply.write(b);
        }
        return reply.toString("UTF-8").trim();
    }
}

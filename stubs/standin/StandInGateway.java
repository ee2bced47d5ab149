// Stand-in for the AnyOffice secure gateway (a server that the SDK's tunnel goes through to the
// network behind it; not rebuilt). It listens on the loopback address and answers the line
// requests of the SDK's tunnel socket (stubs/com/huawei/anyoffice/sdk/socket/SvnSocket): for a
// user it knows, with the right password, it opens a far host and relays the bytes both ways
// (CONNECT), resolves a host name (RESOLVE), says whether its access list lets the user open a
// web address (ACL: every address but those of the hosts denied) and whether it takes the user
// (STATUS). What it relayed is listed, host:port, in order.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StandInGateway {
    private final Map<String, String> users = new ConcurrentHashMap<>();

    private final Set<String> deniedHosts = Collections.synchronizedSet(new HashSet<>());

    private final List<String> relayed = Collections.synchronizedList(new ArrayList<>());

    private final ServerSocket server;

    /** Listens on the loopback address at the port (0: a free one). */
    public StandInGateway(int port) throws IOException {
        server = new ServerSocket();
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread accept = new Thread(this::accept, "StandInGateway");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public StandInGateway addUser(String name, String password) {
        users.put(name, password);
        return this;
    }

    public StandInGateway deny(String host) {
        deniedHosts.add(host.toLowerCase());
        return this;
    }

    public List<String> relayed() {
        synchronized (relayed) {
            return new ArrayList<>(relayed);
        }
    }

    public void stop() throws IOException {
        server.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread session = new Thread(() -> serve(socket), "StandInGateway-session");
                session.setDaemon(true);
                session.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket client = socket) {
            String[] request = readLine(client.getInputStream()).split(" ");
            OutputStream out = client.getOutputStream();
            int credentials = request.length - 2;
            if (credentials < 1 || !signedIn(request[credentials], request[credentials + 1])) {
                reply(out, "DENIED user or password wrong");
                return;
            }
            switch (request[0]) {
                case "STATUS":
                    reply(out, "OK");
                    break;
                case "RESOLVE":
                    reply(out, "OK " + resolve(request[1]));
                    break;
                case "ACL":
                    reply(out, deniedHosts.contains(String.valueOf(URI.create(request[1]).getHost()).toLowerCase())
                        ? "DENIED not in the access list" : "OK");
                    break;
                case "CONNECT":
                    relay(client, out, request[1], Integer.parseInt(request[2]));
                    break;
                default:
                    reply(out, "DENIED unknown request");
            }
        } catch (IOException | RuntimeException e) {
            // the session ends with its connection
        }
    }

    private boolean signedIn(String name, String password) throws UnsupportedEncodingException {
        String known = users.get(URLDecoder.decode(name, "UTF-8"));
        return known != null && known.equals(URLDecoder.decode(password, "UTF-8"));
    }

    private static String resolve(String host) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (UnknownHostException e) {
            return "255.255.255.255";
        }
    }

    private void relay(Socket client, OutputStream out, String host, int port) throws IOException {
        if (deniedHosts.contains(host.toLowerCase())) {
            reply(out, "DENIED not in the access list");
            return;
        }
        try (Socket far = new Socket()) {
            try {
                far.connect(new InetSocketAddress(host, port), 10000);
            } catch (IOException e) {
                reply(out, "DENIED unreachable");
                return;
            }
            relayed.add(host + ":" + port);
            reply(out, "OK");
            Thread back = new Thread(() -> copy(far, client), "StandInGateway-back");
            back.setDaemon(true);
            back.start();
            copy(client, far);
            back.join(10000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void reply(OutputStream out, String line) throws IOException {
        out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b >= 0 && b != '\n'; b = in.read()) {
            line.write(b);
        }
        return line.toString("UTF-8").trim();
    }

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

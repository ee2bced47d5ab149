// Stand-in for the leader AP (the home AP the leader AP screens set up and manage; a device, not
// rebuilt): its web interface as the app's services call it, over HTTPS on this machine's loopback,
// for the standard firmware (handshake.cgi, login.cgi, logoninitial.cgi, default.html, config.cgi,
// customize.cgi) and the Lite firmware (getPreLoginData, heartbeat, login, logout, common.html). It
// keeps the settings the app writes (Wi-Fi names and pass-phrases, PPPoE account, guest Wi-Fi, time
// plans, the run mode the mode switch sets), answers the app's reads with them, lists two stations
// as its access devices, lists the APs a test adds after itself with each one's radio statistics,
// and refuses a wrong admin password. For the local AP tools it pings and
// traces an address from this machine, ends the session on a reboot and forgets its Wi-Fi settings
// on a factory reset; for the local AP screen it reports its name and up-time, system and run
// information and a diagnosis, and keeps its WAN address and the controller it is to register at;
// for the offline diagnosis it lists the files in its flash (two log files, its configuration),
// hands one out on download.cgi and packs its logs into one file on the one-key collection. Its key
// is made at run time with the
// JDK's keytool; certificate() is what the app's trust store (the bundled certificates) must hold
// for the app to accept it.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInLeaderAp implements AutoCloseable {
    public static final char[] STORE_PASSWORD = "standin".toCharArray();

    private static final String OK = "<rpc-reply xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\"><ok/></rpc-reply>";

    /**
     * Standard firmware: CLI-style commands inside config.cgi's edit-config; the AP takes a
     * command's argument with or without spaces around it (the set-up writes none).
     */
    private static final Pattern CLI_SSID = Pattern.compile(
        "<ssid-profile>\\s*name (\\S+)\\s*</ssid-profile><ssid>\\s*(.*?)\\s*</ssid>");

    private static final Pattern CLI_PSK = Pattern.compile(
        "<security-profile>\\s*name (\\S+)\\s*</security-profile><security> \\S+ \\S+ pass-phrase (\"(.*)\"|(\\S+)) aes </security>");

    private static final Pattern MIB_SSID = Pattern.compile("<hwSsidProfileName>(.*?)</hwSsidProfileName>");

    /** Lite firmware: NETCONF profiles inside common.html's requests. */
    private static final Pattern NETCONF_SSID = Pattern.compile(
        "<ssid-profile><profile-name>(.*?)</profile-name><ssid>(.*?)</ssid>");

    private static final Pattern NETCONF_PSK = Pattern.compile(
        "<security-profile><profile-name>(.*?)</profile-name><wpa-parameter>.*?<psk>(.*?)</psk>");

    private static final Pattern NETCONF_PROFILE = Pattern.compile(
        "<ssid-profile><profile-name>(.*?)</profile-name>");

    private static KeyStore keys;

    private final HttpsServer server;

    private final boolean lite;

    private final String adminPassword;

    private final Map<String, String> ssids = new ConcurrentHashMap<>();

    private final Map<String, String> passPhrases = new ConcurrentHashMap<>();

    private volatile String session = "";

    private final ExecutorService workers = Executors.newCachedThreadPool();

    /**
     * Serves on 127.0.0.1:port; lite chooses the Lite firmware's pages.
     */
    public StandInLeaderAp(int port, boolean lite, String adminPassword) throws Exception {
        this.lite = lite;
        this.adminPassword = adminPassword;
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore(), STORE_PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.setExecutor(workers);
        server.start();
    }

    /** The AP's certificate (DER), one per run of the JVM. */
    public static byte[] certificate() throws Exception {
        return keyStore().getCertificate("ap").getEncoded();
    }

    public String ssid(String profile) {
        return ssids.get(profile);
    }

    public String passPhrase(String profile) {
        return passPhrases.get(profile);
    }

    @Override
    public void close() {
        server.stop(0);
        workers.shutdownNow();
    }

    /** The key and certificate of the loopback stand-ins (this AP and the campus controller). */
    public static synchronized KeyStore keyStore() throws Exception {
        if (keys == null) {
            keys = makeKeys("ap", 2048, "SAN=ip:127.0.0.1");
        }
        return keys;
    }

    /**
     * A PKCS12 store (password "standin") with one RSA key pair and its self-signed certificate
     * under alias, made with the JDK's keytool.
     */
    static KeyStore makeKeys(String alias, int bits, String extension) throws Exception {
        File store = File.createTempFile("standin-keys", ".p12");
        store.delete();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", alias, "-keyalg", "RSA",
            "-keysize", String.valueOf(bits), "-validity", "2", "-dname", "CN=127.0.0.1", "-ext", extension,
            "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "standin", "-keypass", "standin")
            .redirectErrorStream(true).start();
        process.getInputStream().readAllBytes();
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore loaded = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            loaded.load(in, STORE_PASSWORD);
        }
        Files.delete(store.toPath());
        return loaded;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        boolean signedIn = !session.isEmpty() && cookie != null && cookie.contains(session);
        int status = 200;
        String reply;
        if ("/getPreLoginData".equals(path)) {
            // The standard firmware has no such page; the app tells the two apart by it.
            status = lite ? 200 : 404;
            reply = lite ? "{\"deviceName\":\"AP\"}" : "Not Found";
        } else if ("/handshake.cgi".equals(path) || "/heartbeat".equals(path)) {
            reply = signedIn ? "" : "{\"result\":\"timeout\"}";
        } else if ("/login.cgi".equals(path) || "/login".equals(path)) {
            reply = login(exchange, body);
        } else if ("/logoninitial.cgi".equals(path)) {
            reply = logonInitial(body);
        } else if ("/logout".equals(path)) {
            session = "";
            reply = "{}";
        } else if (body.contains("<close-session/>")) {
            session = "";
            reply = "<ok/>";
        } else if (!signedIn) {
            status = 401;
            reply = "Unauthorized";
        } else if (path.startsWith("/view/main/default.html")) {
            reply = "<script>var tTag = \"" + session.hashCode() + "\";</script>";
        } else if ("/config.cgi".equals(path)) {
            reply = config(body);
        } else if ("/customize.cgi".equals(path)) {
            reply = customize(body);
        } else if (path.startsWith("/view/main/") && path.endsWith("/download.cgi")) {
            String name = fileName(cookie);
            status = name != null && files.containsKey(name) ? 200 : 404;
            reply = status == 200 ? files.get(name) : "Not Found";
        } else if ("/common.html".equals(path)) {
            reply = common(body);
        } else {
            status = 404;
            reply = "Not Found";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String login(HttpExchange exchange, String body) {
        String password;
        if (lite) {
            password = JsonParser.parseString(body).getAsJsonObject().get("password").getAsString();
        } else {
            Matcher matcher = Pattern.compile("(?:^|&)Password=([^&]*)").matcher(body);
            password = matcher.find() ? matcher.group(1) : "";
        }
        if (!adminPassword.equals(password)) {
            return lite ? "{\"result\":\"fail\"}" : "ErrorMsg=1008";
        }
        session = (lite ? "cjsession=" : "SessionID=") + UUID.randomUUID();
        exchange.getResponseHeaders().add("Set-Cookie", session + "; path=/");
        if (lite) {
            exchange.getResponseHeaders().add("token", String.valueOf(session.hashCode()));
            return "{\"result\":\"success\"}";
        }
        return "0";
    }

    /**
     * The APs of the AP list by id, the leader (0) and those a test added, each with the share of
     * time (%) its radios hear the channel busy with others' traffic.
     */
    private final Map<Integer, Integer> channelBusy = new java.util.concurrent.ConcurrentSkipListMap<>(Map.of(0, 20));

    private static final Pattern CLI_WDEV = Pattern.compile("<display>\\s*wlan wdev ap ap-id (\\d+)\\s*</display>");

    /** An AP that joined the leader, online, whose radios hear the channel busy for busy %. */
    public void addAp(int id, int busy) {
        channelBusy.put(id, busy);
    }

    /**
     * "display wlan wdev ap ap-id N": both radios' statistics of AP N, each radio's block with the
     * channel's busy rate and the AP's own send and receive shares (none) on its 3rd to 5th lines.
     */
    private String radioStatistics(int id) {
        Integer busy = channelBusy.get(id);
        if (busy == null) {
            return "Error: The AP does not exist.\r\n";
        }
        StringBuilder display = new StringBuilder();
        for (int radio = 0; radio < 2; radio++) {
            display.append("Ap Radio").append(radio).append(" Statistics:\r\n----------------------------------------\r\n")
                .append("  Radio ID                    : ").append(radio).append("\r\n")
                .append("  Channel busy rate(%)        : ").append(busy).append("\r\n")
                .append("  Own send rate(%)            : 0\r\n")
                .append("  Own receive rate(%)         : 0\r\n");
        }
        return display.toString();
    }

    private String config(String body) {
        String command = body;
        Matcher wdev = CLI_WDEV.matcher(command);
        if (wdev.find()) {
            return radioStatistics(Integer.parseInt(wdev.group(1)));
        }
        if (command.contains("capwap configuration")) {
            return "Source interface  : Vlanif1\r\n";
        }
        String monitored = monitor(command);
        if (monitored != null) {
            return monitored;
        }
        String managed = manage(command);
        if (managed != null) {
            return managed;
        }
        String switched = switchMode(command);
        if (switched != null) {
            return switched;
        }
        String tool = tools(command);
        if (tool != null) {
            return tool;
        }
        String listed = logFiles(command);
        if (listed != null) {
            return listed;
        }
        String local = localAp(command);
        if (local != null) {
            return local;
        }
        Matcher mib = MIB_SSID.matcher(command);
        if (command.contains("hwSsidProfileEntry") && mib.find()) {
            String profile = mib.group(1);
            return "<rpc-reply><data><hwSsidProfileEntry><hwSsidProfileName>" + profile
                + "</hwSsidProfileName><hwSsidHide>2</hwSsidHide><hwSsidText>" + escape(ssids.getOrDefault(profile, ""))
                + "</hwSsidText></hwSsidProfileEntry></data></rpc-reply>";
        }
        for (Matcher m = CLI_SSID.matcher(command); m.find();) {
            ssids.put(m.group(1), unescape(m.group(2)));
        }
        for (Matcher m = CLI_PSK.matcher(command); m.find();) {
            passPhrases.put(m.group(1), unescape(m.group(3) != null ? m.group(3) : m.group(4)));
        }
        return "<ok/>";
    }

    private String customize(String body) {
        if (body.contains("CustomizeCode=105")) {
            // the one-key collection: the log files packed into one file, named in the answer
            StringBuilder pack = new StringBuilder();
            files.forEach((name, text) -> pack.append(name.endsWith("log") ? "== " + name + "\n" + text : ""));
            files.put(COLLECTION, pack.toString());
            return "ErrorMsg=1&FileName=" + COLLECTION;
        }
        if (body.contains("CustomizeCode=104")) {
            files.remove(COLLECTION);
            return "ErrorMsg=1";
        }
        if (body.contains("CustomizeCode=138")) {
            // The leader (id 0, column 36) at this address (column 4), then the APs a test added,
            // each online (run state 8, column 16) with its id in columns 0 and 10 (the app reads
            // it from either).
            StringBuilder rows = new StringBuilder();
            for (int id : channelBusy.keySet()) {
                rows.append(rows.length() == 0 ? "[" : ",[");
                for (int column = 0; column < 37; column++) {
                    rows.append(column == 0 ? "" : ",").append('"').append(column == 4 && id == 0 ? "127.0.0.1"
                        : column == 36 && id == 0 ? "1" : column == 16 ? "8" : column == 0 || column == 10 ? String.valueOf(id) : "")
                        .append('"');
                }
                rows.append(']');
            }
            return "{\"total\":" + channelBusy.size() + ",\"data\":[" + rows + "]}";
        }
        return "ErrorMsg=0";
    }

    private String common(String body) {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        if (request.has("getRpcData")) {
            // RPC tables (AP list and the like): this AP reports none.
            StringBuilder reply = new StringBuilder("{");
            for (String table : request.getAsJsonObject("getRpcData").keySet()) {
                reply.append(reply.length() > 1 ? "," : "").append('"').append(table).append("\":\"[]\"");
            }
            return reply.append('}').toString();
        }
        StringBuilder xml = new StringBuilder();
        for (JsonElement data : request.getAsJsonArray("getNetConfData")) {
            xml.append(data.getAsJsonObject().get("xmlRequest").getAsString());
        }
        String netconf = xml.toString();
        if (netconf.contains("<edit-config")) {
            for (Matcher m = NETCONF_SSID.matcher(netconf); m.find();) {
                ssids.put(m.group(1), unescape(m.group(2)));
            }
            for (Matcher m = NETCONF_PSK.matcher(netconf); m.find();) {
                passPhrases.put(m.group(1), unescape(m.group(2)));
            }
            return OK;
        }
        if (netconf.contains("<get") && netconf.contains("wlan-ssid-profile")) {
            StringBuilder profiles = new StringBuilder();
            for (Matcher m = NETCONF_PROFILE.matcher(netconf); m.find();) {
                profiles.append("<ssid-profile><profile-name>").append(m.group(1))
                    .append("</profile-name><ssid-hide>false</ssid-hide><ssid>")
                    .append(escape(ssids.getOrDefault(m.group(1), ""))).append("</ssid></ssid-profile>");
            }
            return "<rpc-reply xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\"><data xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">"
                + "<wlan-ssid-profile xmlns=\"urn:huawei:yang:huawei-wlan-ssid-profile\"><ssid-profiles>" + profiles
                + "</ssid-profiles></wlan-ssid-profile></data></rpc-reply>";
        }
        return OK;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String unescape(String text) {
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#x27;", "'")
            .replace("&#x2F;", "\\").replace("&#x28;", "(").replace("&#x29;", ")").replace("&amp;", "&");
    }

    /** Time ranges the app set (standard firmware's CLI), by name: each "HH:mm to HH:mm days". */
    private final Map<String, java.util.List<String>> timeRanges = new ConcurrentHashMap<>();

    private static final Pattern CLI_TIME_RANGE = Pattern.compile(
        "<(time-range|undo)>\\s*(?:time-range )?(\\S+) (\\d\\d:\\d\\d to \\d\\d:\\d\\d [^<]*?)\\s*</\\1>");

    /**
     * The access-devices and time-plan reads and writes: two stations on the leader AP, the time
     * ranges kept as written (undo removes one) and listed by "display time-range all"; null for
     * the other commands.
     */
    private String monitor(String command) {
        if (command.contains("hwWlanStationEntry")) {
            return "<rpc-reply><data>" + station("00:e0:fc:00:00:11", "phone", "192.168.3.11")
                + station("00:e0:fc:00:00:12", "laptop", "192.168.3.12") + "</data></rpc-reply>";
        }
        for (Matcher m = CLI_TIME_RANGE.matcher(command); m.find();) {
            java.util.List<String> ranges = timeRanges.computeIfAbsent(m.group(2),
                name -> new java.util.concurrent.CopyOnWriteArrayList<>());
            if ("undo".equals(m.group(1))) {
                ranges.remove(m.group(3));
            } else if (!ranges.contains(m.group(3))) {
                ranges.add(m.group(3));
            }
        }
        if (!command.contains("<display> time-range all </display>")) {
            return null;
        }
        StringBuilder display = new StringBuilder();
        timeRanges.forEach((name, ranges) -> {
            display.append("Time-range : ").append(name).append(" ( Active )\r\n");
            ranges.forEach(range -> display.append(" ").append(range).append("\r\n"));
        });
        return display.toString();
    }

    private static String station(String mac, String name, String ip) {
        return "<hwWlanStationEntry><hwWlanStaSsid>HomeAP</hwWlanStaSsid><hwWlanStaMac>" + mac
            + "</hwWlanStaMac><hwWlanStaUsername>" + name + "</hwWlanStaUsername><hwWlanStaIP>" + ip
            + "</hwWlanStaIP><hwWlanStaApId>0</hwWlanStaApId><hwWlanStaApName>leader</hwWlanStaApName>"
            + "<hwWlanStaWirelessTxRate>433</hwWlanStaWirelessTxRate><hwWlanStaWirelessRxRate>390</hwWlanStaWirelessRxRate>"
            + "<hwWlanStaOnlineTime>600</hwWlanStaOnlineTime><hwWlanStaRssi>4294967248</hwWlanStaRssi>"
            + "<hwWlanStaAssocBand>2</hwWlanStaAssocBand></hwWlanStationEntry>";
    }

    private static final Pattern CLI_PPP = Pattern.compile("<ppp> pap local-user (\\S+) password cipher (\\S+) </ppp>");

    private volatile String pppUser = "";

    private volatile String pppPassword = "";

    private volatile boolean dialed;

    /** Whether the guest Wi-Fi's VAP exists, and whether its service is on. */
    private volatile Boolean guestOn;

    public String pppPassword() {
        return pppPassword;
    }

    /**
     * The management screens' commands on config.cgi: the PPPoE account on Dialer1 and its dial
     * state, the guest Wi-Fi's service mode, the clock. Null for the other commands.
     */
    private String manage(String command) {
        Matcher ppp = CLI_PPP.matcher(command);
        if (ppp.find()) {
            pppUser = unescape(ppp.group(1));
            pppPassword = unescape(ppp.group(2));
            return "<ok/>";
        }
        if (command.contains("<undo> pppoe-client dial-bundle-number 1 </undo>")) {
            dialed = false;
        } else if (command.contains("<pppoe-client> dial-bundle-number 1 </pppoe-client>")) {
            dialed = true;
        } else if (command.contains("pppoe-client session summary")) {
            return dialed && !pppUser.isEmpty() ? "SID  Bundle  Dialer  Intf  Client-MAC  Server-MAC  State\r\n"
                + "1    1       1       Vlanif2  00e0-fc00-0001  00e0-fc00-00ff  UP\r\n" : "";
        } else if (command.contains("<interface> Dialer 1 </interface><display> this </display>")) {
            return "#\ninterface Dialer1\n ppp chap user " + pppUser + "\n#\n";
        } else if (command.contains("<vap-profile> name guest-wifi </vap-profile>")) {
            guestOn = !command.contains("<service-mode> disable </service-mode>");
        } else if (command.contains("vap-profile name guest-wifi </display>")) {
            return guestOn == null ? "Error: The VAP profile does not exist."
                : "Service mode : " + (guestOn ? "enable" : "disable") + "\r\n";
        } else if (command.contains("<display> clock </display>")) {
            return java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ') + "\r\n";
        }
        return null;
    }

    private static final Pattern CLI_MODE_SWITCH = Pattern.compile("<ap-mode-switch>\\s*(\\S+)\\s*</ap-mode-switch>");

    /** The AP's run mode (FIT, FAT or CLOUD); it starts as a FIT AP. */
    private volatile String runMode = "FIT";

    public String runMode() {
        return runMode;
    }

    /**
     * The mode switch's login (logoninitial.cgi): the admin password, escaped as the app escapes
     * it, must match; a wrong one is refused with error 16, on which the app asks for it again.
     */
    private String logonInitial(String body) {
        Matcher matcher = Pattern.compile("(?:^|&)password=([^&]*)").matcher(body);
        String password = matcher.find() ? matcher.group(1).replace("%26", "&").replace("%2c", ",")
            .replace("%3B", ";").replace("%23", "#").replace("%25", "%") : "";
        return adminPassword.equals(password) ? "0" : "ErrorMsg=16";
    }

    /** The mode switch on config.cgi: a known mode is kept and taken with ok; null for the other commands. */
    private String switchMode(String command) {
        Matcher mode = CLI_MODE_SWITCH.matcher(command);
        if (!mode.find()) {
            return null;
        }
        String target = mode.group(1).toUpperCase(java.util.Locale.ROOT);
        if (!java.util.List.of("FIT", "FAT", "CLOUD").contains(target)) {
            return "Error: Unrecognized command found at '^' position.";
        }
        runMode = target;
        return "<ok/>";
    }

    private static final Pattern CLI_PING = Pattern.compile("<(ping|tracert)>\\s*(?:-w \\d+ )?(\\S+?)\\s*</\\1>");

    /**
     * The local AP tools: ping and traceroute really probe the address from this machine (three
     * probes, one hop), a reboot ends the session, a factory reset also forgets the Wi-Fi names and
     * pass-phrases; null for the other commands.
     */
    private String tools(String command) {
        Matcher probe = CLI_PING.matcher(command);
        if (probe.find()) {
            StringBuilder out = new StringBuilder("<rpc-reply><ok/></rpc-reply>\n");
            String target = unescape(probe.group(2));
            int received = 0;
            int probes = "ping".equals(probe.group(1)) ? 3 : 1;
            for (int i = 0; i < probes; i++) {
                long start = System.nanoTime();
                boolean reached;
                try {
                    reached = InetAddress.getByName(target).isReachable(1000);
                } catch (IOException e) {
                    reached = false;
                }
                long millis = (System.nanoTime() - start) / 1_000_000;
                received += reached ? 1 : 0;
                out.append("ping".equals(probe.group(1))
                    ? (reached ? "Reply from " + target + ": time=" + millis + " ms" : "Request time out")
                    : " 1 " + (reached ? target + " " + millis + " ms" : "*")).append("\r\n");
            }
            if ("ping".equals(probe.group(1))) {
                out.append(probes).append(" packet(s) transmitted, ").append(received).append(" packet(s) received\r\n");
            }
            return out.toString();
        }
        if (command.contains("<reboot>")) {
            session = "";
            return "<ok/>";
        }
        if (command.contains("<reset> factory-configuration </reset>")) {
            ssids.clear();
            passPhrases.clear();
            session = "";
            return "<ok/>";
        }
        return null;
    }

    private static final String REPLY = "<rpc-reply xmlns=\"urn:ietf:params:xml:ns:netconf:base:1.0\">";

    private static final Pattern CLI_WAN = Pattern.compile("<ip>\\s*address (\\S+) (\\S+)(?: gateway (\\S+))?</ip>");

    private static final Pattern CLI_DNS = Pattern.compile("<dns-server>\\s*([^<]*?)\\s*</dns-server>");

    private static final Pattern CLI_CONTROLLER = Pattern.compile("<cloud-mng> controller (?:ip-address|url) (\\S+) port (\\d+)</cloud-mng>");

    private final long bootTime = System.currentTimeMillis();

    /** The WAN interface (address, mask, gateway, DNS servers) and the controller it registers at. */
    private volatile String[] wan = {"192.168.1.10", "255.255.255.0", "192.168.1.1", "192.168.1.1", ""};

    private volatile String controller = "";

    /** The WAN address the AP has now. */
    public String wanAddress() {
        return wan[0];
    }

    /**
     * The local AP screen's reads and writes: its name and up-time (a MIB get), the WAN interface
     * ("display this", a static address), the diagnosis (all checks pass, no failure records), its
     * system and run information, and the controller it is to register at ("same address" when it
     * names it already); null for the other commands.
     */
    private String localAp(String command) {
        if (command.contains("<sysName/>")) {
            return REPLY + "<data><system><sysName>HomeAP</sysName><sysUpTime>" + (System.currentTimeMillis() - bootTime)
                + "</sysUpTime></system></data></rpc-reply>";
        }
        if (command.contains("<interface>wan0</interface><display>this</display>")) {
            return REPLY + "<data>interface wan0\n ip address " + wan[0] + " " + wan[1] + " gateway " + wan[2]
                + "\n dns-server " + wan[3] + " " + wan[4] + "\n</data><ok/></rpc-reply>";
        }
        Matcher address = CLI_WAN.matcher(command);
        if (address.find()) {
            Matcher dns = CLI_DNS.matcher(command);
            String[] servers = dns.find() ? (dns.group(1).trim() + " ").split("\\s+", 2) : new String[] {wan[3], wan[4]};
            wan = new String[] {address.group(1), address.group(2), address.group(3) == null ? wan[2] : address.group(3), servers[0],
                servers.length > 1 ? servers[1].trim() : ""};
        }
        Matcher registered = CLI_CONTROLLER.matcher(command);
        if (registered.find()) {
            String next = registered.group(1) + ":" + registered.group(2);
            if (next.equals(controller)) {
                return REPLY + "<rpc-error><error-message>Error: The same address has been configured.</error-message>"
                    + "</rpc-error></rpc-reply>";
            }
            controller = next;
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + REPLY + "<ok/></rpc-reply>";
        }
        if (command.contains("<undo><cloud-mng> controller </cloud-mng></undo>")) {
            controller = "";
            return REPLY + "<ok/></rpc-reply>";
        }
        if (address.find(0)) {
            return REPLY + "<ok/></rpc-reply>";
        }
        if (command.contains("<auto-diagnose>")) {
            return REPLY + "<ok/></rpc-reply>";
        }
        if (command.contains("<display> auto-diagnose result</display>")) {
            return REPLY + "<data>Power supply : successful : enough power\nWAN link : successful : " + wan[0]
                + "\nController : " + (controller.isEmpty() ? "failed : none configured" : "successful : " + controller)
                + "\n</data><ok/></rpc-reply>";
        }
        if (command.contains("online-fail-record") || command.contains("offline-record")) {
            return REPLY + "<data></data><ok/></rpc-reply>";
        }
        if (command.contains("<display> system-information</display>")) {
            return REPLY + "<data>AP type : AP-standin\nSerial number : 210235000001\nMAC address : 00e0-fc00-0001\n"
                + "IP address : " + wan[0] + "\nLAN IP : 192.168.3.1\n</data><ok/></rpc-reply>";
        }
        if (command.contains("<display> ap run-info</display>")) {
            return REPLY + "<data>Software version : V100R001C00\n</data><ok/></rpc-reply>";
        }
        return null;
    }

    private static final String COLLECTION = "flash:/collect/Huawei_HomeAP_logs.txt";

    /** The AP's files in its flash, by name: two log files and its configuration. */
    private final Map<String, String> files = new ConcurrentHashMap<>(java.util.Map.of(
        "flash:/logfile/log.log", "2024-05-06 10:00:01 HomeAP %%01WLAN/4/AP_ONLINE: The AP went online.\n",
        "flash:/logfile/diag.dblg", "2024-05-06 10:05:00 HomeAP diagnosis: CPU 12%, memory 40%\n",
        "flash:/vrpcfg.cfg", "sysname HomeAP\n"));

    /** A file of the AP, null when it has none of that name. */
    public String file(String name) {
        return files.get(name);
    }

    /** The file a download asks for, in the cookie as the AP's web pages send it. */
    private static String fileName(String cookie) {
        Matcher name = Pattern.compile("filename=([^;]+)").matcher(cookie == null ? "" : cookie);
        return name.find() ? name.group(1).trim() : null;
    }

    /**
     * The offline diagnosis's reads: the AP's software image (its type), the flash file table
     * (name, size, change time in seconds); null for the other commands.
     */
    private String logFiles(String command) {
        if (command.contains("<display>image</display>")) {
            return REPLY + "<data>Startup system software : flash:/AP-standin_V100R001C00.bin\nAP type : AP-standin\n"
                + "</data><ok/></rpc-reply>";
        }
        if (!command.contains("<huaweiFlhFileEntry")) {
            return null;
        }
        StringBuilder rows = new StringBuilder();
        long time = bootTime / 1000;
        for (String name : new java.util.TreeSet<>(files.keySet())) {
            rows.append("<huaweiFlhFileEntry><hwFlhFileName>").append(name).append("</hwFlhFileName><hwFlhFileSize>")
                .append(files.get(name).length()).append("</hwFlhFileSize><hwFlhFileTime>").append(time)
                .append("</hwFlhFileTime></huaweiFlhFileEntry>");
        }
        return REPLY + "<data><featurename>" + rows + "</featurename></data></rpc-reply>";
    }
}

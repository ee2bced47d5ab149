package com.huawei.acceptance.moduleoperation.utils;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.jcraft.jsch.ChannelShell;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Runs commands on the console of the AP the phone is on, over SSH (account admin): each command
 * is typed in one session and the session's output (the AP's banner, prompts and answers) is
 * handed back. The listener hears (1, why) when the AP refused the login, and when a run is over.
 */
public class ApCommandClient {
    private static final String USER = "admin";

    private static final int SSH_PORT = 22;

    private static final int QUIET_MILLIS = 800;

    private String password;

    private String host = "";

    /**
     * Told what became of a run.
     */
    public interface CommandListener {
        /**
         * @param what 1 when the AP refused the login
         */
        void onResult(int what, String result);

        void onFinished();
    }

    public ApCommandClient(String password) {
        this.password = password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * @param host the AP's address, with ":port" when its console is not on port 22
     */
    public void setHost(String host) {
        this.host = host == null ? "" : host;
    }

    public String sendCommand(CommandListener listener, String command) {
        return sendCommands(listener, command);
    }

    /**
     * Types the commands one after another; the output, or null when no session could be had.
     */
    public String sendCommands(CommandListener listener, String... commands) {
        int colon = host.lastIndexOf(':');
        String address = colon < 0 ? host : host.substring(0, colon);
        int port = colon < 0 ? SSH_PORT : Integer.parseInt(host.substring(colon + 1));
        Session session = null;
        ChannelShell shell = null;
        try {
            session = new JSch().getSession(USER, address, port);
            session.setPassword(password);
            Properties config = new Properties();
            config.setProperty("StrictHostKeyChecking", "no");
            session.setConfig(config);
            session.connect(30000);
            shell = (ChannelShell) session.openChannel("shell");
            InputStream in = shell.getInputStream();
            OutputStream out = shell.getOutputStream();
            shell.connect();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            read(in, output);
            for (String command : commands) {
                out.write(command.getBytes(StandardCharsets.UTF_8));
                out.flush();
                read(in, output);
            }
            return output.toString(StandardCharsets.UTF_8.name());
        } catch (JSchException e) {
            listener.onResult(1, e.getMessage());
            return null;
        } catch (IOException | InterruptedException e) {
            AppLogger.getInstance().log("error", "AP console command failed");
            return null;
        } finally {
            if (shell != null) {
                shell.disconnect();
            }
            if (session != null) {
                session.disconnect();
            }
            listener.onFinished();
        }
    }

    /**
     * Reads what the AP writes until it is quiet a while.
     */
    private static void read(InputStream in, ByteArrayOutputStream output) throws IOException, InterruptedException {
        byte[] buffer = new byte[1024];
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < QUIET_MILLIS) {
            if (in.available() > 0) {
                int count = in.read(buffer);
                if (count < 0) {
                    return;
                }
                output.write(buffer, 0, count);
                quietSince = System.currentTimeMillis();
            } else {
                Thread.sleep(50);
            }
        }
    }
}

package unnamed;

import java.io.IOException;

/**
 * Starts a system command (ping and the like) given as one string; the string is split at spaces.
 */
public final class CommandExecutor {
    private CommandExecutor() {
    }

    public static Process exec(String command) throws IOException {
        return Runtime.getRuntime().exec(command);
    }

    public static Process execute(String command) throws IOException {
        return exec(command);
    }
}

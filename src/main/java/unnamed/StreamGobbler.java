package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads a process's stream to its end on its own thread, copying each line to the given print
 * stream, so that the process never stalls on a full pipe.
 */
public class StreamGobbler extends Thread {
    private final InputStream input;

    private final PrintStream output;

    public StreamGobbler(InputStream input, PrintStream output) {
        this.input = input;
        this.output = output;
    }

    @Override
    public void run() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                output.println(line);
            }
        } catch (IOException e) {
            output.println(e.getMessage());
        }
    }
}

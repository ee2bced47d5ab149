/*
 * Reads a BufferedReader one line ahead: hasNext fills a one-line buffer and next hands that line
 * out and empties the buffer.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;

/**
 * Iterates over the lines of a reader and closes it when done.
 */
public class LineIterator implements Closeable {
    private final BufferedReader reader;

    private String nextLine;

    public LineIterator(BufferedReader reader) {
        this.reader = reader;
    }

    /**
     * Reads only when the buffer is empty, so repeated calls keep the same line; a null line marks
     * the end.
     */
    public boolean hasNext() throws IOException {
        if (nextLine == null) {
            nextLine = reader.readLine();
        }
        return nextLine != null;
    }

    public String next() {
        String line = nextLine;
        nextLine = null;
        return line;
    }

    @Override
    public void close() throws IOException {
        reader.close();
    }
}

package unnamed;

/**
 * Limits of the files the app reads.
 */
public final class FileConstants {
    /**
     * Largest file, in bytes, that is read whole: 10 MB.
     */
    public static final Long MAX_FILE_SIZE = 10485760L;

    private FileConstants() {
    }
}

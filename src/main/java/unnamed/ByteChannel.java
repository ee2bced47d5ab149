package unnamed;

/**
 * Two-way byte channel; both methods work on an array the caller supplies.
 */
public interface ByteChannel {
    /**
     * <p>Write an array of bytes into the channel.
     *
     * @param byteArray The byte array to write.
     */
    void writeBytes(byte[] byteArray);

    /**
     * <p>Read bytes from channel into array.
     *
     * @param byteArray The byte array into which the data is to be read.
     */
    void readBytes(byte[] byteArray);
}

package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * A source of binary data that can be opened as a stream.
 */
public interface StreamSource extends Asn1Provider, Asn1Convertible {

    /**
     * Opens an InputStream over the data of this source.
     * @return InputStream
     * @throws IOException when the InputStream could not be returned
     */
    InputStream openStream() throws IOException;

    /**
     * Returns the size of the data.
     * @return the size of the data
     */
    int getSize();

}

package unnamed;

import java.io.InputStream;

/**
 * Adds openStream to the Asn1Provider and Asn1Convertible contracts.
 */
public interface StreamSource2 extends Asn1Provider, Asn1Convertible
{
    /**
     * Return the source stream of this stream source.
     *
     * @return the source stream.
     */
    InputStream openStream();
}

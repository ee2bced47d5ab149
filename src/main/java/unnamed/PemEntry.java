/*
 * Represents one PEM object as a type, a header list and content bytes. It serves as its own
 * PemObjectSource, so generate returns the same instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bouncycastle.util.io.pem.PemGenerationException;

/**
 * PEM格式对象
 *
 */
public class PemEntry implements PemObjectSource {
    /**
     * Shared read-only list used by the constructor that takes no headers.
     */
    private static final List emptyHeaders = Collections.unmodifiableList(new ArrayList());

    private String type;
    private List headers;
    private byte[] content;

    public PemEntry(String type, List headers, byte[] content) {
        this.type = type;
        // Wrapped read-only, so the list returned by getHeaders cannot be modified through it.
        this.headers = Collections.unmodifiableList(headers);
        this.content = content;
    }

    public PemEntry(String type, byte[] content) {
        this(type, emptyHeaders, content);
    }

    @Override
    public PemEntry generate() throws PemGenerationException {
        return this;
    }

    public byte[] getContent() {
        return content;
    }

    public List getHeaders() {
        return headers;
    }

    public String getType() {
        return type;
    }
}

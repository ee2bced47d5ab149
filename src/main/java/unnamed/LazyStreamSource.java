/*
 * Deprecated holder that opens its InputStream through the subclass's openStream on the first
 * getStream call, caches it, and closes it quietly in close.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;

@Deprecated
public abstract class LazyStreamSource {
    private final Context context;
    private InputStream stream;

    public LazyStreamSource(Context context) {
        this.context = context;
    }

    public abstract InputStream openStream(Context context);

    public final void close() {
        IoUtils.closeQuietly(stream);
    }

    public InputStream getStream() {
        if (stream == null) {
            stream = openStream(context);
        }
        return stream;
    }
}

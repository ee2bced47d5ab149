/*
 * Holds a CipherParamSet header and two byte arrays, and reads and writes them in one binary
 * layout: an int index, then getBitWidth() bytes of digests, then getCount() times getBitWidth()
 * bytes of table. equals and hashCode compare the header and the array contents rather than the
 * references.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

class ParsedBundle implements ByteEncodable {

    private final CipherParamSet header;
    private final byte[] publicData;
    private final byte[] tableData;

    /**
     * Stores the given arrays by reference without copying them.
     */
    public ParsedBundle(CipherParamSet excrypto, byte[] digests, byte[] table) {
        this.header = excrypto;
        this.publicData = digests;
        this.tableData = table;
    }

    /**
     * Every input ends up in the DataInputStream branch. Byte arrays are wrapped in a stream, and
     * other InputStreams are first read fully into a byte array. DataInputStream is tested before
     * InputStream, so it is read in place and any bytes after the bundle stay unread.
     */
    public static ParsedBundle parse(Object obj) throws IOException {
        if (obj instanceof ParsedBundle) {
            return (ParsedBundle) obj;
        } else if (obj instanceof DataInputStream) {
            DataInputStream dStream = ((DataInputStream)obj);
            CipherParamSet param = CipherParamSet.forIndex(dStream.readInt());
            byte[] digests = new byte[param.getBitWidth()];
            dStream.readFully(digests);
            // For example, a bit width of 32 and a count of 4 means 32 digest bytes followed by
            // 128 table bytes. A short stream makes readFully throw EOFException.
            byte[] table = new byte[param.getCount() * param.getBitWidth()];
            dStream.readFully(table);
            ParsedBundle res = new ParsedBundle(param, digests, table);
            return res;
        } else if (obj instanceof byte[]) {
            InputStream inStream = null;
            try {
                inStream = new DataInputStream(new ByteArrayInputStream((byte[]) obj));
                return parse(inStream);
            } finally {
                // Closes only the stream this branch opened.
                if (inStream != null) {
                    inStream.close();
                }
            }
        } else if (obj instanceof InputStream) {
            return parse(StreamUtils.readAll((InputStream) obj));
        } else {
            throw new IllegalArgumentException("cannot parse " + obj);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            ParsedBundle that = (ParsedBundle) obj;
            if (this.header != null ? !this.header.equals(that.header) : that.header != null) {
                return false;
            } else if (!Arrays.equals(this.publicData, that.publicData)) {
                return false;
            } else {
                return Arrays.equals(this.tableData, that.tableData);
            }
        }
    }

    @Override
    public byte[] getEncoded() throws IOException {
        // Writes the index, digests and table in the order parse reads them.
        return ByteComposer.create()
                .writeInt(header.getIndex())
                .writeBytes(publicData)
                .writeBytes(tableData).build();
    }

    @Override
    public int hashCode() {
        int result = this.header != null ? this.header.hashCode() : 0;
        result = 31 * result + Arrays.hashCode(this.publicData);
        result = 31 * result + Arrays.hashCode(this.tableData);
        return result;
    }
}
